/*
 * Holds one parking lot listing as a mutable bean, with host, price, rating, gallery and
 * map-marker data read by the app's screens. Most fields are set only through setters.
 * parseHostData fills the host, location, price, provider and gallery fields from one JSON object.
 * It also writes host details into the shared BookingInfoSingleton and clears that singleton's
 * payment mode and chosen vehicle. Check-in and check-out values, guest counts, rules, reviews and
 * pricingDetails are not touched by parseHostData and keep whatever the setters last gave them.
 */
package com.valvarex.rentparkuser.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkingLotInfo {

    private String description;
    private String accessNote;
    private Calendar checkInDate;
    private Calendar checkOutDate;
    private int minGuests;
    private int maxGuests;
    private double priceToDisplay;
    private String priceToDisplayFormatted;
    private String priceToDisplayType;
    private String shareLink;
    private String subCategoryName;
    private String hostDescription;
    /**
     * Independent of isInWishList: parseHostData sets only isInWishList, so this flag stays false
     * unless setWishlistStatus is called.
     */
    private boolean wishlistStatus;
    private String checkIn;
    /**
     * Map marker drawn for this lot; it is stored only here and never set by parseHostData.
     */
    private Marker marker;
    private boolean isActive;
    private int wishListId;
    private String hostLocationName;
    private String checkOut;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccessNote() {
        return accessNote;
    }

    public void setAccessNote(String accessNote) {
        this.accessNote = accessNote;
    }

    public Calendar getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Calendar checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Calendar getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Calendar checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public int getMinGuests() {
        return minGuests;
    }

    public void setMinGuests(int minGuests) {
        this.minGuests = minGuests;
    }

    public int getMaxGuests() {
        return maxGuests;
    }

    public void setMaxGuests(int maxGuests) {
        this.maxGuests = maxGuests;
    }

    public double getPriceToDisplay() {
        return priceToDisplay;
    }

    public void setPriceToDisplay(double priceToDisplay) {
        this.priceToDisplay = priceToDisplay;
    }

    public String getPriceToDisplayType() {
        return priceToDisplayType;
    }

    public void setPriceToDisplayType(String priceToDisplayType) {
        this.priceToDisplayType = priceToDisplayType;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    /**
     * Substitutes an empty string for a null description, so callers can show it without a null
     * check; other String getters return null when unset.
     */
    public String getHostDescription() {

        if (hostDescription == null) {
            return "";
        } else {
            return hostDescription;
        }
    }

    public void setHostDescription(String hostDescription) {
        this.hostDescription = hostDescription;
    }

    public boolean isWishlistStatus() {
        return wishlistStatus;
    }

    public void setWishlistStatus(boolean wishlistStatus) {
        this.wishlistStatus = wishlistStatus;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public String getPriceToDisplayFormatted() {
        return priceToDisplayFormatted;
    }

    public void setPriceToDisplayFormatted(String priceToDisplayFormatted) {
        this.priceToDisplayFormatted = priceToDisplayFormatted;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Backs isActive(); the field name carries the "is" prefix, so the setter assigns it without
     * "this.".
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getWishListId() {
        return wishListId;
    }

    public void setWishListId(int wishListId) {
        this.wishListId = wishListId;
    }

    public String getHostLocationName() {
        return hostLocationName;
    }

    public void setHostLocationName(String hostLocationName) {
        this.hostLocationName = hostLocationName;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    /**
     * Set by parseHostData from "currency"; separate from the currency held in pricingDetails.
     */
    private String currency;
    private int id;
    private int hostId;
    private String hostName;
    private String hostImage;
    private double overallRating;
    private int totalRating;
    private String hostUniqueId;
    /**
     * The collections and pricingDetails start as empty objects, so their getters return non-null
     * values unless a setter is given null.
     */
    private ArrayList<KeyValuePair> rules = new ArrayList<>();
    private ArrayList<GalleryItem> galleryItems = new ArrayList<>();
    private PricingDetails pricingDetails = new PricingDetails();
    private ArrayList<ReviewForHost> reviewsForHosts = new ArrayList<>();
    private String providerPicture;
    private String providerName;
    /**
     * Built from "latitude" and "longitude" in parseHostData; null until that runs or
     * setPosOnEarth is called.
     */
    private LatLng posOnEarth;


    /**
     * Returns the live list, not a copy, so changes made by a caller are seen by this object and
     * by later parseHostData calls.
     */
    public ArrayList<GalleryItem> getGalleryItems() {
        return galleryItems;
    }


    /**
     * Replaces the list; a later parseHostData call appends its gallery entries to the list passed
     * in here.
     */
    public void setGalleryItems(ArrayList<GalleryItem> galleryItems) {
        this.galleryItems = galleryItems;
    }

    public PricingDetails getPricingDetails() {
        return pricingDetails;
    }

    public void setPricingDetails(PricingDetails pricingDetails) {
        this.pricingDetails = pricingDetails;
    }

    public String getProviderPicture() {
        return providerPicture;
    }

    public void setProviderPicture(String providerPicture) {
        this.providerPicture = providerPicture;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public ArrayList<ReviewForHost> getReviewsForHosts() {
        return reviewsForHosts;
    }

    public void setReviewsForHosts(ArrayList<ReviewForHost> reviewsForHosts) {
        this.reviewsForHosts = reviewsForHosts;
    }

    public String getHostUniqueId() {
        return hostUniqueId;
    }

    public void setHostUniqueId(String hostUniqueId) {
        this.hostUniqueId = hostUniqueId;
    }

    /**
     * Derived by parseHostData from the numeric "wishlist_status" field.
     */
    private boolean isInWishList = false;

    public boolean isInWishList() {
        return isInWishList;
    }

    public void setInWishList(boolean inWishList) {
        isInWishList = inWishList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostImage() {
        return hostImage;
    }

    public void setHostImage(String hostImage) {
        this.hostImage = hostImage;
    }

    public double getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(double overallRating) {
        this.overallRating = overallRating;
    }

    public int getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(int totalRating) {
        this.totalRating = totalRating;
    }

    public LatLng getPosOnEarth() {
        return posOnEarth;
    }

    public void setPosOnEarth(LatLng posOnEarth) {
        this.posOnEarth = posOnEarth;
    }

    private int providerId;

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    /**
     * Reads host data from one JSON object using the org.json opt* methods, so a missing key never
     * throws. A missing key gives an empty string, 0 for ints and NaN for doubles. Calling it
     * twice appends the gallery entries twice, because the gallery list is never cleared.
     */
    public void parseHostData(JSONObject data) {

        // With null input, neither this object nor the singleton is changed.
        if (data == null) {
            return;
        }

        // The singleton is updated before this object, so a booking flow that reads it sees this
        // host's id, name, picture and rating.
        BookingInfoSingleton.getInstance().setImage(data.optString("host_picture"));
        // Resets the booking choices made for any earlier lot, so they do not carry over to this
        // host.
        BookingInfoSingleton.getInstance().setPaymentMode(null);
        BookingInfoSingleton.getInstance().setChosenVehicle(null);
        BookingInfoSingleton.getInstance().setHostId(data.optInt("host_id"));
        BookingInfoSingleton.getInstance().setHostName(data.optString("host_name"));
        // A missing "overall_ratings" stores NaN here and in setOverallRating below, not 0.
        BookingInfoSingleton.getInstance().setHostRating(data.optDouble("overall_ratings"));


        setHostId(data.optInt("host_id"));
        setHostUniqueId(data.optString("host_unique_id"));
        setHostName(data.optString("host_name"));
        setHostDescription(data.optString("host_description"));
        setAccessNote(data.optString("access_note"));
        setHostLocationName(data.optString("host_location"));

        setHostImage(data.optString("host_picture"));

        // Missing coordinates reach LatLng as NaN rather than being skipped.
        setPosOnEarth(new LatLng(data.optDouble("latitude"), data.optDouble("longitude")));

        // A value of 1 means the lot is in the wishlist. For example, 1 gives true, while 0, 2 or
        // a missing key (read as 0) give false.
        setInWishList(data.optInt("wishlist_status") == 1);

        setShareLink(data.optString("share_link"));


        setTotalRating(data.optInt("total_ratings"));
        setOverallRating(data.optDouble("overall_ratings"));

        // Only the hourly price is read. The type label is always the fixed text "per hour",
        // whatever the JSON holds.
        setPriceToDisplay(data.optDouble("per_hour"));
        setCurrency(data.optString("currency"));
        setPriceToDisplayType("per hour");
        setPriceToDisplayFormatted(data.optString("per_hour_formatted"));


        setProviderId(data.optInt("provider_id"));
        setProviderName(data.optString("provider_name"));
        setProviderPicture(data.optString("provider_picture"));


        // optJSONArray returns null when "gallery" is missing or is not an array, and in that case
        // the gallery list is left unchanged.
        JSONArray galleryArray = data.optJSONArray("gallery");

        if (galleryArray != null) {
            for (int i = 0; i < galleryArray.length(); i++) {
                JSONObject object = galleryArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can end up shorter
                // than the array.
                if (object != null) {
                    // Missing "caption" or "picture" keys become empty strings.
                    galleryItems.add(new GalleryItem(
                            object.optString("caption"),
                            object.optString("picture")
                    ));
                }
            }
        }
    }

    public ArrayList<KeyValuePair> getRules() {
        return rules;
    }

    public void setRules(ArrayList<KeyValuePair> rules) {
        this.rules = rules;
    }
}
