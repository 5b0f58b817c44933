/*
 * Keeps one shared, process-wide record of the current search and booking: chosen location, start
 * and end time, guest counts, price and fee strings, host details and the list of filter chips.
 * Screens read and write it through getInstance, and getFilterMap turns this state into key/value
 * parameters for a search request. The filter list is read by position: index 0 is the date range,
 * 1 the guests and 2 the extra filters. setFilterItems must supply those items before getFilterMap
 * or the clear methods can act on them. Start and end times are created lazily the first time a
 * getter reads them.
 */
package com.valvarex.rentparkuser.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.util.AppUtils;
import com.google.android.gms.maps.model.LatLng;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BookingInfoSingleton {

    /**
     * Created eagerly when the class loads, and the private constructor allows no other instance,
     * so all state below is shared and lasts until the process ends.
     */
    private static BookingInfoSingleton bookingInfoSingleton = new BookingInfoSingleton();

    /**
     * Boxed so that it stays null until a booking id is set.
     */
    private  Integer bookingId;

    private int maxGuests;
    private int minGuests;
    private int minNights;
    private LatLng selectedLocationPos;

    private ArrayList<FilterItem> filterItems;

    private String mobile = "";

    private String image = "";

    private String title = "";

    /**
     * Prices and fees are kept as ready-to-show strings; nothing in this class parses or sums
     * them.
     */
    private String perDayAmount;
    private String perDaySymbol;

    private String totalDays;
    private String totalDaysAmount;

    private String cleaningFee;
    private String serviceFee;
    private String taxFee;
    private String totalAmount;
    private String paymentMode = null;

    private String description;

    private Map<String,String> filters;

    private String selectedLocation = "";

    /**
     * Compared with equals, so a location whose text exactly matches this string is treated as
     * unset.
     */
    private String selectedLocationHint = "Try searching 'Bengaluru'";

    private int hostId =0;


    /**
     * Null means not chosen. The getters fill in defaults, but getFilterMap and
     * isDateFilterApplied read the fields directly, so they see null as no date filter.
     */
    private Calendar fromDate,toDate;
    private String checkIn = "",checkOut = "";
    /**
     * The three separate counts feed the guest total, the guest text and the guest filter; a zero
     * count means that kind of guest is not filtered on.
     */
    private int totalGuests = 0,totalAdults = 0,totalChildren= 0,totalInfants = 0;
    private String messageToHost = "";

    private Vehicle chosenVehicle;

    private double hostRating;
    private String hostName;


    private BookingInfoSingleton(){
        paymentMode = "";
        description = "";
        filters = new HashMap<>();
        filterItems = new ArrayList<>();

        perDayAmount = "";
        perDaySymbol = "";

        totalDays = "";
        totalDaysAmount = "";

        cleaningFee = "";
        serviceFee = "";
        taxFee = "";
        totalAmount = "";
    }

    public static BookingInfoSingleton getInstance(){ return bookingInfoSingleton;}

    public int getMaxGuests() {
        return maxGuests;
    }

    public void setMaxGuests(int maxGuests) {
        this.maxGuests = maxGuests;
    }

    public int getMinGuests() {
        return minGuests;
    }

    public void setMinGuests(int minGuests) {
        // Choosing a minimum also replaces the adult count with it; for example, setMinGuests(2)
        // leaves totalAdults at 2.
        setTotalAdults(minGuests);
        this.minGuests = minGuests;
    }

    public LatLng getSelectedLocationPos() {
        return selectedLocationPos;
    }

    public void setSelectedLocationPos(LatLng selectedLocationPos) {
        this.selectedLocationPos = selectedLocationPos;
    }

    public int getMinNights() {
        return minNights;
    }

    public void setMinNights(int minNights) {
        this.minNights = minNights;
    }

    public ArrayList<FilterItem> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(ArrayList<FilterItem> filterItems) {
        // Appends instead of replacing, so a second call adds items after the existing ones, and
        // positions 0 to 2 keep the first set.
        this.filterItems.addAll(filterItems);
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getPerDayAmount() {
        return perDayAmount;
    }

    public void setPerDayAmount(String perDayAmount) {
        this.perDayAmount = perDayAmount;
    }

    public String getPerDaySymbol() {
        return perDaySymbol;
    }

    public void setPerDaySymbol(String perDaySymbol) {
        this.perDaySymbol = perDaySymbol;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getTotalDaysAmount() {
        return totalDaysAmount;
    }

    public void setTotalDaysAmount(String totalDaysAmount) {
        this.totalDaysAmount = totalDaysAmount;
    }

    public String getCleaningFee() {
        return cleaningFee;
    }

    public void setCleaningFee(String cleaningFee) {
        this.cleaningFee = cleaningFee;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public int getTotalGuests() {
        // Derived from the three counts; for example, 2 adults, 1 child and 0 infants give 3.
        return getTotalAdults() + getTotalChildren() + getTotalInfants();
    }

    public void setTotalGuests(int totalGuests) {
        this.totalGuests = totalGuests;
    }

    public Map<String, String> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, String> filters) {
        this.filters = filters;
    }

    public Calendar getFromDate() {
        // The first read with no start set creates the default start: the next multiple of five
        // minutes, plus one hour.
        if(fromDate == null){
            setInitFromDate();
        }
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Unlike the Calendar overload, this overload also keeps the range ordered.
     */
    public void setFromDate(Date fromDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        this.fromDate = calendar;

        if(this.toDate != null){
            // If the new start passes the current end, the end is reset to three hours after the
            // new start; for example, a start of 15:00 with an end of 14:10 gives an end of 18:00.
            if(this.fromDate.after(this.toDate)){
                setInitToDate();
            }
        }
    }

    public Calendar getToDate() {

        // Lazy default. It is derived from the start, which getFromDate sets first when needed.
        if(toDate == null){
            setInitToDate();
        }
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    /**
     * Does not compare with the start, so an end earlier than the start is stored as given.
     */
    public void setToDate(Date toDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(toDate);
        this.toDate = calendar;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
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


    public String getGuestsInfo(){
        return MessageFormat.format("Adults: {0}\nChildren: {1}\nInfants: {2}",
                getTotalAdults(),getTotalChildren(),getTotalInfants());
    }


    public int getTotalAdults() {
        return totalAdults;
    }

    public void setTotalAdults(int totalAdults) {
        this.totalAdults = totalAdults;
    }

    public int getTotalChildren() {
        return totalChildren;
    }

    public void setTotalChildren(int totalChildren) {
        this.totalChildren = totalChildren;
    }

    public int getTotalInfants() {
        return totalInfants;
    }

    public void setTotalInfants(int totalInfants) {
        this.totalInfants = totalInfants;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateInfo() {
        // Goes through the lazy getters, so with no dates set it creates and shows the default
        // range. The pattern gives the day number and the abbreviated month name in the default
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM");
        return String.format("%s - %s",simpleDateFormat.format(getFromDate().getTime()),simpleDateFormat.format(getToDate().getTime()));
    }


    public String getFromDateInApiFormat(){
        // A 24-hour pattern with minutes, used as from_date in getFilterMap; a null start is
        // replaced by the default first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(getFromDate().getTime());
    }

    public String getToDateInApiFormat(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(getToDate().getTime());
    }

    public String getFromDateInDisplayFormat(){
        // Passes the field itself, not getFromDate, so no default start is created here.
        return getDateInDisplayFormat(fromDate);
    }


    public String getToDateInDisplayFormat(){
        return getDateInDisplayFormat(toDate);
    }

    @SuppressLint("SimpleDateFormat")
    private String getDateInDisplayFormat(Calendar date){

        // Today and tomorrow are shown as a word plus a 12-hour time, such as "Today, 03:15 PM";
        // other days get the full date with the same 12-hour time.
        if(AppUtils.isToday(date))
            return MessageFormat.format("Today, {0}", new SimpleDateFormat("hh:mm a").format(date.getTime()));

        if(AppUtils.isTomorrow(date))
            return MessageFormat.format("Tomorrow, {0}", new SimpleDateFormat("hh:mm a").format(date.getTime()));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        return dateFormat.format(date.getTime());
    }

    public String getGuestsAndNight(){
        // MessageFormat formats the integer guest count with the locale's grouping, so 1200
        // becomes "1,200", while totalDays is inserted as the stored string.
        return MessageFormat.format("{0} guests. {1} ",getTotalGuests(),getTotalDays());
    }

    public String getDaysSplit(){
        // Both parts are the stored strings, giving "500 x 3" when they hold 500 and 3.
        return MessageFormat.format("{0} x {1}",getPerDayAmount(),getTotalDays());
    }


    public String getRentalDateGuestsInfo(){
        return MessageFormat.format("{0} - {1}, {2} guests",
                getFromDateInDisplayFormat(),getToDateInDisplayFormat(),getTotalGuests());
    }

    public String getMessageToHost() {
        return messageToHost;
    }

    public void setMessageToHost(String messageToHost) {
        this.messageToHost = messageToHost;
    }

    public String getRentalDateInfo(){
        return MessageFormat.format("{0} - {1}", getFromDateInDisplayFormat(),getToDateInDisplayFormat());
    }

    public String getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(String selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    /**
     * Builds request parameters only from filters that hold a value; a later put with the same key
     * replaces an earlier one.
     */
    public HashMap<String,String> getFilterMap(){
        HashMap<String ,String> map = new HashMap<>();

        // the hint text is placed in selectedLocation when filters are cleared; it is not a real location
        if(selectedLocation != null && selectedLocation.trim().length() != 0 && !selectedLocation.equals(selectedLocationHint)){
            map.put("location",selectedLocation);
            // String.valueOf gives the text form of the position, or the text "null" when no
            // position is set.
            map.put("service_location_id",String.valueOf(selectedLocationPos));

        }

        // The index chooses what each filter item means; items past index 2 add nothing.
        for (int i = 0; i < filterItems.size(); i++) {
            switch (i){
                case 0:
                    //Date Range
                    if(fromDate != null && toDate != null){
                        map.put("from_date",getFromDateInApiFormat());
                        map.put("to_date",getToDateInApiFormat());
                    }
                    break;
                // Each count is sent only when nonzero; for example, 2 adults and 0 children send
                // only adults=2.
                case 1:
                    //Guests
                    if(getTotalAdults() != 0)
                        map.put("adults",String.valueOf(getTotalAdults()));
                    if(getTotalChildren() != 0)
                        map.put("children",String.valueOf((getTotalChildren())));
                    if(getTotalInfants() != 0)
                        map.put("infants",String.valueOf(getTotalInfants()));
                    break;

                case 2:
                    //More Filters
                    for (SubFilterItem subFilterItem:filterItems.get(2).getSubFilters()) {

                        // Increment-type sub-filters send one entry for each counter with a
                        // nonzero count, keyed by its search key; every other type sends one
                        // key/value pair when its value is not blank.
                        if(subFilterItem.getSubFilterViewType() == SubFilterViewType.TYPE_INCREMENT){
                            for (int k = 0; k < subFilterItem.getIncrementItems().size(); k++) {
                                IncrementItem item = subFilterItem.getIncrementItems().get(k);
                                if(item.getCount() != 0)
                                    map.put(item.getSearchKey(),item.getCountText());
                            }
                        }else{
                            String key = subFilterItem.getKeyForItem();
                            String value = subFilterItem.getValueForItem();

                            if(value != null && value.trim().length() != 0){
                               map.put(key,value);
                            }

                        }
                    }
                    break;

            }

        }
        return map;
    }

    public void clearFilters(Context context){

        // Resets all four groups; afterwards getFromDate and getToDate create fresh defaults on
        // their next read.
        clearLocationFilters();
        clearDateFilters(context);
        clearGuestFilters(context);
        clearMoreFilters(context);
    }

    private void clearLocationFilters(){
        // Stores the hint as the sentinel, which getFilterMap and isLocationFilterApplied read as
        // no location.
        selectedLocation = selectedLocationHint;
        selectedLocationPos = null;
    }

    public void clearDateFilters(Context context){
        // Only index 0 is touched: the chip goes back to unapplied, its plain title, black text
        // and a black-border background. With a shorter list the display reset is skipped, but the
        // dates are still cleared.
        for (int i = 0; i < filterItems.size(); i++) {

            if(i == 0){
                FilterItem filterItem = filterItems.get(i);
                filterItem.setApplied(false);
                filterItem.setTitleToDisplay(filterItem.getTitle());
                filterItem.setTextColor(context.getResources().getColor(R.color.black));
                filterItem.setBackground(context.getResources().getDrawable(R.drawable.drawable_black_border));
            }
        }
        this.toDate = null;
        this.fromDate = null;
    }

    public void clearGuestFilters(Context context){
        // The same display reset, for index 1. All three counts go to zero, which
        // isGuestFilterApplied and getFilterMap read as no guest filter.
        for (int i = 0; i < filterItems.size(); i++) {
            if(i == 1){
                FilterItem filterItem = filterItems.get(i);
                filterItem.setApplied(false);
                filterItem.setTitleToDisplay(filterItem.getTitle());
                filterItem.setTextColor(context.getResources().getColor(R.color.black));
                filterItem.setBackground(context.getResources().getDrawable(R.drawable.drawable_black_border));
            }
        }

        this.totalInfants = 0;
        this.totalChildren = 0;
        this.totalAdults = 0;

    }

    public void clearMoreFilters(Context context){
        for (int i = 0; i < filterItems.size(); i++) {
            if(i == 2){
                FilterItem filterItem = filterItems.get(i);
                filterItem.setApplied(false);
                filterItem.setTitleToDisplay(filterItem.getTitle());
                filterItem.setTextColor(context.getResources().getColor(R.color.black));
                filterItem.setBackground(context.getResources().getDrawable(R.drawable.drawable_black_border));

                for (SubFilterItem subFilterItem:filterItem.getSubFilters()) {
                    // Each sub-filter is reset by its view type; a type without a case here is
                    // left as it is.
                    switch (subFilterItem.getSubFilterViewType()){
                        case TYPE_CHECKBOX:
                        case TYPE_RADIO:
                            subFilterItem.clearCheckableOptions();
                            break;

                        case TYPE_RANGE:
                            subFilterItem.setMinInput("");
                            subFilterItem.setMaxInput("");
                            break;

                        case TYPE_INCREMENT:
                            subFilterItem.clearIncrements();
                            break;

                        case TYPE_SWITCH:
                            subFilterItem.setChecked(false);
                            break;
                    }
                }
            }
        }

    }

    public boolean isAnyFilterApplied(){
        // Stops at the first group that reports applied.
        return isLocationFilterApplied() || isDateFilterApplied() || isGuestFilterApplied() || isMoreFiltersApplied();
    }

    public boolean isLocationFilterApplied(){
        // Same rule as getFilterMap: a blank value or the hint is no location.
        return selectedLocation.trim().length() != 0 && !selectedLocation.equals(selectedLocationHint);
    }

    public boolean isDateFilterApplied(){
        // Needs both ends; one end alone counts as not applied.
        return (fromDate != null && toDate!= null);
    }


    public boolean isGuestFilterApplied(){
        return (getTotalAdults() != 0 || getTotalChildren() != 0 || getTotalInfants() != 0);
    }

    public boolean isMoreFiltersApplied(){
        // Checks only the sub-filters of the item at index 2 and returns true at the first that
        // reports applied; with fewer than three items it returns false.
        for (int i = 2; i < filterItems.size(); i++) {
            for (SubFilterItem subFilterItem:filterItems.get(2).getSubFilters()) {
                if(subFilterItem.isApplied())
                    return true;
            }
        }
        return false;
    }

    public void onDestroy() {

    }

    public Vehicle getChosenVehicle() {
        return chosenVehicle;
    }

    public void setChosenVehicle(Vehicle chosenVehicle) {
        this.chosenVehicle = chosenVehicle;
    }

    public double getHostRating() {
        return hostRating;
    }

    public void setHostRating(double hostRating) {
        this.hostRating = hostRating;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Resets the start first, so the end is computed from the new start instead of an older one.
     */
    public void setInitTimeFrame(){
        setInitFromDate();
        setInitToDate();
    }

    /**
     * Rounds the current time up to a multiple of five minutes, one minute at a time, then adds an
     * hour; 10:07 becomes 10:10 and then 11:10. Seconds and milliseconds are kept from the current
     * time.
     */
    private void setInitFromDate(){
        Calendar now = Calendar.getInstance();

        while (now.get(Calendar.MINUTE) % 5 != 0){
            now.add(Calendar.MINUTE,1);
        }

        //set initial from with 1 hour
        now.add(Calendar.HOUR_OF_DAY,1);
        setFromDate(now);
    }

    /**
     * Copies the start (creating it first if unset), applies the same rounding and adds three
     * hours; a start of 11:10 gives 14:10.
     */
    private void setInitToDate(){
        Calendar now = Calendar.getInstance();
        now.setTime(getFromDate().getTime());

        while (now.get(Calendar.MINUTE) % 5 != 0){
            now.add(Calendar.MINUTE,1);
        }

        //set initial to date with 3 hours
        now.add(Calendar.HOUR_OF_DAY,3);
        setToDate(now);
    }

}
