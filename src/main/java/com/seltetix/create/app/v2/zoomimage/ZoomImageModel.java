package com.seltetix.create.app.v2.zoomimage;

/**
 * One image of the full-screen image viewer, with its caption.
 */
public class ZoomImageModel {
    private String imagePath;
    private String caption;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
