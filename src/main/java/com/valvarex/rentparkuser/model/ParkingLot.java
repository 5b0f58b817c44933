/*
 * A parking lot as shown on the map, with price, location, ratings, host details and gallery. It
 * implements the clustering library's ClusterItem: getPosition, getTitle and getSnippet return
 * latLng, hostName and hostLocation. The map marker made for the lot can be kept on it with
 * setMarker.
 */
package com.valvarex.rentparkuser.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

public class ParkingLot implements ClusterItem {

    /**
     * The map marker for this lot, null until setMarker is called.
     */
    private Marker marker;

    private String currency;
    /**
     * The numeric hourly rate; perHourSymbol and perHourFormatted hold separate ready-to-show
     * text.
     */
    private double perHour;
    private LatLng latLng;
    private String hostLocation;
    private int providerId;
    /**
     * Both are whole numbers as set; nothing here computes an average from them.
     */
    private int totalRatings,overallRatings;
    private String hostPicture;
    private String hostName,hostUniqueId;
    private int hostId;

    private String perHourSymbol;
    private String perHourFormatted;
    private boolean isInWishList;
    /**
     * Gallery entries are kept as strings exactly as given.
     */
    private List<String> gallery;

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }

    public String getPerHourSymbol() {
        return perHourSymbol;
    }

    public void setPerHourSymbol(String perHourSymbol) {
        this.perHourSymbol = perHourSymbol;
    }

    public String getPerHourFormatted() {
        return perHourFormatted;
    }

    public void setPerHourFormatted(String perHourFormatted) {
        this.perHourFormatted = perHourFormatted;
    }

    /**
     * Named get rather than is, but returns the wish-list flag.
     */
    public boolean getInWishList() {
        return isInWishList;
    }

    public void setInWishList(boolean inWishList) {
        isInWishList = inWishList;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPerHour() {
        return perHour;
    }

    public void setPerHour(double perHour) {
        this.perHour = perHour;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getHostLocation() {
        return hostLocation;
    }

    public void setHostLocation(String hostLocation) {
        this.hostLocation = hostLocation;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public int getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(int totalRatings) {
        this.totalRatings = totalRatings;
    }

    public int getOverallRatings() {
        return overallRatings;
    }

    public void setOverallRatings(int overallRatings) {
        this.overallRatings = overallRatings;
    }

    public String getHostPicture() {
        return hostPicture;
    }

    public void setHostPicture(String hostPicture) {
        this.hostPicture = hostPicture;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostUniqueId() {
        return hostUniqueId;
    }

    public void setHostUniqueId(String hostUniqueId) {
        this.hostUniqueId = hostUniqueId;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    /**
     * The clustering library reads this to place the item, so latLng should be set before the lot
     * is added for clustering.
     */
    @Override
    public LatLng getPosition() {
        return latLng;
    }


    /**
     * The host's name serves as the item title.
     */
    @Override
    public String getTitle() {
        return hostName;
    }

    /**
     * The host location serves as the item snippet.
     */
    @Override
    public String getSnippet() {
        return hostLocation;
    }

}
