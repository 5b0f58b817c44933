/*
 * Turns JSON payloads from the server into the app's model objects: home categories and sections,
 * location groups, chat lists and messages, trips, reviews, notifications, search filters, rules,
 * parking lots and vehicles. Every method is static and reads fields through the org.json opt*
 * getters, so a missing key yields that getter's default instead of throwing. Most public list
 * parsers loop over an array, hand each element to a private single-item parser, and drop elements
 * for which that parser returns null. No state is shared between calls, apart from
 * parseCategorySet, which fills an object the caller passes in.
 */
package com.valvarex.rentparkuser.network;

import android.content.Context;
import android.util.Log;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ChatListItem;
import com.valvarex.rentparkuser.model.ChatMessage;
import com.valvarex.rentparkuser.model.CheckableOptionItem;
import com.valvarex.rentparkuser.model.FilterItem;
import com.valvarex.rentparkuser.model.FilterType;
import com.valvarex.rentparkuser.model.HomeCategorySet;
import com.valvarex.rentparkuser.model.HomeLocationBased;
import com.valvarex.rentparkuser.model.HomeSection;
import com.valvarex.rentparkuser.model.IncrementItem;
import com.valvarex.rentparkuser.model.KeyValuePair;
import com.valvarex.rentparkuser.model.Notification;
import com.valvarex.rentparkuser.model.ParkingLot;
import com.valvarex.rentparkuser.model.RentalCategory;
import com.valvarex.rentparkuser.model.RentalHome;
import com.valvarex.rentparkuser.model.ReviewForHost;
import com.valvarex.rentparkuser.model.SubFilterItem;
import com.valvarex.rentparkuser.model.SubFilterViewType;
import com.valvarex.rentparkuser.model.TripItem;
import com.valvarex.rentparkuser.model.Vehicle;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserUtils {

    /**
     * Accepted values of the home_section_type key, compared with a string switch in
     * parseHomeSection; any other value, including a missing key, falls through to the horizontal
     * layout.
     */
    private static final String HOME_SECTION_TYPE_HORIZONTAL = "HORIZONTAL";
    private static final String HOME_SECTION_TYPE_VERTICAL = "VERTICAL";
    private static final String HOME_SECTION_TYPE_GRID = "GRID";

    /**
     * Fills the caller's HomeCategorySet in place and returns that same instance, so a null
     * jsonObject hands the object back unchanged. The existing categories are cleared only when a
     * "data" array is present, so a payload without "data" keeps the categories from any earlier
     * fill while still overwriting the title and other header fields.
     */
    public static HomeCategorySet parseCategorySet(HomeCategorySet homeCategorySet, JSONObject jsonObject) {
        JSONArray data;

        if (jsonObject == null) {
            return homeCategorySet;
        }

        homeCategorySet.setTitle(jsonObject.optString("title"));
        homeCategorySet.setDescription(jsonObject.optString("description"));
        homeCategorySet.setApiPageType(jsonObject.optString("api_page_type"));
        homeCategorySet.setApiPageTypeId(jsonObject.optString("api_page_type_id"));
        // optInt gives 0 for a missing key, so a payload without is_see_all reads as false. Only
        // the exact value 1 turns it on.
        homeCategorySet.setSeeAllApi(jsonObject.optInt("is_see_all") == 1);

        data = jsonObject.optJSONArray("data");

        if (data != null) {

            // Clearing before adding makes each fill replace the category list instead of
            // appending to it, so repeated fills do not pile up duplicates.
            homeCategorySet.getCategories().clear();

            for (int j = 0; j < data.length(); j++) {
                // Elements that are not JSON objects come back from optJSONObject as null, and
                // parseCategory returns null for them, so they are skipped.
                RentalCategory category = parseCategory(data.optJSONObject(j));
                if (category != null) {
                    homeCategorySet.getCategories().add(category);
                }
            }

        }

        return homeCategorySet;
    }

    /**
     * Maps one category object using the keys name, category_id and picture. It returns null for a
     * null input so that the caller's null check can drop the element.
     */
    private static RentalCategory parseCategory(JSONObject jsonObject) {
        RentalCategory category = new RentalCategory();

        if (jsonObject == null) {
            return null;
        }

        category.setTitle(jsonObject.optString("name"));
        category.setId(jsonObject.optInt("category_id"));
        category.setImageUrl(jsonObject.optString("picture"));

        return category;
    }

    /**
     * Builds one HomeSection whose card layout and see-all flag depend on the payload. When
     * shouldExpandCards is true, home_section_type is ignored, and the section is always a grid
     * with no see-all. It returns null for a null input; parseHomeSectionArray relies on that to
     * skip the element.
     */
    public static HomeSection parseHomeSection(JSONObject jsonObject, boolean shouldExpandCards) {

        HomeSection section = new HomeSection();

        if (jsonObject == null) {
            return null;
        }

        section.setTitle(jsonObject.optString("title"));
        section.setDescription(jsonObject.optString("description"));

        // parseHomes never returns null: a missing "data" array gives an empty list. The size
        // checks below and in parseHomeSectionArray therefore run on a real list.
        section.setHomes(parseHomes(jsonObject.optJSONArray("data")));
        section.setUrlPageId(jsonObject.optString("api_page_type_id"));
        section.setUrlType(jsonObject.optString("api_page_type"));

        if (!shouldExpandCards) {

            switch (jsonObject.optString("home_section_type")) {
                case HOME_SECTION_TYPE_GRID:
                    section.setShouldShowSeeAll(false);
                    section.setHomeSectionType(HomeSection.HomeSectionType.HOME_SECTION_GRID);
                    break;
                case HOME_SECTION_TYPE_VERTICAL:
                    // A vertical section offers see-all only when it holds more than four homes.
                    // With 5 homes the flag is true; with exactly 4 it is false.
                    section.setShouldShowSeeAll(section.getHomes().size() > 4);
                    section.setHomeSectionType(HomeSection.HomeSectionType.HOME_SECTION_VERTICAL);
                    break;
                default:
                    section.setShouldShowSeeAll(false);
                    section.setHomeSectionType(HomeSection.HomeSectionType.HOME_SECTION_HORIZONTAL);
                    break;
            }

        } else {
            section.setShouldShowSeeAll(false);
            section.setHomeSectionType(HomeSection.HomeSectionType.HOME_SECTION_GRID);
        }

        return section;
    }

    /**
     * Maps each object in the array to a RentalHome, skipping elements that are not objects, and
     * returns an empty list for a null array. Note that the displayed price type comes from
     * per_hour_symbol while the formatted price comes from per_day_formatted.
     */
    public static ArrayList<RentalHome> parseHomes(JSONArray jsonArray) {
        ArrayList<RentalHome> homes = new ArrayList<>();
        if (jsonArray == null) {
            return homes;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);

            if (jsonObject != null) {
                RentalHome home = new RentalHome();
                home.setHostId(jsonObject.optInt("host_id"));
                home.setWishlistId(jsonObject.optInt("wishlist_id"));
                home.setHostName(jsonObject.optString("host_name"));
                home.setHostDescription(jsonObject.optString("host_description"));
                home.setHostImage(jsonObject.optString("host_picture"));
                // The ratings are read with optDouble, whereas parseParkingLot reads the same key
                // names with optInt. Fractional ratings are kept here.
                home.setOverallRating(jsonObject.optDouble("overall_ratings"));
                home.setTotalRating(jsonObject.optDouble("total_ratings"));
                home.setProviderId(jsonObject.optInt("provider_id"));
                home.setCurrency(jsonObject.optString("currency"));
                home.setPriceToDisplayType(jsonObject.optString("per_hour_symbol"));
                home.setPriceToDisplayFormatted(jsonObject.optString("per_day_formatted"));
                home.setHostLocationName(jsonObject.optString("host_location"));
                home.setWishlistStatus(jsonObject.optInt("wishlist_status") == 1);
                // Coordinates missing from the object arrive here as optDouble's default rather
                // than as an error, so the LatLng is built regardless.
                home.setPosOnEarth(getLatLng(jsonObject.optDouble("latitude"), jsonObject.optDouble("longitude")));
                homes.add(home);
            }

        }

        return homes;
    }

    private static LatLng getLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * Parses each element as a non-expanded section and keeps only sections that have at least one
     * home. A section whose "data" is missing or empty is left out of the result.
     */
    public static ArrayList<HomeSection> parseHomeSectionArray(JSONArray jsonArray) {

        ArrayList<HomeSection> sections = new ArrayList<>();
        if (jsonArray == null) {
            return sections;
        }

        for (int i = 0; i < jsonArray.length(); i++) {

            HomeSection section = parseHomeSection(jsonArray.optJSONObject(i), false);

            if (section != null && section.getHomes() != null && section.getHomes().size() > 0) {
                sections.add(section);
            }
        }

        return sections;
    }

    /**
     * A null input returns a fresh object whose location list was never set. A non-null input
     * always receives a list, which is empty when "data" is missing or holds no objects.
     */
    public static HomeLocationBased parseLocationBasedHomes(JSONObject jsonObject) {

        HomeLocationBased homeLocationBased = new HomeLocationBased();
        JSONArray data;

        if (jsonObject == null) {
            return homeLocationBased;
        }

        homeLocationBased.setTitle(jsonObject.optString("title"));
        homeLocationBased.setDescription(jsonObject.optString("description"));
        homeLocationBased.setApiPageType(jsonObject.optString("api_page_type"));
        homeLocationBased.setApiPageTypeId(jsonObject.optString("api_page_type_id"));
        homeLocationBased.setSeeAllApi(jsonObject.optInt("is_see_all") == 1);

        ArrayList<HomeLocationBased.HomeInLocations> homeInLocationsArrayList = new ArrayList<>();

        data = jsonObject.optJSONArray("data");

        if (data != null) {
            for (int i = 0; i < data.length(); i++) {

                HomeLocationBased.HomeInLocations homes = parseLocation(data.optJSONObject(i));

                if (homes != null) {
                    homeInLocationsArrayList.add(homes);
                }

            }
        }

        homeLocationBased.setHomeInLocations(homeInLocationsArrayList);

        return homeLocationBased;

    }

    /**
     * Maps one service location using keys prefixed with service_location_. It returns null for a
     * null input so that the loop above skips it.
     */
    private static HomeLocationBased.HomeInLocations parseLocation(JSONObject jsonObject) {

        HomeLocationBased.HomeInLocations homes = new HomeLocationBased.HomeInLocations();

        if (jsonObject == null) {
            return null;
        }

        homes.setId(jsonObject.optInt("service_location_id"));
        homes.setName(jsonObject.optString("service_location_name"));
        homes.setDescription(jsonObject.optString("service_location_description"));
        homes.setImage(jsonObject.optString("service_location_picture"));

        return homes;
    }

    /**
     * Returns an empty list for a null array. Array order is kept, and elements that are not
     * objects are dropped.
     */
    public static ArrayList<ChatListItem> parseChatList(JSONArray jsonArray) {

        ArrayList<ChatListItem> chatListItems = new ArrayList<>();
        ChatListItem chatListItem;

        if (jsonArray == null) {
            return chatListItems;
        }

        for (int i = 0; i < jsonArray.length(); i++) {

            chatListItem = parseChatListItem(jsonArray.optJSONObject(i));

            if (chatListItem != null) {
                chatListItems.add(chatListItem);
            }

        }

        return chatListItems;
    }

    /**
     * Builds the preview line for a conversation. When type is "up", the message gets a "You: "
     * prefix. For example, type "up" with message "See you" gives "You: See you"; any other type
     * leaves the text as is.
     */
    private static ChatListItem parseChatListItem(JSONObject jsonObject) {

        ChatListItem chatListItem = new ChatListItem();

        if (jsonObject == null) {
            return null;
        }

        chatListItem.setBookingId(jsonObject.optInt("booking_id"));
        chatListItem.setProviderId(jsonObject.optInt("provider_id"));
        chatListItem.setPersonName(jsonObject.optString("provider_name"));
        chatListItem.setPersonImage(jsonObject.optString("provider_picture"));
        chatListItem.setHostId(jsonObject.optInt("host_id"));

        StringBuilder stringBuilder = new StringBuilder();
        if (jsonObject.optString("type").equals("up")) {
            stringBuilder.append("You: ");
        }

        stringBuilder.append(jsonObject.optString("message"));

        chatListItem.setPersonRecentMessage(stringBuilder.toString());
        chatListItem.setRecentMessageDate(jsonObject.optString("updated_at"));

        return chatListItem;
    }

    /**
     * Walks the array from the end to the start, so the returned list is in reverse array order.
     * For messages [a, b, c], the result is [c, b, a].
     */
    public static ArrayList<ChatMessage> parseChatMessages(JSONArray jsonArray) {

        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        ChatMessage chatMessage;

        if (jsonArray == null) {
            return chatMessages;
        }

        // The loop starts at an index equal to the length. optJSONObject returns null for that
        // out-of-range index, and the null check below drops it, so only the real elements are
        // added.
        for (int i = jsonArray.length(); i >= 0; i--) {
            chatMessage = parseChatMessage(jsonArray.optJSONObject(i));

            if (chatMessage != null) {
                chatMessages.add(chatMessage);
            }

        }

        return chatMessages;
    }

    private static ChatMessage parseChatMessage(JSONObject jsonObject) {

        ChatMessage chatMessage = new ChatMessage();

        if (jsonObject == null) {
            return null;
        }

        chatMessage.setBookingId(jsonObject.optInt("booking_id"));
        chatMessage.setProviderId(jsonObject.optInt("provider_id"));

        chatMessage.setPersonImage(jsonObject.optString("provider_picture"));

        // The same "up" marker that adds the "You: " prefix in the chat list decides here which
        // messages are flagged as the user's own.
        chatMessage.setMyText(jsonObject.optString("type").equals("up"));

        chatMessage.setMessageText(jsonObject.optString("message"));
        chatMessage.setMessageTime(jsonObject.optString("updated_at"));

        return chatMessage;
    }

    /**
     * Keeps array order and skips elements that parseTripItem returns as null. A null array gives
     * an empty list.
     */
    public static ArrayList<TripItem> parseTrips(JSONArray jsonArray) {

        ArrayList<TripItem> trips = new ArrayList<>();
        TripItem item;

        if (jsonArray == null) {
            return trips;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            item = parseTripItem(jsonArray.optJSONObject(i));

            if (item != null) {
                trips.add(item);
            }

        }

        return trips;

    }

    private static TripItem parseTripItem(JSONObject optJSONObject) {

        TripItem tripItem = new TripItem();

        if (optJSONObject == null) {
            return null;
        }

        tripItem.setBookingId(optJSONObject.optInt("booking_id"));
        tripItem.setHostId(optJSONObject.optInt("host_id"));
        tripItem.setProviderId(optJSONObject.optInt("provider_id"));
        tripItem.setHostImage(optJSONObject.optString("host_picture"));
        tripItem.setHostName(optJSONObject.optString("host_name"));
        tripItem.setHostType(optJSONObject.optString("host_type"));
        tripItem.setHostLocation(optJSONObject.optString("host_location"));
        tripItem.setCheckIn(optJSONObject.optString("checkin"));
        tripItem.setCheckOut(optJSONObject.optString("checkout"));
        tripItem.setInWishList(optJSONObject.optInt("wishlist_status") == 1);
        tripItem.setStatus(optJSONObject.optString("status_text"));

        // setStarted is called only when a "buttons" object is present. Without it, the flag keeps
        // whatever value a new TripItem starts with.
        JSONObject buttons = optJSONObject.optJSONObject("buttons");

        if (buttons != null) {

            // The trip counts as started only when checkout_btn_status is exactly 1.
            tripItem.setStarted(buttons.optInt("checkout_btn_status") == 1);

        }

        return tripItem;

    }

    /**
     * Creates one ReviewForHost per array element, in array order. The ratings value is read with
     * optInt.
     */
    public static ArrayList<ReviewForHost> parseReviewsForHosts(JSONArray jsonArray) {

        ArrayList<ReviewForHost> reviewForHosts = new ArrayList<>();
        ReviewForHost reviewForHost;
        JSONObject object;

        if (jsonArray == null) {
            return reviewForHosts;
        }

        for (int i = 0; i < jsonArray.length(); i++) {

            object = jsonArray.optJSONObject(i);

            reviewForHost = new ReviewForHost();

            reviewForHost.setBookingUserReviewId(object.optInt("booking_user_review_id"));
            reviewForHost.setUserId(object.optInt("user_id"));
            reviewForHost.setUserName(object.optString("user_name"));
            reviewForHost.setUserPicture(object.optString("user_picture"));
            reviewForHost.setRatings(object.optInt("ratings"));
            reviewForHost.setReview(object.optString("review"));
            reviewForHost.setCreatedAt(object.optString("created_at"));

            reviewForHosts.add(reviewForHost);
        }

        return reviewForHosts;
    }

    /**
     * Builds one Notification per object element, in array order, skipping entries that are not
     * objects. A null array gives an empty list.
     */
    public static ArrayList<Notification> parseNotifications(JSONArray jsonArray) {

        ArrayList<Notification> notifications = new ArrayList<>();
        Notification notification;

        if (jsonArray == null) {
            return notifications;
        }

        JSONObject object;

        for (int i = 0; i < jsonArray.length(); i++) {

            object = jsonArray.optJSONObject(i);

            if (object != null) {

                notification = new Notification();

                notification.setBookingId(object.optInt("booking_id"));
                notification.setHostId(object.optInt("host_id"));
                notification.setMessage(object.optString("message"));

                // Stays null unless notification_status is between 1 and 5, so an unknown or
                // missing status leaves the redirect status null.
                Notification.notificationStatus status = null;

                switch (object.optInt("notification_status")) {
                    case 1:
                        status = Notification.notificationStatus.BELL_NOTIFICATION_REDIRECT_HOME;
                        break;
                    case 2:
                        status = Notification.notificationStatus.BELL_NOTIFICATION_REDIRECT_HOST_VIEW;
                        break;
                    case 3:
                        status = Notification.notificationStatus.BELL_NOTIFICATION_REDIRECT_BOOKINGS;
                        break;
                    case 4:
                        status = Notification.notificationStatus.BELL_NOTIFICATION_REDIRECT_BOOKING_VIEW;
                        break;
                    case 5:
                        status = Notification.notificationStatus.BELL_NOTIFICATION_REDIRECT_CHAT;
                        break;
                }

                notification.setRedirectStatus(status);
                notification.setReceiver(object.optString("receiver"));
                notification.setPicture(object.optString("picture"));

                notifications.add(notification);
            }

        }

        return notifications;
    }

    /**
     * Unlike the other list parsers, this adds exactly one FilterItem per array element.
     * parseFilter returns an empty FilterItem instead of null for a non-object entry, so such
     * entries still take a slot. The Context is needed only to resolve the color and drawable
     * resources.
     */
    public static ArrayList<FilterItem> parseFilters(Context context, JSONArray jsonArray) {

        ArrayList<FilterItem> filterItems = new ArrayList<>();

        if (jsonArray == null) {
            return filterItems;
        }

        for (int i = 0; i < jsonArray.length(); i++) {

            filterItems.add(parseFilter(context, jsonArray.optJSONObject(i)));

        }

        return filterItems;
    }

    /**
     * The text color, border drawable and sub-filters are set only when the object is non-null.
     * Otherwise the FilterItem is returned with none of its setters called.
     */
    private static FilterItem parseFilter(Context context, JSONObject optJSONObject) {

        FilterItem filterItem = new FilterItem();

        if (optJSONObject != null) {
            filterItem.setTitle(optJSONObject.optString("title"));
            // The numeric search_type chooses the filter kind through parseFilterType: 1 is date,
            // 2 is guest, and anything else, including a missing key, is others.
            filterItem.setFilterType(parseFilterType(optJSONObject.optInt("search_type")));
            filterItem.setTextColor(context.getResources().getColor(R.color.black));
            filterItem.setBackground(context.getResources().getDrawable(R.drawable.drawable_black_border));
            filterItem.setShouldDisplay(optJSONObject.optInt("should_display_the_filter") == 1);

            filterItem.setSubFilters(parseFilterSubItems(optJSONObject.optJSONArray("data")));
        }

        return filterItem;
    }

    /**
     * Keeps only the sub-filters whose type is one of the five handled ones. parseSubFilterItem
     * returns null for the rest, and those are dropped here.
     */
    private static ArrayList<SubFilterItem> parseFilterSubItems(JSONArray optJSONArray) {

        ArrayList<SubFilterItem> filterItems = new ArrayList<>();
        SubFilterItem subFilterItem;

        if (optJSONArray == null) {
            return filterItems;
        }

        for (int i = 0; i < optJSONArray.length(); i++) {

            subFilterItem = parseSubFilterItem(optJSONArray.optJSONObject(i));

            if (subFilterItem != null) {
                filterItems.add(subFilterItem);
            }

        }

        return filterItems;
    }

    /**
     * Reads the common fields first and then switches on the "type" string to set the view type
     * and its type-specific data. The search_type key is read here as a string, while the parent
     * filter reads it as an int.
     */
    private static SubFilterItem parseSubFilterItem(JSONObject optJSONObject) {

        SubFilterItem item = new SubFilterItem();

        if (optJSONObject == null) {
            return null;
        }

        item.setTitle(optJSONObject.optString("title"));
        item.setKeyForItem(optJSONObject.optString("search_key"));
        item.setSearchType(optJSONObject.optString("search_type"));
        item.setShouldDisplay(optJSONObject.optInt("should_display_the_filter") == 1);

        // Checkbox and radio both read a "data" array of options, increment reads a "data" array
        // of counters, and switch has no data. Range reads "data" as a single object rather than
        // an array.
        switch (optJSONObject.optString("type")) {

            case "checkbox":
                item.setSubFilterViewType(SubFilterViewType.TYPE_CHECKBOX);
                item.setOptions(parseCheckableItems(optJSONObject.optJSONArray("data")));
                break;
            case "increment":
                item.setSubFilterViewType(SubFilterViewType.TYPE_INCREMENT);
                item.setIncrementItems(parseIncrementables(optJSONObject.optJSONArray("data")));
                break;
            case "switch":
                item.setSubFilterViewType(SubFilterViewType.TYPE_SWITCH);
                item.setChecked(false);
                break;
            case "radio":
                item.setSubFilterViewType(SubFilterViewType.TYPE_RADIO);
                item.setOptions(parseCheckableItems(optJSONObject.optJSONArray("data")));
                break;
            case "range":
                item.setSubFilterViewType(SubFilterViewType.TYPE_RANGE);
                JSONObject jsonObject = optJSONObject.optJSONObject("data");

                // When the range data object is missing, both hints become empty strings instead
                // of null.
                item.setMinHint(jsonObject == null ? "" : jsonObject.optString("min_price"));
                item.setMaxHint(jsonObject == null ? "" : jsonObject.optString("max_price"));

                break;
            default:
                // An unrecognized or missing type discards the whole sub-filter, even though its
                // title and key were already read.
                return null;

        }

        return item;
    }

    /**
     * Maps each counter object, skipping entries that are not objects, and returns an empty list
     * for a null array. The min, max and count values come from optInt, so a missing one becomes
     * 0.
     */
    private static ArrayList<IncrementItem> parseIncrementables(JSONArray optJSONArray) {

        ArrayList<IncrementItem> incrementables = new ArrayList<>();

        if (optJSONArray == null) {
            return incrementables;
        }

        JSONObject optJSONObject;
        IncrementItem incrementItem;

        for (int i = 0; i < optJSONArray.length(); i++) {

            optJSONObject = optJSONArray.optJSONObject(i);

            if (optJSONObject != null) {
                incrementItem = new IncrementItem();

                incrementItem.setTitle(optJSONObject.optString("title"));
                incrementItem.setDescription(optJSONObject.optString("description"));
                incrementItem.setMin(optJSONObject.optInt("min"));
                incrementItem.setMax(optJSONObject.optInt("max"));
                incrementItem.setCount(optJSONObject.optInt("count"));
                incrementItem.setSearchKey(optJSONObject.optString("search_key"));

                incrementables.add(incrementItem);
            }

        }

        return incrementables;
    }

    /**
     * Builds one option per object element from its title, description and search_value. Each
     * option is given false as the third constructor argument.
     */
    private static ArrayList<CheckableOptionItem> parseCheckableItems(JSONArray optJSONArray) {
        ArrayList<CheckableOptionItem> checkableItems = new ArrayList<>();
        JSONObject optJSONObject;

        if (optJSONArray == null) {
            return checkableItems;
        }

        for (int i = 0; i < optJSONArray.length(); i++) {

            optJSONObject = optJSONArray.optJSONObject(i);

            if (optJSONObject != null) {
                checkableItems.add(new CheckableOptionItem(optJSONObject.optString("title"), optJSONObject.optString("description"), false, optJSONObject.optString("search_value")));
            }

        }

        return checkableItems;
    }

    /**
     * Maps search_type to a FilterType: 1 gives a date filter, 2 gives a guest filter, and every
     * other value, including 0 from a missing key, gives TYPE_OTHERS.
     */
    private static FilterType parseFilterType(int searchType) {

        switch (searchType) {
            case 1:
                return FilterType.TYPE_FILTER_DATE;
            case 2:
                return FilterType.TYPE_FILTER_GUEST;
            default:
                return FilterType.TYPE_OTHERS;
        }

    }

    /**
     * Turns each object's title and description into a KeyValuePair, keeping array order and
     * skipping entries that are not objects.
     */
    public static ArrayList<KeyValuePair> parseRules(JSONArray jsonArray) {

        ArrayList<KeyValuePair> keyValuePairList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject optJSONObject = jsonArray.optJSONObject(i);

            if (optJSONObject != null) {
                keyValuePairList.add(new KeyValuePair(optJSONObject.optString("title"), optJSONObject.optString("description")));
            }

        }

        return keyValuePairList;

    }

    /**
     * Unlike most parsers here, this returns null rather than an empty list for a null array, so
     * callers must tell "no array" apart from "no lots". The count is logged under the PARKING tag
     * after parsing.
     */
    public static ArrayList<ParkingLot> parseParkingLots(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<ParkingLot> parkingLots = new ArrayList<>();
        JSONObject jsonObject;
        ParkingLot parkingLot;


        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                parkingLot = parseParkingLot(jsonObject);
                if (parkingLot != null) {
                    parkingLots.add(parkingLot);
                }
            }
        }

        Log.d("PARKING", "parseParkingLots: " + parkingLots.size());
        return parkingLots;

    }

    /**
     * Returns null only for a null input. Any other object yields a ParkingLot, even if it has
     * none of the expected keys.
     */
    private static ParkingLot parseParkingLot(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        ParkingLot lot = new ParkingLot();

        lot.setHostId(jsonObject.optInt("host_id"));
        lot.setHostUniqueId(jsonObject.optString("host_unique_id"));
        lot.setHostName(jsonObject.optString("host_name"));
        lot.setHostPicture(jsonObject.optString("host_picture"));
        // optInt converts a numeric value to an int, so a fractional rating such as 4.5 is stored
        // as 4. parseHomes keeps the fraction by using optDouble.
        lot.setOverallRatings(jsonObject.optInt("overall_ratings"));
        lot.setTotalRatings(jsonObject.optInt("total_ratings"));
        lot.setProviderId(jsonObject.optInt("provider_id"));
        lot.setHostLocation(jsonObject.optString("host_location"));
        lot.setLatLng(new LatLng(jsonObject.optDouble("latitude"), jsonObject.optDouble("longitude")));
        lot.setPerHour(jsonObject.optDouble("per_hour"));
        lot.setCurrency(jsonObject.optString("currency"));
        lot.setInWishList(jsonObject.optInt("wishlist_status") == 1);
        lot.setPerHourFormatted(jsonObject.optString("per_hour_formatted"));
        lot.setPerHourSymbol(jsonObject.optString("per_hour_symbol"));
        lot.setGallery(parseGalleryImages(jsonObject.optJSONArray("gallery")));

        return lot;

    }

    /**
     * Collects the gallery entries as strings in array order, using optString for each element,
     * and returns an empty list when the gallery is missing.
     */
    private static List<String> parseGalleryImages(JSONArray array) {

        ArrayList<String> images = new ArrayList<>();

        if (array == null) {
            return images;
        }

        for (int i = 0; i < array.length(); i++) {

            images.add(array.optString(i));

        }

        return images;

    }

    /**
     * Keeps array order and skips elements that are not objects. The loop reads jsonArray.length()
     * directly, with no null guard before it.
     */
    public static ArrayList<Vehicle> parseVehicles(JSONArray jsonArray) {

        ArrayList<Vehicle> vehicles = new ArrayList<>();
        Vehicle vehicle;

        JSONObject jsonObject;

        for (int i = 0; i < jsonArray.length(); i++) {

            jsonObject = jsonArray.optJSONObject(i);

            if (jsonObject != null) {

                vehicle = parseVehicle(jsonObject);

                if (vehicle != null) {
                    vehicles.add(vehicle);
                }

            }

        }

        return vehicles;
    }

    /**
     * Public so a single vehicle object can be parsed on its own. It returns null for a null
     * input. Every parsed vehicle starts with setDefault(false); nothing in the payload is read to
     * set that flag.
     */
    public static Vehicle parseVehicle(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        Vehicle vehicle = new Vehicle();

        vehicle.setDefault(false);
        vehicle.setId(jsonObject.optInt("user_vehicle_id"));
        vehicle.setNumberPlate(jsonObject.optString("vehicle_number"));
        vehicle.setBrand(jsonObject.optString("vehicle_brand"));
        vehicle.setType(jsonObject.optString("vehicle_type"));
        vehicle.setModel(jsonObject.optString("vehicle_model"));

        return vehicle;
    }

}
