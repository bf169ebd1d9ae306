package com.seltetix.create.app.v2.wrapper;

/**
 * One button of home layout 3. home_button_number: "1" call, "2" directions, "3" tell a friend.
 */
public class AppHomeButtonConfigWrapper {
    public String title;
    public String home_button_number;
    public String background_color;
    public String text_color;
    public String identifier;
    public String app_access;
    public String home3_image_background_android_image;
    public String relation_id;
}
