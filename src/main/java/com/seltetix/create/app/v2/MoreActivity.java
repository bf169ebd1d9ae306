/*
 * Lists every module after the first four in a grid on a tinted, image-backed screen. onCreate
 * styles the screen from config and attaches the adapter. An AsyncTask then copies the shared
 * module list, drops its first four entries, and hands the rest to the adapter once it finishes.
 * Tapping a grid cell passes that cell's module to mylistener.
 */
package com.seltetix.create.app.v2;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.adapter.MoreScreenAdapter;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends NewBaseActivity {

    int deviceHeight, deviceWidth;
    private MoreScreenAdapter moreScreenAdapter;
    private GridView moreListView;
    private ImageView moreColorIV;
    private ImageView moreLayout;
    private ArrayList<AppModuleWrapper> appModuleWrapperArrayList;
    List<ModuleDetails> tuples;
    LinearLayout parenet_linear_layout;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_more through the base activity's action-bar setup, titled with the
        // "more" string.
        setActionBar(false, R.layout.activity_more, getString(R.string.more_text));
        MyApplication.getAppInstance().trackScreenView(getString(R.string.more_text));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        appModuleWrapperArrayList = new ArrayList<AppModuleWrapper>();
        moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
        moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);
        moreListView = (GridView) findViewById(R.id.moreListView);
        moreScreenAdapter = new MoreScreenAdapter(MoreActivity.this);
        moreListView.setFadingEdgeLength(0);
        moreListView.setCacheColorHint(0);
        // Looks up the module through the adapter at the tapped position, so clicks follow the
        // adapter's current data.
        moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

                AppModuleWrapper wrapper = (AppModuleWrapper) moreScreenAdapter.getItem(position);
                mylistener(wrapper);

            }
        });
        moreListView.setAdapter(moreScreenAdapter);
        imageLoader = ImageLoader.getInstance();
        moreColorIV.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
        // Maps the 0–1 tab opacity string to 0–255 alpha, for example "0.5" gives 127.
        moreColorIV.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));
        imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, moreLayout,
                MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);
        // The list is filled asynchronously; until onPostExecute runs, the grid is empty and the
        // progress bar is shown.
        new SetMoreListAdapter().execute();

    }

    @Override
    public void onBackPressed() {
        // The slide transition is set right after finish so that it applies to this activity's
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private class SetMoreListAdapter extends AsyncTask<Void, AppModuleWrapper, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // The copy is taken from the shared static list, so removing entries below leaves
            // MyApplication._objAppModuleList unchanged.
            appModuleWrapperArrayList.addAll(MyApplication._objAppModuleList);
            // The first four modules are already shown on the tab bar
            for (int i = 0; i < 4; i++) {
                // Each pass removes the current head, so four passes drop indices 0–3; the copy
                // must hold at least four modules.
                appModuleWrapperArrayList.remove(0);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner is visible during the
            // copy.
            progressBar1.setProgressVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressBar1.setProgressVisibility(View.INVISIBLE);
            // Hands the whole trimmed list to the adapter in one call, on the main thread, after
            // the spinner is hidden.
            moreScreenAdapter.addAllData(appModuleWrapperArrayList);

        }

        @Override
        protected void onProgressUpdate(AppModuleWrapper... values) {

            AppModuleWrapper wrapper = values[0];
            moreScreenAdapter.addData(wrapper);

        }
    }

}
