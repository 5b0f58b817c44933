package com.valvarex.rentparkuser.model;

import com.valvarex.rentparkuser.network.APIConstants;
import com.valvarex.rentparkuser.network.ParserUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A provider's profile: who they are, their review and verification figures, and the homes they
 * list. A listing fills the basic fields through the setters; a profile response fills all of
 * them through parse.
 */
public class ProviderDetails {

    private int providerId;
    private String providerName, email, providerPicture, mobile, description, createdAt;
    private String location, responseRate, verifiedInfo;
    private int numReviews;
    private boolean isVerified;
    private ArrayList<RentalHome> homes = new ArrayList<>();

    /**
     * Returns false for a null object and leaves the details unchanged. is_verified counts only
     * when it equals 1, and the "hosts" array becomes the listed homes.
     */
    public boolean parse(JSONObject data) {
        if (data == null) {
            return false;
        }

        setProviderId(data.optInt(APIConstants.Params.PROVIDER_ID));
        setProviderName(data.optString(APIConstants.Params.PROVIDER_NAME));
        setProviderPicture(data.optString(APIConstants.Params.PROVIDER_PICTURE));
        location = data.optString(APIConstants.Params.LOCATION);
        setDescription(data.optString(APIConstants.Params.DESCRIPTION));
        numReviews = data.optInt(APIConstants.Params.TOTAL_REVIEWS);
        responseRate = data.optString(APIConstants.Params.RESPONSE_RATE);
        isVerified = data.optInt(APIConstants.Params.IS_VERIFIED) == 1;
        verifiedInfo = data.optString("verified_info");
        homes = ParserUtils.parseHomes(data.optJSONArray(APIConstants.Params.HOSTS));

        return true;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProviderPicture() {
        return providerPicture;
    }

    public void setProviderPicture(String providerPicture) {
        this.providerPicture = providerPicture;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLocation() {
        return location;
    }

    public int getNumReviews() {
        return numReviews;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public String getVerifiedInfo() {
        return verifiedInfo;
    }

    public int getNumHomes() {
        return homes.size();
    }

    public ArrayList<RentalHome> getHomes() {
        return homes;
    }
}
