package com.seltetix.create.app.v2.wrapper;

/**
 * One banner image of the home screen ("app-home" gallery of /home); a tap opens the linked
 * module.
 */
public class GalleryWrapper {
    public String image;
    public String sort_order;
    public String image_linked_module_identifier;
    public String image_linked_module_identifier_app_access;
    public String image_linked_module_relation_id;
}
