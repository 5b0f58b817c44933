/*
 * Holds one booking record read from a JSON object, plus its nested pricing details, provider
 * details and picture gallery. The entry point is parse, which copies the flat keys through
 * org.json's opt accessors. A missing key therefore gives 0, an empty string or false rather than
 * an exception. parse then passes the gallery array and the provider_details and pricing_details
 * objects to three helpers. Those helpers write into the nested objects and list created when the
 * record is constructed, so those three fields must be non-null before parse runs.
 */
package com.valvarex.rentparkuser.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The setters only assign, with no checks, so values set directly and values filled by parse go
 * through the same fields.
 */
public class BookedItemBackup {


    private String location;
    private int total;
    private String currency;
    private String totalDaysText;
    private int bookingId;
    private int hostId;
    private int totalDays;
    private String hostDescription;
    private String shareLink;
    private int totalGuests;
    private boolean isInWishList;
    /**
     * These stay null until parse or a setter runs; after parse, any key missing from the JSON
     * leaves an empty string instead of null.
     */
    private String picture, checkIn, checkout, hostName, hostUniqueId, subCategoryName, bookingUniqueId;
    private int infants;
    private int children;
    private int adults;
    /**
     * Created eagerly because parsePricingDetails writes into this instance and never replaces it;
     * if it is set to null, parsing a response that has pricing_details would throw.
     */
    private PricingDetails pricingDetails = new PricingDetails();
    /**
     * Created eagerly for the same reason: parseHostProviderInfo fills this instance in place
     * rather than building a new one.
     */
    private ProviderDetails providerDetails = new ProviderDetails();
    /**
     * parseGallery appends to this list and never clears it, so each parse call adds its entries
     * after any already present.
     */
    private ArrayList<GalleryItem> gallery = new ArrayList<>();

    public BookedItemBackup() {
    }


    public PricingDetails getPricingDetails() {
        return pricingDetails;
    }

    public void setPricingDetails(PricingDetails pricingDetails) {
        this.pricingDetails = pricingDetails;
    }

    public ProviderDetails getProviderDetails() {
        return providerDetails;
    }

    public void setProviderDetails(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }

    public ArrayList<GalleryItem> getGallery() {
        return gallery;
    }

