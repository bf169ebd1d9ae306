package com.seltetix.create.app.v2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.seltetix.create.app.v2.zoomimage.ZoomImageViewFragment;

import java.util.ArrayList;

/**
 * One zoomable page per image of the full-screen viewer. A state adapter, because a gallery may
 * hold many images and only the pages near the current one need to stay alive.
 */
public class ZoomImageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ZoomImageModel> imageList;

    public ZoomImageAdapter(FragmentManager fm, ArrayList<ZoomImageModel> imageList) {
        super(fm);
        this.imageList = imageList;
    }

    @Override
    public Fragment getItem(int position) {
        return ZoomImageViewFragment.newInstance(imageList, position);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }
}
