/*
 * Fetches the YouTube videos of one category from the app's API and lists them; tapping one opens
 * PlayerViewDemoActivity with its video link. The category id comes from the arguments bundle
 * written by newInstance and is read in onCreateView. That method builds the list, the adapter and
 * a progress dialog, then starts the request. The dialog is handed to the API client, and the
 * answer returns through onSuccess or onError. Both hide the dialog's progress, then either fill
 * the adapter from the "info" array or show an error dialog.
 */
package com.seltetix.create.app.v2.youtube.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.YouTubeListAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeVideoListingFragment extends Fragment implements ApiInterface.OnComplete{

    private YouTubeListAdapter youTubeListAdapter;
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String CATEGORY_NAME_KEY = "category_name";
    private String categoryId;
    private CustomProgressDialog progressBar1;
    private TextView empty_text_view;

    /**
     * Both strings go into the arguments bundle, so they survive the fragment being recreated by
     * the framework.
     */
    public static Fragment newInstance(Context context, String categoryId, String categoryName) {
        Bundle b = new Bundle();
        b.putString(CATEGORY_ID_KEY, categoryId);
        b.putString(CATEGORY_NAME_KEY, categoryName);
        return Fragment.instantiate(context, YouTubeVideoListingFragment.class.getName(), b);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_video_listing, null, false);
        // Without arguments categoryId stays null and is passed as is into the request parameters.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
        }
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        ListView youTubeListView = (ListView) view.findViewById(R.id.youTubeSubCategoryListView);
        // A fresh adapter is made on each view creation, so a recreated view starts empty and is
        // refilled by the new request fired below.
        youTubeListAdapter = new YouTubeListAdapter(getActivity());
        youTubeListView.setAdapter(youTubeListAdapter);
        youTubeListView.setOnItemClickListener(youTubeListener);
        youTubeListView.setFadingEdgeLength(0);
        youTubeListView.setCacheColorHint(0);
        youTubeListView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // Not cancelable by back or an outside touch; the dialog is given to the API client in
        // getYouTubeListing.
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        // The request is issued every time the view is created, after the adapter and dialog
        // exist, since onSuccess writes to both.
        getYouTubeListing();
        return view;
    }


    AdapterView.OnItemClickListener youTubeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items are the JSONObjects added in onSuccess; if one lacks "video_link", the
            // JSONException is only logged and the tap does nothing.
            JSONObject item = (JSONObject) youTubeListAdapter.getItem(position);

            try {
                String url = item.getString("video_link");
                Intent i = new Intent(getActivity(), PlayerViewDemoActivity.class);
                i.putExtra("video_link", url);
                startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    };


    private void getYouTubeListing() {
        HashMap<String, String> map = ApiParameters.getYouTubeListingMap(getActivity(),categoryId);
        // The fragment itself is the completion callback, so results arrive in onSuccess or
        // onError below.
        CreateAppApiClient.ModuleManagement.getYouTubeListing(getActivity(), progressBar1, map, (ApiInterface.OnComplete) YouTubeVideoListingFragment.this);
    }


    @Override
    public void onSuccess(Object response) {
        try {
            if (response != null) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                // The response text must be a JSON object whose "info" key holds an array; each
                // element is appended to the adapter in order. For example, an "info" of three
                // objects gives a count of 3 and the empty text stays hidden, while an empty array
                // gives 0 and shows it.
                JSONArray jarray = new JSONObject(response.toString()).getJSONArray("info");
                int length = jarray.length();
                for (int i=0; i<length;i++){
                    JSONObject object = jarray.getJSONObject(i);
                    youTubeListAdapter.addObject(object);
                }
                // The empty-state text is only ever made visible here, never hidden again.
                if(youTubeListAdapter.getCount()==0)
                    empty_text_view.setVisibility(View.VISIBLE);
           }else {
                // A null response gets the same handling as a parse failure: progress hidden and a
                // generic error dialog.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(getActivity());
            }
        } catch (JSONException e) {       progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {    progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(getActivity());
    }
}
