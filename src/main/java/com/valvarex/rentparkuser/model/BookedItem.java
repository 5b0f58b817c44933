/*
 * Holds one booking as shown to the user and fills itself from a JSON booking object. parse copies
 * top-level fields with org.json opt reads, so missing keys become empty strings, 0 or NaN rather
 * than exceptions. It then hands nested blocks to helper parsers, which fill the gallery list and
 * the provider and pricing objects created with the instance. A buttons block is turned into a
 * check-in state, a cancel state and two show flags. The instance stays mutable, and parseGallery
 * appends to the existing list, so calling parse twice on one instance adds the gallery entries
 * again.
 */
package com.valvarex.rentparkuser.model;

import com.valvarex.rentparkuser.network.ParserUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookedItem {

    private int bookingId;

    private String bookingUniqueId;

    private int hostId;

    private String hostName;

    private String hostUniqueId;

    private String picture;

    private boolean isInWishList;

    private String shareLink;

    private String subCategoryName;

    private String location;

    private String hostDescription;

    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    private String checkIn;

    private String checkout;

    /**
     * 0 when total_days is missing, because optInt defaults to 0.
     */
    private int totalDays;

    private String totalDaysText;

    private String currency;

    private int total;

    /**
     * Starts empty and only grows: parseGallery appends to it and never clears it.
     */
    private ArrayList<GalleryItem> gallery = new ArrayList<>();

    /**
     * Created with the instance so parseHostProviderInfo can fill it in place; without a
     * provider_details block it keeps 0 and null field values.
     */
    private ProviderDetails providerDetails = new ProviderDetails();

    /**
     * Created with the instance so parsePricingDetails can fill it in place; without a
     * pricing_details block its numbers stay 0.0 and its strings null.
     */
    private PricingDetails pricingDetails = new PricingDetails();

    /**
     * Null until parse or parseCheckInStatus runs, then one of the three enum states.
     */
    private CheckInStatus checkInStatus;

    /**
     * Null until parse or parseCancellationStatus runs.
     */
    private CancelabilityStatus cancelabilityStatus;

    /**
     * Comes from the argument passed to parse, not from the JSON.
     */
    private boolean isHistoryTrip;

    /**
     * NaN after parse when latitude is missing or not numeric, because optDouble defaults to NaN
     * rather than 0.
     */
    private double latitude;

    private double longitude;

    /**
     * True only when review_btn_status is exactly 1.
     */
    private boolean showReviewLayout;

    private boolean showMessageLayout;

    /**
     * Whatever ParserUtils.parseVehicle returned for vehicle_details; getVehicleInfo returns "N/A"
     * when this is null.
     */
    private Vehicle vehicle;

    /**
     * Server-formatted text from service_fee_formatted, separate from the numeric serviceFee held
     * in PricingDetails.
     */
    private String serviceFee;

    private String taxFee;

    private String otherFee;

    private String fullAddress;

    private String duration;

    private String vehicleInfo;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public boolean isShowReviewLayout() {
        return showReviewLayout;
    }

    public void setShowReviewLayout(boolean showReviewLayout) {
        this.showReviewLayout = showReviewLayout;
    }

    public boolean isShowMessageLayout() {
        return showMessageLayout;
    }

    public void setShowMessageLayout(boolean showMessageLayout) {
        this.showMessageLayout = showMessageLayout;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isHistoryTrip() {
        return isHistoryTrip;
    }

    public void setHistoryTrip(boolean historyTrip) {
        isHistoryTrip = historyTrip;
    }

    public CheckInStatus getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(CheckInStatus checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public CancelabilityStatus getCancelabilityStatus() {
        return cancelabilityStatus;
    }

    public void setCancelabilityStatus(CancelabilityStatus cancelabilityStatus) {
        this.cancelabilityStatus = cancelabilityStatus;
    }

    public String getVehicleInfo() {
        // Built from the vehicle object on each call as plate(type): for example, plate AB12 and
        // type Car give "AB12(Car)". Without a vehicle the result is "N/A".
        if(vehicle==null)return "N/A";
        return MessageFormat.format("{0}({1})",vehicle.getNumberPlate(),vehicle.getType());
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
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

    public boolean isInWishList() {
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
     * Returns false and changes nothing for null input, and true otherwise. It never reports a
     * partial or malformed object, because every read uses an opt call with a default.
     */
    public boolean parse(JSONObject jsonObject, boolean isHistoryTrip) {

        if (jsonObject == null) return false;

        // The history flag comes from the caller; no key in the JSON is read for it.
        setHistoryTrip(isHistoryTrip);

        // A booking without coordinates gets NaN here, not 0, so 0,0 never stands in for a missing
        // position.
        setLatitude(jsonObject.optDouble("latitude"));

        setLongitude(jsonObject.optDouble("longitude"));

        setFullAddress(jsonObject.optString("full_address"));

        setBookingId(jsonObject.optInt("booking_id"));
        setBookingUniqueId(jsonObject.optString("booking_unique_id"));
        setHostId(jsonObject.optInt("host_id"));
        setHostName(jsonObject.optString("host_name"));
        setHostUniqueId(jsonObject.optString("host_unique_id"));
        setPicture(jsonObject.optString("picture"));
        // Only the value 1 counts as wishlisted; 0, 2 or a missing key all give false.
        setInWishList(jsonObject.optInt("wishlist_status") == 1);
        setShareLink(jsonObject.optString("share_link"));
        setSubCategoryName(jsonObject.optString("sub_category_name"));
        setLocation(jsonObject.optString("location"));
        setHostDescription(jsonObject.optString("host_description"));
        setCheckIn(jsonObject.optString("checkin"));
        setCheckout(jsonObject.optString("checkout"));
        setTotalDays(jsonObject.optInt("total_days"));
        setTotalDaysText(jsonObject.optString("total_days_text"));
        setCurrency(jsonObject.optString("currency"));

        // These are the formatted strings from the top level. parsePricingDetails reads the
        // numeric fees and another set of formatted strings from pricing_details.
        setServiceFee(jsonObject.optString("service_fee_formatted"));
        setOtherFee(jsonObject.optString("other_fee_formatted"));
        setTaxFee(jsonObject.optString("tax_fee_formatted"));

        // Each nested parser tolerates a missing block: gallery, provider and pricing are skipped
        // and keep their defaults, while the buttons block falls back to an empty object.
        parseGallery(jsonObject.optJSONArray("gallery"));
        parseHostProviderInfo(jsonObject.optJSONObject("provider_details"));
        parsePricingDetails(jsonObject.optJSONObject("pricing_details"));

        parseButtonStatus(jsonObject.optJSONObject("buttons"));

        // Stored exactly as returned, which may be null.
        setVehicle(ParserUtils.parseVehicle(jsonObject.optJSONObject("vehicle_details")));

        setDuration(jsonObject.optString("duration"));

        // Joins vehicle_type and vehicle_number on two lines: Car and AB12 give "Car\nAB12". A
        // missing key leaves its line empty.
        setVehicleInfo(MessageFormat.format("{0}\n{1}",jsonObject.optString("vehicle_type"),jsonObject.optString("vehicle_number")));

        return true;

    }

    /**
     * Turns the buttons block into the check-in state, the cancel state and the review and message
     * flags. Each flag is on only when its value is exactly 1.
     */
    private void parseButtonStatus(JSONObject buttonObject) {

        // A missing block reads like one with every flag missing: checked out, no cancel, review
        // or message button.
        if (buttonObject == null) buttonObject = new JSONObject();
        // Both button values go in one call because the check-in state depends on the pair, not on
        // either value alone.
        parseCheckInStatus(buttonObject.optInt("checkin_btn_status"), buttonObject.optInt("checkout_btn_status"));
        parseCancellationStatus(buttonObject.optInt("cancel_in_status"));
        showReviewLayout = buttonObject.optInt("review_btn_status")==1;
        showMessageLayout = buttonObject.optInt("message_btn_status")==1;
    }

    /**
     * The check-in button takes priority: (1, 1) and (1, 0) give NOT_CHECKED_IN, and (0, 1) gives
     * CHECKED_IN. Every other pair, such as (0, 0), (2, 0) or (0, 2), gives CHECKED_OUT, so the
     * last two branches set the same state. It is public and overwrites any state set earlier.
     */
    public void parseCheckInStatus(int checkInButtonStatus, int checkOutButtonStatus) {

        if (checkInButtonStatus == 1) {
            checkInStatus = CheckInStatus.STATUS_NOT_CHECKED_IN;
        } else if (checkOutButtonStatus == 1) {
            checkInStatus = CheckInStatus.STATUS_CHECKED_IN;
        } else if (checkInButtonStatus == 0 && checkOutButtonStatus == 0) {
            checkInStatus = CheckInStatus.STATUS_CHECKED_OUT;
        } else {
            checkInStatus = CheckInStatus.STATUS_CHECKED_OUT;
        }
    }


    /**
     * Only 1 shows the cancel button; 0, a missing key (read as 0) or any other number hides it.
     */
    public void parseCancellationStatus(int cancellableStatus) {

        if(cancellableStatus == 1) {
            cancelabilityStatus = CancelabilityStatus.SHOW_CANCEL_BUTTON;
        } else {
            cancelabilityStatus = CancelabilityStatus.DONT_SHOW_CANCEL_BUTTON;
        }
    }

    /**
     * The three states that parseCheckInStatus derives from the check-in and check-out button
     * values.
     */
    public enum CheckInStatus {

        STATUS_NOT_CHECKED_IN,

        STATUS_CHECKED_IN,

        STATUS_CHECKED_OUT
    }

    /**
     * The two-way cancel state set by parseCancellationStatus.
     */
    public enum CancelabilityStatus {

        SHOW_CANCEL_BUTTON,

        DONT_SHOW_CANCEL_BUTTON
    }

    /**
     * Appends one GalleryItem per object entry, in array order, and skips entries that are not
     * JSON objects. For example, [{...}, "x", {...}] adds two items. A null array adds nothing,
     * and a missing caption or picture becomes an empty string.
     */
    private void parseGallery(JSONArray galleryArray) {

        if (galleryArray != null) {

            for (int i = 0; i < galleryArray.length(); i++) {

                JSONObject galleryObject = galleryArray.optJSONObject(i);

                if (galleryObject != null) {

                    GalleryItem galleryItem = new GalleryItem(galleryObject.optString("caption"), galleryObject.optString("picture"));

                    getGallery().add(galleryItem);
                }
            }
        }
    }

    /**
     * Writes into the ProviderDetails already held rather than a new one, so a null block leaves
     * earlier values in place. Within a present block, missing keys set 0 or empty strings.
     */
    public void parseHostProviderInfo(JSONObject providerDetailsObject) {

        if (providerDetailsObject == null) return;

        getProviderDetails().setProviderId(providerDetailsObject.optInt("provider_id"));
        getProviderDetails().setProviderName(providerDetailsObject.optString("provider_name"));
        getProviderDetails().setEmail(providerDetailsObject.optString("email"));
        getProviderDetails().setPicture(providerDetailsObject.optString("picture"));
        getProviderDetails().setMobile(providerDetailsObject.optString("mobile"));
        getProviderDetails().setDescription(providerDetailsObject.optString("description"));
        getProviderDetails().setCreatedAt(providerDetailsObject.optString("created_at"));
    }

    /**
     * Plain holder for the provider_details block; its fields stay 0 or null until
     * parseHostProviderInfo fills them.
     */
    public static class ProviderDetails {

        private int providerId;

        private String providerName;

        private String email;

        private String picture;

        private String mobile;

        private String description;

        private String createdAt;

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

    /**
     * Fills the PricingDetails already held. Numeric fees use optDouble, so a missing fee becomes
     * NaN rather than 0, and any sum that includes it is also NaN. The payment values, paid_amount
     * included, are kept as strings.
     */
    public void parsePricingDetails(JSONObject pricingObject) {

        if (pricingObject == null) return;

        getPricingDetails().setCurrency(pricingObject.optString("currency"));
        getPricingDetails().setPerDay(pricingObject.optDouble("per_day"));
        getPricingDetails().setPerWeek(pricingObject.optDouble("per_week"));
        getPricingDetails().setPerMonth(pricingObject.optDouble("per_month"));
        getPricingDetails().setServiceFee(pricingObject.optDouble("service_fee"));
        getPricingDetails().setCleaningFee(pricingObject.optDouble("cleaning_fee"));
        getPricingDetails().setTaxFee(pricingObject.optDouble("tax_fee"));
        getPricingDetails().setOtherFee(pricingObject.optDouble("other_fee"));

        // Missing formatted keys become empty strings, so these fields are never null after a
        // non-null block is parsed.
        getPricingDetails().setOtherFeeFormatted(pricingObject.optString("other_fee_formatted"));
        getPricingDetails().setTaxFeeFormatted(pricingObject.optString("tax_fee_formatted"));
        getPricingDetails().setServiceFeeFormatted(pricingObject.optString("service_fee_formatted"));
        getPricingDetails().setPerHourFormatted(pricingObject.optString("per_hour_formatted"));

        getPricingDetails().setPaymentAmt(pricingObject.optString("paid_amount"));
        getPricingDetails().setPaymentAmtFormatted(pricingObject.optString("paid_amount_formatted"));
        getPricingDetails().setPaymentDate(pricingObject.optString("paid_date"));
        getPricingDetails().setPaymentMode(pricingObject.optString("payment_mode"));
        getPricingDetails().setPaymentId(pricingObject.optString("payment_id"));
    }

    /**
     * Holds rates and fees both as numbers and as formatted strings; nothing in this class
     * computes one from the other.
     */
    public static class PricingDetails {

        private String currency;

        /**
         * NaN when per_day was absent from a parsed block; 0.0 if no block was parsed.
         */
        private double perDay;

        private double perWeek;

        private double perMonth;

        private double serviceFee;

        private double cleaningFee;

        private double taxFee;

        private double otherFee;

        /**
         * Kept as the raw paid_amount string, unlike the double fees, so no numeric parsing or
         * rounding happens here.
         */
        private String paymentAmt;

        private String paymentAmtFormatted;

        private String paymentDate;

        private String paymentMode;

        private String paymentId;

        private String serviceFeeFormatted;

        private String taxFeeFormatted;

        private String otherFeeFormatted;

        /**
         * Only a formatted string exists for the hourly rate; this class has no numeric per-hour
         * field.
         */
        private String perHourFormatted;

        public String getOtherFeeFormatted() {
            return otherFeeFormatted;
        }

        public void setOtherFeeFormatted(String otherFeeFormatted) {
            this.otherFeeFormatted = otherFeeFormatted;
        }

        public String getServiceFeeFormatted() {
            return serviceFeeFormatted;
        }

        public void setServiceFeeFormatted(String serviceFeeFormatted) {
            this.serviceFeeFormatted = serviceFeeFormatted;
        }

        public String getTaxFeeFormatted() {
            return taxFeeFormatted;
        }

        public void setTaxFeeFormatted(String taxFeeFormatted) {
            this.taxFeeFormatted = taxFeeFormatted;
        }

        public String getPerHourFormatted() {
            return perHourFormatted;
        }

        public void setPerHourFormatted(String perHourFormatted) {
            this.perHourFormatted = perHourFormatted;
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

}
