// Stand-in for com.gc.materialdesign.views.MaterialSpinner: a Spinner with a hint row. Its callers
// count positions the way the original does: the hint sits at raw position 0, so
// getSelectedItemPosition() is 0 while nothing is chosen and the chosen item is
// getItemAtPosition(getSelectedItemPosition() - 1); the item-selected listener gets the adapter's
// own position, -1 for the hint. The hint text is the layout's android:hint (else its
// android:prompt); setError shows the error in the hint row.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class MaterialSpinner extends Spinner {

    private final CharSequence hint;
    private SpinnerAdapter items;
    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence text = a.getText(0);
        a.recycle();
        hint = text != null ? text : getPrompt();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        items = adapter;
        super.setAdapter(adapter == null ? null : new HintAdapter(adapter));
    }

    /** The item at the given position of the caller's adapter (the hint not counted). */
    @Override
    public Object getItemAtPosition(int position) {
        return items == null || position < 0 ? null : items.getItem(position);
    }

    @Override
    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    public void setError(CharSequence error) {
        this.error = error;
        if (getAdapter() != null) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** The caller's adapter with the hint row put in front of it. */
    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter adapter;
        private final Set<View> hintViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : adapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : adapter.getItemId(position - 1);
        }

        // A Spinner allows a single view type, so recycled views are sorted here: hint rows are only
        // reused as hint rows, and the caller's adapter never gets one.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(convertView, parent, android.R.layout.simple_spinner_item)
                    : adapter.getView(position - 1, hintViews.contains(convertView) ? null : convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(convertView, parent, android.R.layout.simple_spinner_dropdown_item)
                    : adapter.getDropDownView(position - 1, hintViews.contains(convertView) ? null : convertView, parent);
        }

        private View hintView(View convertView, ViewGroup parent, int layout) {
            TextView view;
            if (hintViews.contains(convertView)) {
                view = (TextView) convertView;
            } else {
                view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                hintViews.add(view);
            }
            view.setText(error != null ? error : hint != null ? hint : "");
            view.setTextColor(error != null ? Color.RED : Color.GRAY);
            return view;
        }
    }
}
