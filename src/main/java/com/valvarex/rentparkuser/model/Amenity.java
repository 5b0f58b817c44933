package com.valvarex.rentparkuser.model;

import com.valvarex.rentparkuser.network.APIConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The amenities of a listing, grouped in titled categories.
 */
public class Amenity {

    private ArrayList<AmenityCategory> amenityCategories = new ArrayList<>();

    public ArrayList<AmenityCategory> getAmenityCategories() {
        return amenityCategories;
    }

    /**
     * Reads the categories from the object's "data" array: each one is {title, data:[rows]}, the
     * rows read as in Highlight. A null object leaves the categories unchanged.
     */
    public void parseAmenityCategories(JSONObject amenities) {
        if (amenities == null) {
            return;
        }

        amenityCategories.clear();

        JSONArray categories = amenities.optJSONArray(APIConstants.Params.DATA);
        if (categories == null) {
            return;
        }

        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            if (category != null) {
                AmenityCategory amenityCategory = new AmenityCategory(category.optString(APIConstants.Params.TITLE));
                amenityCategory.amenities.parseArrangements(category.optJSONArray(APIConstants.Params.DATA));
                amenityCategories.add(amenityCategory);
            }
        }
    }

    /**
     * One titled category and its amenity rows.
     */
    public static class AmenityCategory {

        private String title;
        private Highlight amenities = new Highlight();

        AmenityCategory(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public Highlight getAmenities() {
            return amenities;
        }
    }
}
