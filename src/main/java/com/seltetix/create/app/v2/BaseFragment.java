/*
 * Base for fragments that show a per-screen title and a module background image. Each onResume
 * passes the subclass's getTitle to the host NewBaseActivity. setBackground picks an image URL
 * from the static MyApplication configuration, shows a white placeholder, then swaps in the loaded
 * bitmap.
 */
package com.seltetix.create.app.v2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.handlerexploit.prime.utils.ImageManager;
import com.melrorix.aapkiapp.R;

public abstract class BaseFragment extends Fragment {
    /**
     * May return null, in which case setTitle shows an empty title.
     */
    public abstract String getTitle();

    /**
     * The host activity must be a NewBaseActivity, or the cast throws ClassCastException.
     */
    public void setTitle() {
        String title = getTitle() == null ? "" : getTitle();
        ((NewBaseActivity) getActivity()).setScreenTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    /**
     * The current relation id selects the module. If any lookup throws, the catch leaves the image
     * name empty and the global background is used instead.
     */
    public void setBackground(final View view, final int id) {
        String background_image = "";
        // The module linked to the logo uses the logo background; others use their own
        try {
            if (MyApplication.module_list.get(MyApplication.currentlyRelationId).toString().trim()
                    .equalsIgnoreCase(MyApplication._objAppConfigWrapper.logo_linked_module_relation_id)) {
                background_image = MyApplication._objAppConfigWrapper.logo_background_android_image;
            } else {
                background_image = MyApplication.module_list.get(MyApplication.currentlyRelationId).background_android_image;
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(background_image)) {
            background_image = MyApplication._objAppConfigWrapper.global_background_android_image;
        }
        // The white placeholder is shown at once, so the view stays white until the image arrives.
        view.findViewById(id).setBackground(getResources().getDrawable(R.drawable.white_bg));
        ImageManager imageManager = ImageManager.getInstance(getActivity());
        imageManager.get(background_image, new ImageManager.OnImageReceivedListener() {
            @Override
            public void onImageReceived(String source, Bitmap bitmap) {
                BitmapDrawable background = new BitmapDrawable(bitmap);
                if (background != null) {
                    view.findViewById(id).setBackgroundDrawable(background);
                } else {
                    view.findViewById(id).setBackgroundColor(-1);
                }
            }
        });
    }
}
