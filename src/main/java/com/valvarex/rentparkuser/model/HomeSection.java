package com.valvarex.rentparkuser.model;

import java.util.ArrayList;

/**
 * A titled section of homes on the home screen. The section type picks the tile layout, and the
 * url type and page id name the see-all request.
 */
public class HomeSection {

    private String title;
    private String description;
    private ArrayList<RentalHome> homes;
    private String urlPageId;
    private String urlType;
    private boolean shouldShowSeeAll;
    private HomeSectionType homeSectionType;

    public enum HomeSectionType {
        HOME_SECTION_GRID,
        HOME_SECTION_VERTICAL,
        HOME_SECTION_HORIZONTAL
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<RentalHome> getHomes() {
        return homes;
    }

    public void setHomes(ArrayList<RentalHome> homes) {
        this.homes = homes;
    }

    public String getUrlPageId() {
        return urlPageId;
    }

    public void setUrlPageId(String urlPageId) {
        this.urlPageId = urlPageId;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setShouldShowSeeAll(boolean shouldShowSeeAll) {
        this.shouldShowSeeAll = shouldShowSeeAll;
    }

    public HomeSectionType getHomeSectionType() {
        return homeSectionType;
    }

    public void setHomeSectionType(HomeSectionType homeSectionType) {
        this.homeSectionType = homeSectionType;
    }
}