    /**
     * The list passed here becomes the one parseGallery appends to, so it must be mutable and
     * non-null before parse runs.
     */
    public void setGallery(ArrayList<GalleryItem> gallery) {
        this.gallery = gallery;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTotalDaysText() {
        return totalDaysText;
    }

    public void setTotalDaysText(String totalDaysText) {
        this.totalDaysText = totalDaysText;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public int getInfants() {
        return infants;
    }

    public void setInfants(int infants) {
        this.infants = infants;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public int getTotalGuests() {
        return totalGuests;
    }

    public void setTotalGuests(int totalGuests) {
        this.totalGuests = totalGuests;
    }

    public String getHostDescription() {
        return hostDescription;
    }

    public void setHostDescription(String hostDescription) {
        this.hostDescription = hostDescription;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Reads the flag that parse derives from wishlist_status, not a raw value from the response.
     */
    public boolean getInWishList() {
        return isInWishList;
    }

    public void setInWishList(boolean inWishList) {
        isInWishList = inWishList;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getHostUniqueId() {
        return hostUniqueId;
    }

    public void setHostUniqueId(String hostUniqueId) {
        this.hostUniqueId = hostUniqueId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public String getBookingUniqueId() {
        return bookingUniqueId;
    }

    public void setBookingUniqueId(String bookingUniqueId) {
        this.bookingUniqueId = bookingUniqueId;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Returns false only when given null; any non-null object yields true, even one with none of
     * the expected keys, since every lookup has a default. The nested sections are parsed after
     * the flat fields, so an exception from a helper leaves the flat fields already set.
     */
    public boolean parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        // optInt gives 0 when the key is absent or cannot be read as a number, so a booking id of
        // 0 can mean the id was missing.
        setBookingId(jsonObject.optInt("booking_id"));
        // optString gives an empty string for a missing key, so this and the other string fields
        // are never set to null by parse.
        setBookingUniqueId(jsonObject.optString("booking_unique_id"));

        setHostId(jsonObject.optInt("host_id"));
        setHostName(jsonObject.optString("host_name"));
        setHostUniqueId(jsonObject.optString("host_unique_id"));

        setPicture(jsonObject.optString("picture"));
        // Only the exact value 1 marks the item as wish-listed; a missing key (read as 0), 0, 2 or
        // a non-numeric value all give false.
        setInWishList(jsonObject.optInt("wishlist_status") == 1);
        setShareLink(jsonObject.optString("share_link"));
        // total is read as an int, so a decimal total such as 12.5 is narrowed by optInt to 12.
        setTotal(jsonObject.optInt("total"));

        setSubCategoryName(jsonObject.optString("sub_category_name"));
        setLocation(jsonObject.optString("location"));
        setHostDescription(jsonObject.optString("host_description"));
        setTotalGuests(jsonObject.optInt("total_guests"));
        setAdults(jsonObject.optInt("adults"));
        setChildren(jsonObject.optInt("children"));
        setInfants(jsonObject.optInt("infants"));
        setCheckIn(jsonObject.optString("checkin"));
        setCheckout(jsonObject.optString("checkout"));
        // totalDays keeps the numeric count; the separate total_days_text value below is stored
        // alongside it unchanged.
        setTotalDays(jsonObject.optInt("total_days"));
        setTotalDaysText(jsonObject.optString("total_days_text"));
        setCurrency(jsonObject.optString("currency"));

        // optJSONArray returns null both when gallery is absent and when it is not an array;
        // parseGallery treats either case as no pictures.
        JSONArray gallery = jsonObject.optJSONArray("gallery");
        parseGallery(gallery);


        // optJSONObject returns null when the key is absent or not an object, and the helper then
        // leaves providerDetails as it was.
        JSONObject providerDetails = jsonObject.optJSONObject("provider_details");
        parseHostProviderInfo(providerDetails);


        // Same pattern as above: a missing or non-object pricing_details leaves the existing
        // pricingDetails values untouched.
        JSONObject pricingDetails = jsonObject.optJSONObject("pricing_details");
        parsePricingDetails(pricingDetails);
        return true;
    }

    /**
     * Walks the array by index and skips any element that is not a JSON object. For example,
     * [{"picture":"a"}, "x", {"caption":"c"}] adds two items: the first with an empty caption, the
     * second with an empty picture.
     */
    private void parseGallery(JSONArray galleryArray) {
        if (galleryArray != null) {
            for (int i = 0; i < galleryArray.length(); i++) {
                JSONObject jsonGallery = galleryArray.optJSONObject(i);
                if (jsonGallery != null) {
                    String galleryImage = jsonGallery.optString("picture");
                    String caption = jsonGallery.optString("caption");
                    // Caption is passed before the picture URL, matching the argument order this
                    // constructor call uses.
                    gallery.add(new GalleryItem(caption, galleryImage));
                }
            }
        }
    }


    /**
     * Fills the existing providerDetails field by field. A null argument returns early and keeps
     * whatever values were there before, so a record parsed without provider_details keeps its
     * defaults.
     */
    public void parseHostProviderInfo(JSONObject providerObject) {


        if (providerObject == null) {
            return;
        }

        // provider_id goes through optInt, so a missing id reads as 0, just like the top-level
        // ids.
        providerDetails.setProviderId(providerObject.optInt("provider_id"));
        providerDetails.setProviderName(providerObject.optString("provider_name"));
        providerDetails.setEmail(providerObject.optString("email"));
        providerDetails.setPicture(providerObject.optString("picture"));
        providerDetails.setMobile(providerObject.optString("mobile"));
        providerDetails.setDescription(providerObject.optString("description"));
        // created_at is stored as the raw string from the response, with no date parsing.
        providerDetails.setCreatedAt(providerObject.optString("created_at"));

    }


    /**
     * Fills the existing pricingDetails in place. Null input returns early without touching it, so
     * the doubles keep their field default of 0.0 in that case.
     */
    public void parsePricingDetails(JSONObject pricingDetailsObject) {
        if (pricingDetailsObject == null) {
            return;
        }

        pricingDetails.setCurrency(pricingDetailsObject.optString("currency"));
        // optDouble returns NaN, not 0, when the key is missing or not numeric. So a response that
        // omits per_day leaves getPerDay() as NaN, and any sum using it also becomes NaN.
        pricingDetails.setPerDay(pricingDetailsObject.optDouble("per_day"));
        pricingDetails.setPerWeek(pricingDetailsObject.optDouble("per_week"));
        pricingDetails.setPerMonth(pricingDetailsObject.optDouble("per_month"));
        pricingDetails.setServiceFee(pricingDetailsObject.optDouble("service_fee"));
        pricingDetails.setCleaningFee(pricingDetailsObject.optDouble("cleaning_fee"));
        pricingDetails.setTaxFee(pricingDetailsObject.optDouble("tax_fee"));
        pricingDetails.setOtherFee(pricingDetailsObject.optDouble("other_fee"));
        // The paid amount is kept as a string, both raw and formatted, unlike the rates and fees
        // above, which are parsed as doubles.
        pricingDetails.setPaymentAmt(pricingDetailsObject.optString("paid_amount"));
        pricingDetails.setPaymentAmtFormatted(pricingDetailsObject.optString("paid_amount_formatted"));
        pricingDetails.setPaymentDate(pricingDetailsObject.optString("paid_date"));
        pricingDetails.setPaymentMode(pricingDetailsObject.optString("payment_mode"));
        pricingDetails.setPaymentId(pricingDetailsObject.optString("payment_id"));

    }


    /**
     * Plain holder for rates, fees and payment data. Before parsing, the doubles are 0.0 and the
     * strings null. After parsePricingDetails, a missing fee key shows as NaN and a missing string
     * key as an empty string.
     */
    public static class PricingDetails {

        private String paymentId;
        private String paymentMode;
        private String paymentAmt;
        private String paymentAmtFormatted;
        private String paymentDate;
        private String currency;
        private double perDay;
        private double perWeek;
        private double perMonth;
        private double serviceFee;
        private double cleaningFee;
        private double taxFee;
        private double otherFee;

        public PricingDetails() {
        }

        public String getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getPaymentAmt() {
            return paymentAmt;
        }

        public void setPaymentAmt(String paymentAmt) {
            this.paymentAmt = paymentAmt;
        }

        public String getPaymentAmtFormatted() {
            return paymentAmtFormatted;
        }

        public void setPaymentAmtFormatted(String paymentAmtFormatted) {
            this.paymentAmtFormatted = paymentAmtFormatted;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public double getOtherFee() {
            return otherFee;
        }

        public void setOtherFee(double otherFee) {
            this.otherFee = otherFee;
        }

        public double getTaxFee() {
            return taxFee;
        }

        public void setTaxFee(double taxFee) {
            this.taxFee = taxFee;
        }

        public double getCleaningFee() {
            return cleaningFee;
        }

        public void setCleaningFee(double cleaningFee) {
            this.cleaningFee = cleaningFee;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(double serviceFee) {
            this.serviceFee = serviceFee;
        }

        public double getPerMonth() {
            return perMonth;
        }

        public void setPerMonth(double perMonth) {
            this.perMonth = perMonth;
        }

        public double getPerWeek() {
            return perWeek;
        }

        public void setPerWeek(double perWeek) {
            this.perWeek = perWeek;
        }

        public double getPerDay() {
            return perDay;
        }

        public void setPerDay(double perDay) {
            this.perDay = perDay;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }


    /**
     * Plain holder for the provider section. Its fields are filled only by parseHostProviderInfo
     * or its setters, and until then providerId is 0 and the strings are null.
     */
    public static class ProviderDetails {

        private int providerId;
        private String providerName;
        private String email;
        private String picture;
        private String mobile;
        private String description;
        private String createdAt;


        public ProviderDetails() {
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public int getProviderId() {
            return providerId;
        }

        public void setProviderId(int providerId) {
            this.providerId = providerId;
        }
    }

}
