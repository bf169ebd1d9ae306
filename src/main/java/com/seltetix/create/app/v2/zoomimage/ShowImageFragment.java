/*
 * Hosts a ViewPager of zoomable gallery images for ShowGalleryImageActivity. It reads the starting
 * position from the activity's intent extras and builds a ZoomImageAdapter over the activity's
 * static imageArrayList. It then jumps to that position. Nothing is set up when the intent has no
 * extras or the host is another activity.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.adapter.ZoomImageAdapter;

import java.util.ArrayList;

public class ShowImageFragment extends Fragment {

	private String url;
	private ViewPager pager1;
    private ProgressBar imageProgressBar ;
	public static Fragment newInstance(Activity context) {
		return Fragment.instantiate(context, ShowImageFragment.class.getName(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_show_image, null);
		initializeLayoutView(view);
        setData();
		return view;
	}

	private void setData() {
		setPagerData();
	}

	private void initializeLayoutView(View view) {
        pager1 = (ViewPager) view.findViewById(R.id.pager1);
        imageProgressBar = (ProgressBar)view.findViewById(R.id.imageProgressBar);
	}

    private void setPagerData(){
        // Reads the host activity's intent, not fragment arguments, since newInstance passes none.
        Bundle bundle =getActivity().getIntent().getExtras();
        if(bundle!=null) {
            if(getActivity() instanceof ShowGalleryImageActivity){
                ArrayList<ZoomImageModel> mediaArrayList = ShowGalleryImageActivity.imageArrayList;
                // "position" must be present as an Integer; a missing key unboxes null and throws
                // NullPointerException.
                int position = (Integer) bundle.getSerializable("position");
                // An empty list hides the pager instead of setting an adapter, yet setCurrentItem
                // below still runs.
                if (mediaArrayList.size() > 0) {
                    // The child fragment manager keeps the page fragments nested under this
                    // fragment.
                    ZoomImageAdapter zoomImageAdapter= new ZoomImageAdapter(getChildFragmentManager(),mediaArrayList);
                    pager1.setAdapter(zoomImageAdapter);
                } else {
                    pager1.setVisibility(View.GONE);
                }
                pager1.setCurrentItem(position);
            }

        }
    }


}
