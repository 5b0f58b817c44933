/*
 * Groups a titled set of rental categories with the page type and id it belongs to, plus a flag
 * for whether it has a see-all request. The constructor starts the category list empty, so
 * getCategories returns a list, not null, until setCategories replaces it.
 */
package com.valvarex.rentparkuser.model;

import java.util.ArrayList;

public class HomeCategorySet {
    private String title;
    /**
     * apiPageType and apiPageTypeId are kept as strings exactly as set; nothing here checks them.
     */
    private String apiPageType;
    private String apiPageTypeId;
    private String description;
    private ArrayList<RentalCategory> categories;

    private boolean isSeeAllApi;

    public boolean isSeeAllApi() {
        return isSeeAllApi;
    }

    public void setSeeAllApi(boolean seeAllApi) {
        isSeeAllApi = seeAllApi;
    }

    public String getApiPageType() {
        return apiPageType;
    }

    public void setApiPageType(String apiPageType) {
        this.apiPageType = apiPageType;
    }

    public String getApiPageTypeId() {
        return apiPageTypeId;
    }

    public void setApiPageTypeId(String apiPageTypeId) {
        this.apiPageTypeId = apiPageTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<RentalCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<RentalCategory> categories) {
        this.categories = categories;
    }

    public HomeCategorySet() {
        categories = new ArrayList<>();
    }
}
