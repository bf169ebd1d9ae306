/*
 * Loads the images of one category and shows them in a GridView through GalleryGridAdapter. The
 * category id comes from the argument bundle that newInstance builds, and the request starts from
 * onCreateView with this fragment as the callback. The parsed ZoomImageModel list is kept in a
 * static field. A tapped cell hands that list to ShowGalleryImageActivity through its static
 * setter and passes only the position in the intent.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.adapter.GalleryGridAdapter;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display gallery Images
 */
public class GalleryImagesFragment extends Fragment implements ApiInterface.OnComplete {
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String CATEGORY_NAME_KEY = "category_name";
    private static final float BIG_SCALE = 1.0f;
    /**
     * Static, so it is shared by every instance; each successful callback replaces it, and
     * navigateToZoomImageScreen hands over whichever list was set last.
     */
    private static ArrayList<ZoomImageModel> imageUrls;
    private String categoryId;
    private GridView galleryGidView;
    private CustomProgressDialog progressBar1;
    private GalleryGridAdapter galleryGridAdapter;

    private String isSlideShow = "";
    private TextView empty_text_view;

    public static Fragment newInstance(Context context, String category_id, String category_name) {

        Bundle b = new Bundle();
        b.putString(CATEGORY_ID_KEY, category_id);
        b.putString(CATEGORY_NAME_KEY, category_name);
        // Passing the values as the fragment's arguments means they are restored when the
        // framework re-creates the fragment.
        return instantiate(context, GalleryImagesFragment.class.getName(), b);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);

        // Without arguments, categoryId stays null, and the request is built with a null id.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
        }

        MyApplication.getAppInstance().trackScreenView(getString(R.string.galleryImage));

        galleryGidView = (GridView) view.findViewById(R.id.galleryGidView);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);

        // The dialog cannot be cancelled by the user, so it stays up until a callback hides it.
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        // Runs on every view creation, so the list is fetched again whenever the view is rebuilt.
        getGalleryImages();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Fetch Gallery Images
     */
    private void getGalleryImages() {
        HashMap<String, String> map = ApiParameters.getImageGallerysMap(getActivity(), categoryId);
        CreateAppApiClient.ModuleManagement.getImageGallery(getActivity(), progressBar1, map, this);

    }

    @Override
    public void onSuccess(Object response) {
        // Hidden before any parsing, so every outcome, including parse failures, removes the
        // progress indicator.
        progressBar1.setProgressVisibility(View.INVISIBLE);

        // Reset before parsing, so after a failed reply the shared list is empty rather than
        // stale.
        imageUrls = new ArrayList<ZoomImageModel>();

        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response.toString());

                if (jobject.getString("status").equals("1")) {
                    // Reading info as a string and reparsing it accepts both a nested object and a
                    // JSON-encoded string, because getString turns a nested object into its JSON
                    // text.
                    JSONObject jinfoObj = new JSONObject(jobject.getString("info"));
                    isSlideShow = jinfoObj.getString("is_slideshow_allowed");

                    System.out.println("is slide show:" + isSlideShow);

                    JSONArray jarray = jinfoObj.getJSONArray("gallery");

                    int len = jarray.length();

                    for (int i = 0; i < len; i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        String img = object.getString("image");
                        String caption = object.getString("caption");
                        ZoomImageModel zoomImageModel = new ZoomImageModel();
                        zoomImageModel.setImagePath(img);
                        zoomImageModel.setCaption(caption);
                        imageUrls.add(zoomImageModel);
                    }

                    // The adapter and click listener are attached only when at least one image was
                    // parsed; an empty gallery leaves the grid without an adapter and shows the
                    // empty text instead.
                    if (imageUrls.size() > 0) {
                        System.out.println("imageUrls size::" + imageUrls.size());
                        galleryGridAdapter = new GalleryGridAdapter(getActivity(), 3);
                        galleryGridAdapter.addAllData(imageUrls);
                        galleryGidView.setAdapter(galleryGridAdapter);
                        galleryGidView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                navigateToZoomImageScreen(view, i);
                            }
                        });
                    }
                    if (imageUrls.isEmpty()) {
                        empty_text_view.setVisibility(View.VISIBLE);
                    }

                } else { // error message server
                    // The value is read and discarded; if the error key is missing, getString
                    // throws JSONException, and the error dialog is shown instead of the empty
                    // text.
                    jobject.getString("error");
                    empty_text_view.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                CreateAppApiClient.showErrorDialog(getActivity());
            }
        } else { // null response
            CreateAppApiClient.showErrorDialog(getActivity());
        }
    }

    /**
     * Go to detail page.
     *
     * @param position :position of item on which user has clicked.
     */
    private void navigateToZoomImageScreen(View v, int position) {

        Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle bundle = new Bundle();
        // The list is handed over through a static setter, and only the position goes in the
        // bundle; the Integer is stored with putSerializable.
        ShowGalleryImageActivity.setImageList(imageUrls);
        bundle.putSerializable("position", position);

        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onError(RestError error) {
        // Hides the dialog before showing the error, matching the success path so the progress
        // indicator never stays visible.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(getActivity());
    }


}
