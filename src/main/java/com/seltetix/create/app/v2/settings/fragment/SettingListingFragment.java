/*
 * Builds the settings menu: a login or logout row plus profile and change-password rows, coloured
 * from the app's global configuration. The saved app user id decides the layout: with no stored id
 * only the login row shows, labelled as login, and with an id all three rows show and the first
 * reads as logout. Each row opens another settings activity; logout clears the stored id and
 * restarts SettingsActivity so the menu is rebuilt in its logged-out form.
 */
package com.seltetix.create.app.v2.settings.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.settings.ChangePasswordActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.settings.MyProfileActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;

public class SettingListingFragment extends Fragment {

    /**
     * The context argument is not used and the bundle stays empty.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        SettingListingFragment fragment = new SettingListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_settings, container, false);
        final ListingTitleTextView login_text_view = (ListingTitleTextView) view.findViewById(R.id.login_text_view);
        ListingTitleTextView profile_text_view = (ListingTitleTextView) view.findViewById(R.id.profile_text_view);
        ListingTitleTextView change_password_text_view = (ListingTitleTextView) view.findViewById(R.id.change_password_text_view);
        // The rows alternate odd, even, odd colours from the app config. Color.parseColor throws
        // IllegalArgumentException if a configured value is not a colour string it can parse.
        profile_text_view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        profile_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
        change_password_text_view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
        change_password_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
        login_text_view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        login_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
        SavedPreferences sp = new SavedPreferences(getActivity());
        // An empty stored id means logged out; LoginFragment stores the id on a successful login
        // and the logout handler below stores an empty string.
        if (TextUtils.isEmpty(sp.get_app_user_id())) {
            login_text_view.setText(getString(R.string.loginTitle));
            profile_text_view.setVisibility(View.GONE);
            change_password_text_view.setVisibility(View.GONE);
        } else {
            login_text_view.setText(getString(R.string.logout));
            profile_text_view.setVisibility(View.VISIBLE);
            change_password_text_view.setVisibility(View.VISIBLE);
        }
        profile_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MyProfileActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        login_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the row's current text compared, trimmed and ignoring
                // case, with the loginTitle and logout strings set above. Text matching neither
                // string makes the click do nothing.
                if (login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.loginTitle))) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // The settings activity is finished here, so returning from the login screen
                    // does not show this outdated menu.
                    getActivity().finish();
                } else if (login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.logout))) {

                    SavedPreferences sp = new SavedPreferences(getActivity());
                    // Storing an empty string makes TextUtils.isEmpty true on the next build, so
                    // the restarted SettingsActivity shows the logged-out rows.
                    sp.store_app_user_id("");
                    Intent i = new Intent(getActivity(), SettingsActivity.class);
                    getActivity().startActivity(i);
                    getActivity().finish();
                }
            }
        });
        change_password_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return view;
    }
}
