package com.seltetix.create.app.v2.wrapper;

/**
 * One module of the app ("app-module" of /home), also built by the screens for taps that open a
 * module (logo, banner, push). BaseFragmentActivity.mylistener opens it by identifier.
 */
public class AppModuleWrapper {
    public String title;
    public String module_image;
    public String sort_order;
    public String identifier;
    /** "Private" (login needed), "Public" or "". */
    public String app_access;
    public String relation_id;
    public String background_android_image;
    public String module_background_color;

    /**
     * The relation id, the key of MyApplication.module_list; the screens compare it with
     * logo_linked_module_relation_id to pick the logo background.
     */
    @Override
    public String toString() {
        return relation_id;
    }
}
