package com.valvarex.rentparkuser.model;

/**
 * One category of a home category set.
 */
public class RentalCategory {

    private String title;
    private int id;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
