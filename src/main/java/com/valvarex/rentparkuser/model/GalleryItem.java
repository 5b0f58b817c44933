package com.valvarex.rentparkuser.model;

/**
 * One gallery picture with its caption.
 */
public class GalleryItem {

    private String caption;
    private String picture;

    public GalleryItem(String caption, String picture) {
        this.caption = caption;
        this.picture = picture;
    }

    public String getCaption() {
        return caption;
    }

    public String getPicture() {
        return picture;
    }
}
