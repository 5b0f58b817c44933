/*
 * Holds the details of one rental listing and fills them from a host-details JSON response.
 * parseHostData routes each section of that response to a parser, which writes into this object's
 * fields and into the nested Highlight, Amenity, PricingDetails and ProviderDetails objects. Those
 * nested objects are created with the instance, so they are non-null unless replaced through a
 * setter. Missing keys fall back to the org.json optX defaults: 0, empty strings or NaN. Parsing
 * the basic details also writes into the shared BookingInfoSingleton.
 */
package com.valvarex.rentparkuser.model;

import com.valvarex.rentparkuser.network.ParserUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentalHome {

    /**
     * Readable minimum-stay text taken from min_days_text, kept alongside the numeric minNights
     * rather than derived from it.
     */
    private String minNightsInfo;
    private int maxGuests;
    private int wishlistId;
    /**
     * Calendar dates that only the setters fill; parsing writes the separate checkIn and checkOut
     * strings instead.
     */
    private Calendar checkInDate, checkOutDate;

    public int getMinNights() {
        return minNights;
    }

    /**
     * Its setter is private, so only parseBasicDetails fills it, from min_days, and it is 0 when
     * the key is missing.
     */
    private int minNights;

    public int getMinGuests() {
        return minGuests;
    }

    public Marker getMarker() {
        return marker;
    }

    public String getPriceToDisplayFormatted() {
        return priceToDisplayFormatted;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Map marker for this listing, set from outside; no parser touches it.
     */
    private Marker marker;
    private boolean isActive;

    public void setPriceToDisplayFormatted(String priceToDisplayFormatted) {
        this.priceToDisplayFormatted = priceToDisplayFormatted;
    }

    private String priceToDisplayFormatted;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    private String currency;

    public Highlight getArrangements() {
        return arrangements;
    }

    public void setArrangements(Highlight arrangements) {
        this.arrangements = arrangements;
    }

    /**
     * Created up front so parseHostData can fill it without a null check. It is filled from
     * arrangements.data, while highlight is filled from basic_details.section_4 by the same
     * parseArrangements call.
     */
    private Highlight arrangements = new Highlight();

    public int getWishlistId() {
        return wishlistId;
    }

    public void setWishlistId(int wishlistId) {
        this.wishlistId = wishlistId;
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

    public Highlight getHighlight() {
        return highlight;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }

    private Highlight highlight = new Highlight();

    public void setMinGuests(int minGuests) {
        this.minGuests = minGuests;
    }

    private int minGuests;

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

    private String shareLink;

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    private String subCategoryName;

    public String getHostLocationName() {
        return hostLocationName;
    }

    public void setHostLocationName(String hostLocationName) {
        this.hostLocationName = hostLocationName;
    }

    private String hostLocationName;

    private void setMinNights(int minNights) {
        this.minNights = minNights;
    }

    /**
     * Nightly price from per_day; optDouble leaves it NaN when the key is missing or not numeric.
     */
    private double priceToDisplay;

    private String priceToDisplayType;

    /**
     * Copies basic_details into this object and the nested highlight; a null argument leaves
     * everything unchanged. It also changes state outside this object: picture, min_days,
     * min_guests and max_guests are written into the BookingInfoSingleton instance, so the most
     * recently parsed home overwrites those shared values.
     */
    private void parseBasicDetails(JSONObject basicDetails) {
        if (basicDetails == null) {
            return;
        }

        BookingInfoSingleton.getInstance().setImage(basicDetails.optString("picture"));

        // The setters below read the same keys again; these locals feed only the shared singleton.
        int minDays = basicDetails.optInt("min_days");
        int minGuests = basicDetails.optInt("min_guests");
        int maxGuests = basicDetails.optInt("max_guests");

        BookingInfoSingleton.getInstance().setMinNights(minDays);
        BookingInfoSingleton.getInstance().setMinGuests(minGuests);
        BookingInfoSingleton.getInstance().setMaxGuests(maxGuests);


        setHostId(basicDetails.optInt("host_id"));
        setHostUniqueId(basicDetails.optString("host_unique_id"));
        setMinNights(basicDetails.optInt("min_days"));
        setMinGuests(basicDetails.optInt("min_guests"));
        setMinNightsInfo(basicDetails.optString("min_days_text"));
        setMaxGuests(basicDetails.optInt("max_guests"));
        setHostName(basicDetails.optString("host_name"));
        setHostDescription(basicDetails.optString("host_description"));
        setHostLocationName(basicDetails.optString("host_location"));
        setHostImage(basicDetails.optString("picture"));
        // A missing latitude or longitude becomes NaN through optDouble before it reaches LatLng.
        setPosOnEarth(new LatLng(basicDetails.optDouble("latitude"),basicDetails.optDouble("longitude")));

        // Gallery entries are appended to the existing list without clearing it, so parsing twice
        // keeps the items from the first pass as well.
        JSONArray galleryItemsJSONArray = basicDetails.optJSONArray("gallery");


        if (galleryItemsJSONArray != null) {
            for (int i = 0; i < galleryItemsJSONArray.length(); i++) {
                JSONObject galleryItemJSONObject = galleryItemsJSONArray.optJSONObject(i);
                // Elements that are not JSON objects are skipped, and the loop goes on.
                if(galleryItemJSONObject!=null) {
                    galleryItems.add(new GalleryItem(galleryItemJSONObject.optString("caption"),galleryItemJSONObject.optString("picture")));
                }
            }
        }

        // Only a wishlist_status of exactly 1 counts as wishlisted; 0, 2 or a missing key all give
        // false. This sets isInWishList, not wishlistStatus.
        setInWishList(basicDetails.optInt("wishlist_status")==1);
        setShareLink(basicDetails.optString("share_link"));

        setCheckIn(basicDetails.optString("checkin"));
        setCheckOut(basicDetails.optString("checkout"));

        // Both ratings become NaN when absent, because optDouble falls back to NaN rather than 0.
        setTotalRating(basicDetails.optDouble("total_ratings"));
        setOverallRating(basicDetails.optDouble("overall_ratings"));
        // Price, currency and per_day_symbol here drive the display fields; parsePricingDetails
        // separately fills the formatted strings in pricingDetails.
        setPriceToDisplay(basicDetails.optDouble("per_day"));
        setCurrency(basicDetails.optString("currency"));
        setPriceToDisplayType(basicDetails.optString("per_day_symbol"));


        highlight.parseArrangements(basicDetails.optJSONArray("section_4"));

    }

    public String getHostDescription() {
        // Never returns null: an unset description comes back as an empty string.
        return hostDescription == null ? "" : hostDescription;
    }

    /**
     * A separate flag from isInWishList; no parser in this class sets it.
     */
    public boolean isWishlistStatus() {
        return wishlistStatus;
    }

    public void setWishlistStatus(boolean wishlistStatus) {
        this.wishlistStatus = wishlistStatus;
    }

    public void setHostDescription(String hostDescription) {
        this.hostDescription = hostDescription;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    private String hostName, hostDescription, checkIn, checkOut;
    private boolean wishlistStatus;

    public ArrayList<GalleryItem> getGalleryItems() {
        return galleryItems;
    }

    public void setGalleryItems(ArrayList<GalleryItem> galleryItems) {
        this.galleryItems = galleryItems;
    }

    private ArrayList<GalleryItem> galleryItems = new ArrayList<>();

    public Amenity getAmenity() {
        return amenity;
    }

    public void setAmenity(Amenity amenity) {
        this.amenity = amenity;
    }

    private Amenity amenity = new Amenity();

    public PricingDetails getPricingDetails() {
        return pricingDetails;
    }

    public void setPricingDetails(PricingDetails pricingDetails) {
        this.pricingDetails = pricingDetails;
    }

    private PricingDetails pricingDetails = new PricingDetails();

    public ProviderDetails getProviderDetails() {
        return providerDetails;
    }

    public void setProviderDetails(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }

    private ProviderDetails providerDetails = new ProviderDetails();

    public ArrayList<ReviewForHost> getReviewsForHosts() {
        return reviewsForHosts;
    }

    public void setReviewsForHosts(ArrayList<ReviewForHost> reviewsForHosts) {
        this.reviewsForHosts = reviewsForHosts;
    }

    private ArrayList<ReviewForHost> reviewsForHosts = new ArrayList<>();

    public String getHostUniqueId() {
        return hostUniqueId;
    }

    public void setHostUniqueId(String hostUniqueId) {
        this.hostUniqueId = hostUniqueId;
    }

    private String hostUniqueId;

    public boolean isInWishList() {
        return isInWishList;
    }

    public void setInWishList(boolean inWishList) {
        isInWishList = inWishList;
    }

    private boolean isInWishList = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    private int hostId;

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

    private String hostImage;

    public double getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(double overallRating) {
        this.overallRating = overallRating;
    }

    public double getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(double totalRating) {
        this.totalRating = totalRating;
    }

    private double overallRating, totalRating;

    public int getProviderId() {
        // Falls back to the provider id parsed from provider_details when none was set here.
        // Example: if setProviderId was never called and provider_id was 42, the 0 is replaced by
        // 42; after setProviderId(7) it returns 7. The fallback needs providerDetails to be
        // non-null, which holds unless setProviderDetails(null) was called.
        return providerId == 0 ? getProviderDetails().getProviderId() : providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    private int providerId;

    public LatLng getPosOnEarth() {
        return posOnEarth;
    }

    public void setPosOnEarth(LatLng posOnEarth) {
        this.posOnEarth = posOnEarth;
    }

    private LatLng posOnEarth;

    /**
     * Entry point for a full host response: each section key goes to its own parser, and a null
     * argument returns at once. A section missing from the response reaches the parsers in this
     * class as null, and each of them returns early, so earlier values stay in place.
     */
    public void parseHostData(JSONObject hostDetails) {

        if (hostDetails == null) {
            return;
        }

        parseBasicDetails(hostDetails.optJSONObject("basic_details"));
        parsePricingDetails(hostDetails.optJSONObject("pricing_details"));


        // Arrangements sit one level down, under data, so the wrapper object is checked before its
        // array is handed on.
        JSONObject sectionArrangements = hostDetails.optJSONObject("arrangements");
        if (sectionArrangements != null) {
            arrangements.parseArrangements(sectionArrangements.optJSONArray("data"));
        }

        amenity.parseAmenityCategories(hostDetails.optJSONObject("amenties"));

        parseHostProviderInfo(hostDetails.optJSONObject("provider_details"));
        parseQuestions(hostDetails.optJSONArray("questions"));
        parseAvailability(hostDetails.optJSONArray("availability"));

        // reviewsForHosts is replaced by whatever list ParserUtils returns, rather than appended
        // to.
        setReviewsForHosts(ParserUtils.parseReviewsForHosts(hostDetails.optJSONArray("reviews")));

        JSONObject policiesObject = hostDetails.optJSONObject("policies");

        // Rules also sit under a data key inside policies; with no policies object the previous
        // rules are kept.
        if (policiesObject != null) {
            parseRules(policiesObject.optJSONArray("data"));
        }

    }

    /**
     * Replaces the contents of the rules list with one title/description pair per array element,
     * in array order. A null array leaves the old rules untouched, while an empty array clears
     * them.
     */
    private void parseRules(JSONArray dataForRulesArray) {



        if(dataForRulesArray==null)
        {
            return;
        }

        rules.clear();

        for(int i=0;i<dataForRulesArray.length();i++)
        {
            rules.add(new KeyValuePair(dataForRulesArray.optJSONObject(i).optString("title"),dataForRulesArray.optJSONObject(i).optString("description")));
        }

    }


    public String getMinNightsInfo() {
        return minNightsInfo;
    }

    /**
     * Fills the existing pricingDetails object with strings only. Per day and the four fees use
     * the _formatted keys, while per_week and per_month come from their plain keys. A null object
     * leaves earlier values in place.
     */
    public void parsePricingDetails(JSONObject pricingDetails) {



        if(pricingDetails==null)
        {
            return;
        }

        getPricingDetails().setCurrency(pricingDetails.optString("currency"));
        getPricingDetails().setPerDay(pricingDetails.optString("per_day_formatted"));
        getPricingDetails().setPerWeek(pricingDetails.optString("per_week"));
        getPricingDetails().setPerMonth(pricingDetails.optString("per_month"));

        getPricingDetails().setServiceFee(pricingDetails.optString("service_fee_formatted"));
        getPricingDetails().setCleaningFee(pricingDetails.optString("cleaning_fee_formatted"));
        getPricingDetails().setTaxFee(pricingDetails.optString("tax_fee_formatted"));
        getPricingDetails().setOtherFee(pricingDetails.optString("other_fee_formatted"));

    }

    public void parseQuestions(JSONArray questions) {
        if(questions==null)
        {
            return;
        }

        for(int i=0;i<questions.length();i++)
        {
            JSONObject questionObject = questions.optJSONObject(i);
        }
    }

    /**
     * Writes provider fields into the existing providerDetails; provider_id here is what
     * getProviderId returns when no id was set directly. Missing keys become 0 or empty strings.
     */
    public void parseHostProviderInfo(JSONObject hostProviderInfo) {
        if(hostProviderInfo==null)
        {
            return;
        }

        getProviderDetails().setProviderId(hostProviderInfo.optInt("provider_id"));
        getProviderDetails().setProviderName(hostProviderInfo.optString("provider_name"));
        getProviderDetails().setEmail(hostProviderInfo.optString("email"));
        getProviderDetails().setProviderPicture(hostProviderInfo.optString("picture"));
        getProviderDetails().setMobile(hostProviderInfo.optString("mobile"));
        getProviderDetails().setDescription(hostProviderInfo.optString("description"));
        getProviderDetails().setCreatedAt(hostProviderInfo.optString("created_at"));

    }

    public void parseAvailability(JSONArray availability) {

        if(availability==null)
        {
            return;
        }

        for(int i=0;i<availability.length();i++)
        {
            JSONObject availabilityObject = availability.optJSONObject(i);

        }
    }

    public ArrayList<KeyValuePair> getRules() {
        return rules;
    }

    public void setRules(ArrayList<KeyValuePair> rules) {
        this.rules = rules;
    }

    public void setMinNightsInfo(String minNightsInfo) {
        this.minNightsInfo = minNightsInfo;
    }

    /**
     * Starts empty and is refilled by parseRules from policies.data.
     */
    private ArrayList<KeyValuePair> rules = new ArrayList<>();


}
