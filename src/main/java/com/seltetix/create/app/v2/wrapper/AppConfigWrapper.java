package com.seltetix.create.app.v2.wrapper;

import java.util.ArrayList;

/**
 * The app's look and home content from /home: "app-config" and "app-home" (HomeSelectorActivity
 * fills it; MyApplication._objAppConfigWrapper holds it). Colours are "#RRGGBB" strings and
 * opacities "0".."1" strings, as the server sends them.
 */
public class AppConfigWrapper {
    // app-config
    public String application_id;
    public String app_code;
    public String layout_id;
    public String tab_background_image;
    public String tab_color_code;
    public String tab_color_opacity;
    public String show_tab_text;
    public String tab_text_color_code;
    public String home_header_background_image;
    public String home_header_background_color;
    public String home_header_color_opacity;
    public String navigation_bar_color;
    public String global_header_background_image;
    public String global_header_background_color;
    public String global_header_color_opacity;
    public String global_header_text_color;
    public String globalSectionBarColorOpacity;
    public String global_section_bar_background_color;
    public String global_section_bar_text_color;
    public String global_row_even_text_color;
    public String global_row_even_bar_color;
    public String global_row_odd_bar_color;
    public String global_row_odd_text_color;
    public String font_id;
    public String font_face_name;
    public String ttf_file_path;
    /** The part of ttf_file_path after the last "/": the name of the downloaded font file. */
    public String ttf_filename;
    public String lang_name;
    public String currency;
    public String setting_icon;
    public String global_background_android_image;
    /** Buttons of home layout 3 ("app_home_button_config"). */
    public ArrayList<AppHomeButtonConfigWrapper> _objHomeButtonsList = new ArrayList<AppHomeButtonConfigWrapper>();

    // app-home
    public String action_bar_logo;
    public String logo;
    public String logo_background_android_image;
    public String logo_linked_module_identifier;
    public String logo_linked_module_relation_id;
    public String logo_linked_module_identifier_app_access;
    public String promotion_text;
    public String promotion_linked_module_identifier;
    public String promotion_linked_module_relation_id;
    public String promotion_linked_module_identifier_app_access;
    public String image_gallery_effect;
}
