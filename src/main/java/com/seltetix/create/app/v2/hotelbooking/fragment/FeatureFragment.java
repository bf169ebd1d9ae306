/*
 * Fills one tab of the accommodation detail screen with rows of feature text. newInstance hands
 * the fragment a list of FeatureModel items and a type flag. onCreateView finds the three
 * containers and styles the header label, then setData inflates one feature_item row per item.
 * Type 0 puts every row in a single list; any other type sorts rows by their special charge into a
 * regular list and a separate additional-charges list. The containers are cleared before rows are
 * added, so each call rebuilds them from the current items.
 */
package com.seltetix.create.app.v2.hotelbooking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.hotelbooking.model.FeatureModel;

import java.util.ArrayList;

/**
 * @desc A placeholder fragment containing a simple view of feature layout of the hotel booking.
 * @flow HotelAccomodationDetailFragment's FeatureAdapter creates this fragment for each tab of its ViewPager.
 */
public class FeatureFragment extends Fragment {

    /**
     * Items to render. newInstance writes them straight into this field rather than into the
     * fragment arguments, and setData reads them.
     */
    public ArrayList<FeatureModel> featureModelArrayList;
    private LinearLayout featureLayout;
    private RelativeLayout onDemandLayout;
    private LinearLayout featureAdditionalLayout;
    /**
     * A value of 0 shows all items in featureLayout; any other value makes setData split them by
     * special charge.
     */
    public int FEATURE_TYPE;
    private TextView onDemandTV;

    /**
     * The bundle attached here carries nothing; the list and type are written straight into the
     * new instance's fields before it is returned.
     */
    public static Fragment newInstance(Activity context, ArrayList<FeatureModel> featureModelArrayList, int FEATURE_TYPE) {
        Bundle bundle = new Bundle();

        FeatureFragment frag = new FeatureFragment();
        frag.setArguments(bundle);
        frag.FEATURE_TYPE = FEATURE_TYPE;
        frag.featureModelArrayList = featureModelArrayList;
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feature_layout, container, false);

        featureLayout = (LinearLayout) v.findViewById(R.id.featureLayout);
        onDemandTV = (TextView) v.findViewById(R.id.onDemandTV);
        featureAdditionalLayout = (LinearLayout) v.findViewById(R.id.featureSecondLayout);
        onDemandLayout = (RelativeLayout) v.findViewById(R.id.dividerLayout);

        onDemandTV.setTypeface(MyApplication.getTypeFace());
        // The size target passed to determineTextSize is 3.5 percent of device height, truncated
        // to int; at a height of 1920 that is 67 px.
        onDemandTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(onDemandTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

        // Runs after all the view lookups above, since setData writes into those containers.
        setData();

        return v;
    }

    private void setData() {
        // With a null list nothing is changed, and the containers keep the visibility set in the
        // layout XML.
        if (featureModelArrayList != null) {

            // Plain feature tab: hides the divider and the second list and shows only
            // featureLayout.
            if (FEATURE_TYPE == 0) {
                onDemandLayout.setVisibility(View.GONE);
                featureAdditionalLayout.setVisibility(View.GONE);
                featureLayout.setVisibility(View.VISIBLE);

                // Clearing first keeps rows from piling up if setData runs again on the same
                // views.
                featureLayout.removeAllViews();
                for (int i = 0; i < featureModelArrayList.size(); i++) {

                    View viewFeature = getActivity().getLayoutInflater().inflate(R.layout.feature_item, null);
                    TextView featureTV = (TextView) viewFeature.findViewById(R.id.featureTV);
                    TextView featureDotTV = (TextView) viewFeature.findViewById(R.id.featureDotTV);

                    featureTV.setTypeface(MyApplication.getTypeFace());
                    featureTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(featureTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

                    featureDotTV.setTypeface(MyApplication.getFontAwesomeTypeFace());
                    // The bullet view uses the FontAwesome typeface at a smaller target of 1.7
                    // percent of device height; at 1920 that is 32 px, against 67 px for the text.
                    featureDotTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(featureDotTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.017f)));

                    String detail = "";
                    featureTV.setText(detail);
                    detail = featureModelArrayList.get(i).getFeature();
                    featureTV.setText(detail);

                    featureLayout.addView(viewFeature);
                }
            } else {
                // featureLayout starts hidden here and is shown again only when at least one item
                // lacks the additional-charge label.
                featureLayout.setVisibility(View.GONE);
                featureLayout.removeAllViews();
                featureAdditionalLayout.removeAllViews();
                for (int i = 0; i < featureModelArrayList.size(); i++) {
                    // The match on the charge text ignores case. For charges "Additional Charges",
                    // "Free" and "additional charges", the first and third rows go to the second
                    // list and the divider shows, while the "Free" row goes to featureLayout.
                    if (featureModelArrayList.get(i).getSpecialCharge().equalsIgnoreCase("Additional Charges")) {
                        // The divider section is only ever switched on here; if no item matches,
                        // it keeps whatever visibility the layout gives it.
                        onDemandLayout.setVisibility(View.VISIBLE);
                        View viewFeatureAdditonal = getActivity().getLayoutInflater().inflate(R.layout.feature_item, null);
                        TextView featureTV = (TextView) viewFeatureAdditonal.findViewById(R.id.featureTV);
                        TextView featureDotTV = (TextView) viewFeatureAdditonal.findViewById(R.id.featureDotTV);

                        featureTV.setTypeface(MyApplication.getTypeFace());
                        featureTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(featureTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

                        featureDotTV.setTypeface(MyApplication.getFontAwesomeTypeFace());
                        featureDotTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(featureDotTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.017f)));

                        String detail = "";
                        featureTV.setText(detail);
                        detail = featureModelArrayList.get(i).getFeature();
                        featureTV.setText(detail);

                        featureAdditionalLayout.addView(viewFeatureAdditonal);
                    } else {
                        // Any charge text other than the additional-charge label puts the row in
                        // the main list, which becomes visible.
                        featureLayout.setVisibility(View.VISIBLE);
                        View viewFeatureAdditonal = getActivity().getLayoutInflater().inflate(R.layout.feature_item, null);
                        TextView featureTV = (TextView) viewFeatureAdditonal.findViewById(R.id.featureTV);
                        TextView featureDotTV = (TextView) viewFeatureAdditonal.findViewById(R.id.featureDotTV);

                        featureTV.setTypeface(MyApplication.getTypeFace());
                        featureTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(featureTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

                        featureDotTV.setTypeface(MyApplication.getFontAwesomeTypeFace());
                        featureDotTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(featureDotTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.017f)));

                        String detail = "";
                        featureTV.setText(detail);
                        detail = featureModelArrayList.get(i).getFeature();
                        featureTV.setText(detail);

                        featureLayout.addView(viewFeatureAdditonal);
                    }
                }
            }
        }
    }


}
