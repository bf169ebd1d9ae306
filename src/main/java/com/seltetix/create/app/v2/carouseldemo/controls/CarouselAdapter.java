package com.seltetix.create.app.v2.carouseldemo.controls;

import android.content.Context;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter-backed view group in the manner of AdapterView: it holds the adapter whose items it
 * shows, the selected position and the listener told of taps on an item.
 */
public abstract class CarouselAdapter<T extends Adapter> extends ViewGroup {

    /**
     * Told when an item of the carousel is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(CarouselAdapter<?> parent, View view, int position, long id);
    }

    T mAdapter;
    int mSelectedPosition;
    private OnItemClickListener mOnItemClickListener;

    public CarouselAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Hands a tap on the item at position to the listener; false when no listener is set.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * Number of items of the adapter, 0 without one.
     */
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }
}
