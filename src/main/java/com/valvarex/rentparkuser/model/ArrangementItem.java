package com.valvarex.rentparkuser.model;

/**
 * One highlight, arrangement or amenity row: a picture, a title and an optional note.
 */
public class ArrangementItem {

    private String title;
    private String picture;
    private String note;

    public ArrangementItem(String title, String picture, String note) {
        this.title = title;
        this.picture = picture;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getNote() {
        return note;
    }
}
