package com.seltetix.create.app.v2.gallery;

/**
 * One image gallery category: its id (used to fetch its images), name, icon URL and sort order.
 * Not to be confused with wrapper.GalleryWrapper, which holds the home screen banners.
 */
public class GalleryWrapper {

    private String galleryCategoryId;
    private String galleryCategoryName;
    private String galleryCategoryIcon;
    private int gallerySortOrder;

    public String getGalleryCategoryId() {
        return galleryCategoryId;
    }

    public void setGalleryCategoryId(String galleryCategoryId) {
        this.galleryCategoryId = galleryCategoryId;
    }

    public String getGalleryCategoryName() {
        return galleryCategoryName;
    }

    public void setGalleryCategoryName(String galleryCategoryName) {
        this.galleryCategoryName = galleryCategoryName;
    }

    public String getGalleryCategoryIcon() {
        return galleryCategoryIcon;
    }

    public void setGalleryCategoryIcon(String galleryCategoryIcon) {
        this.galleryCategoryIcon = galleryCategoryIcon;
    }

    public void setGallerySortOrder(int gallerySortOrder) {
        this.gallerySortOrder = gallerySortOrder;
    }
}
