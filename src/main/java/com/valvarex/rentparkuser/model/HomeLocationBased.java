package com.valvarex.rentparkuser.model;

import java.util.ArrayList;

/**
 * A titled section of service locations on the home screen.
 */
public class HomeLocationBased {

    private String title;
    private String description;
    private String apiPageType;
    private String apiPageTypeId;
    private boolean isSeeAllApi;
    private ArrayList<HomeInLocations> homeInLocations;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setApiPageType(String apiPageType) {
        this.apiPageType = apiPageType;
    }

    public void setApiPageTypeId(String apiPageTypeId) {
        this.apiPageTypeId = apiPageTypeId;
    }

    public void setSeeAllApi(boolean seeAllApi) {
        isSeeAllApi = seeAllApi;
    }

    public void setHomeInLocations(ArrayList<HomeInLocations> homeInLocations) {
        this.homeInLocations = homeInLocations;
    }

    /**
     * One service location of the section.
     */
    public static class HomeInLocations {

        private int id;
        private String name;
        private String description;
        private String image;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
