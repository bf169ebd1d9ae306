/*
 * Shows the forms gathered by FormsListActivity as a tappable list. onCreateView takes the
 * activity's list through getList and wraps it in a WebsiteArrayAdapter. A non-empty list gets the
 * adapter, click handling and the odd-row background; an empty list shows the empty-text view
 * instead. Tapping a row opens the WebSite screen with that form's url and name.
 */
package com.seltetix.create.app.v2.formwizard.fragment;

import android.app.Activity;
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

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.formwizard.FormWrapper;
import com.seltetix.create.app.v2.formwizard.FormsListActivity;
import com.seltetix.create.app.v2.formwizard.adapter.WebsiteArrayAdapter;
import com.seltetix.create.app.v2.website.WebSite;

import java.util.ArrayList;

public class FormListFragment extends Fragment {
    /**
     * Same list object the host activity owns; the click listener indexes it by row position.
     */
    ArrayList<FormWrapper> _objWebsiteLinks;
    private WebsiteArrayAdapter adapter;
    private ListView formListView;
    private TextView empty_text_view;

    /**
     * The arguments bundle stays empty: the fragment gets its data from the host activity when its
     * view is created.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        FormListFragment fragment = new FormListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_forms_list, null);
        MyApplication.getAppInstance().trackScreenView(
                getString(R.string.formWizadFormList));
        // The cast requires the host to be FormsListActivity; any other host throws
        // ClassCastException.
        _objWebsiteLinks = ((FormsListActivity) getActivity()).getList();
        adapter = new WebsiteArrayAdapter(getActivity(),
                R.layout.website_list_item, _objWebsiteLinks);

        formListView = (ListView) rootView.findViewById(R.id.form_list_view);
        // The count is checked only once, here. FormsListActivity fills the list before adding
        // this fragment, so the choice between the list and the empty text reflects the finished
        // reply.
        if (adapter.getCount() > 0) {
            formListView.setAdapter(adapter);
            formListView.setFadingEdgeLength(0);
            formListView.setCacheColorHint(0);
            formListView.setOnItemClickListener(item_detail_listener);
            @SuppressWarnings("unused")
            int[] colors = {R.color.list_divider_color,
                    R.color.list_divider_color, R.color.list_divider_color};
            // The list background uses the odd-row colour, the same colour as row 0 in
            // WebsiteArrayAdapter.
            formListView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            formListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        } else {
            empty_text_view = (TextView) rootView.findViewById(R.id.empty_text_view);
            empty_text_view.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Row position maps straight into _objWebsiteLinks because the adapter shows that same list
     * with no header rows.
     */
    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

            Intent openWebSiteScreen = new Intent(getActivity(),
                    WebSite.class);

            openWebSiteScreen.putExtra("Url",
                    _objWebsiteLinks.get(position).form_url);
            openWebSiteScreen.putExtra("screenName",
                    _objWebsiteLinks.get(position).form_name);

            getActivity().startActivity(openWebSiteScreen);
            // The transition is set after startActivity so the WebSite screen slides in from the
            // right.
            getActivity().overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

}
