/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, which a Retrofit instance
 * turns into an implementation. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Most requests are form-encoded POSTs that carry the user's id
 * and token as fields, and list endpoints take a skip offset for paging. Responses are typed as
 * String and left for the caller to parse. The exceptions are one multipart upload and a GET to a
 * caller-supplied URL mapped to ParkLocation.
 */
package com.valvarex.rentparkuser.network;

import com.valvarex.rentparkuser.model.ParkLocation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {


    /**
     * Sends the credentials together with login_by, device_type and device_token, and hands back
     * the raw reply for the caller to read the outcome from.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<String> loginUser(@Field("email") String email, @Field("password") String password, @Field("login_by") String loginBy, @Field("device_type") String deviceType, @Field("device_token") String deviceToken);

    /**
     * Posts to the same register path as socialLoginUser, so the server can tell them apart only
     * by the fields present: password here, social_unique_id and picture there.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<String> signUpUser(@Field("email")String email, @Field("password") String password,
                             @Field("name") String name, @Field("login_by") String loginBy, @Field("device_type") String deviceType,
                             @Field("device_token") String deviceToken);

    /**
     * Sign-up through a social account. It sends social_unique_id and an optional picture value
     * instead of a password.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<String> socialLoginUser(@Field("social_unique_id") String socialUniqueId, @Field("login_by") String loginBy,@Field("email") String email, @Field("name") String name, @Field("picture") String picture, @Field("device_type") String deviceType, @Field("device_token") String deviceToken);

    /**
     * Identifies the session by the same id and token pair that the other authenticated calls
     * send.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Call<String> logOutUser(@Field("id") int id, @Field("token") String token);

    /**
     * Both new values are passed through exactly as given, and nothing here checks that password
     * and password_confirmation match.
     */
    @FormUrlEncoded
    @POST("api/user/change_password")
    Call<String> changePassword(@Field("id") int id, @Field("token") String token, @Field("old_password") String oldPassword, @Field("password") String newPassword, @Field("password_confirmation") String confirmNewPassword);

    /**
     * A GET request, so page_type goes into the query string, URL-encoded by Retrofit, rather than
     * into a body.
     */
    @GET("api/user/pages/list")
    Call<String> getStaticPage(@Query("page_type") String pageType);

    /**
     * Needs no id or token, only the email address.
     */
    @FormUrlEncoded
    @POST("api/user/forgot_password")
    Call<String> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/user/")
    Call<String> payStripeAndSubscribe(@Field("id") int id, @Field("token") String token, @Field("") int cardId);

    /**
     * Multipart, so the image can travel as a file part. The caller must wrap every text value as
     * a RequestBody. The image part carries its own form name and filename because the annotation
     * gives none.
     */
    @Multipart
    @POST("api/user/update_profile")
    Call<String> updateUserProfile(@Part("id") RequestBody id, @Part("token") RequestBody token, @Part("email") RequestBody email, @Part("name") RequestBody name, @Part("description") RequestBody description, @Part MultipartBody.Part image);


    /**
     * Besides the session pair, it sends the time zone string exactly as the caller supplies it.
     */
    @FormUrlEncoded
    @POST("api/user/project/configurations")
    Call<String> getAppConfigs(@Field("id") int id, @Field("token") String token, @Field("time_zone") String timeZone);

    @FormUrlEncoded
    @POST("api/user/delete_account")
    Call<String> deleteAccount(@Field("id")int id, @Field("token") String token, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/profile")
    Call<String> getUserProfile(@Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/filter_options")
    Call<String> getFilterOptions(@Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/search_options")
    Call<String> getSearchOptions(@Field("id") int id, @Field("token") String token);

    /**
     * The location text is sent as a single form field alongside the session pair.
     */
    @FormUrlEncoded
    @POST("api/user/filter_locations")
    Call<String> filterLocations(@Field("id") int id, @Field("token") String token, @Field("location") String location);

    @FormUrlEncoded
    @POST("api/user/search_result")
    Call<String> applySubFiltersAndGetResult(@Field("id") int id, @Field("token") String token, @FieldMap() HashMap<String, String> params, @Field("skip") int skip);

    /**
     * month, year and loops are sent as plain ints, and no range check happens before the request.
     */
    @FormUrlEncoded
    @POST("api/user/hosts_availability")
    Call<String> getHostAvailability(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("month") int month, @Field("year") int year, @Field("loops") int loops);

    /**
     * The two query pairs go out as api_page_type/api_page_type_id and url_type/url_type_id. Each
     * entry in params then becomes its own additional form field.
     */
    @FormUrlEncoded
    @POST("api/user/home_first_section")
    Call<String> getHomeContent(@Field("id") int id, @Field("token") String token,
                                @Field("api_page_type") String apiQueryType, @Field("api_page_type_id") String apiQueryTypeId,
                                @Field("url_type") String urlQueryType, @Field("url_type_id") String urlQueryTypeId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/spaces_view")
    Call<String> getParkingLotDetails(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId);

    @FormUrlEncoded
    @POST("api/user/wishlist_operations")
    Call<String> addOrClearWishlist(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("clear_all_status") Integer clearStatus);

    /**
     * Pages through a section with skip, and params adds extra form fields the same way as in
     * getHomeContent.
     */
    @FormUrlEncoded
    @POST("api/user/see_all")
    Call<String> seeAll(@Field("id") int id, @Field("token") String token, @Field("api_page_type") String apiPageType , @Field("api_page_type_id") String apiPageTypeId, @FieldMap Map<String, String> params, @Field("skip") int skip);

    @FormUrlEncoded
    @POST("api/user/bell_notifications")
    Call<String> getBellNotifications(@Field("id") int id, @Field("token") String token, @Field("skip") int skip);

    @GET
    Call<ParkLocation> searchLocations(@Url String url);

    /**
     * Check-in and check-out go out as strings, so their format is whatever the caller produces.
     */
    @FormUrlEncoded
    @POST("api/user/spaces_price_calculator")
    Call<String> calculatePrice(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("checkin") String checkInDate, @Field("checkout") String checkOutDate);

    /**
     * The step field names which stage of the booking is being saved. booking_id is boxed, so null
     * drops it from the body while every primitive field is always sent.
     */
    @FormUrlEncoded
    @POST("api/user/bookings_create")
    Call<String> saveBooking(@Field("id") int id, @Field("token") String token, @Field("step") String step, @Field("host_id") int hostId, @Field("booking_id") Integer bookingNumber, @Field("checkin") String checkInDate, @Field("checkout") String checkOutDate, @Field("total_guests") int guestsCount, @Field("adults") int adultsCount, @Field("children") int childrenCount, @Field("infants") int infantsCount, @Field("payment_mode") String paymentMode, @Field("mobile") String mobile, @Field("description") String description);

    /**
     * hostId, bookingId and step are all boxed, and any of them passed as null is omitted from the
     * request.
     */
    @FormUrlEncoded
    @POST("api/user/bookings_steps_info")
    Call<String> getBookingSteps(@Field("id") int id, @Field("token") String token, @Field("host_id") Integer hostId, @Field("booking_id") Integer bookingId, @Field("step") Integer step);

    /**
     * user_vehicle_id is boxed, so a null value omits it and the other vehicle fields are sent on
     * their own.
     */
    @FormUrlEncoded
    @POST("api/user/vehicles_save")
    Call<String> saveVehicle(@Field("id") int id, @Field("token") String token, @Field("user_vehicle_id") Integer vehicleId, @Field("vehicle_brand") String vehicleBrand, @Field("vehicle_model") String vehicleModel, @Field("vehicle_number") String vehicleNumber, @Field("vehicle_type") String vehicleType);

    @FormUrlEncoded
    @POST("api/user/bookings_view")
    Call<String> getSingleBookingDetails(@Field("id") int id, @Field("token") String token, @Field("booking_id") int bookingId);

    /**
     * provider_id is always sent, while a null host_id is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/user/reviews")
    Call<String> getReviews(@Field("id") int id, @Field("token") String token, @Field("provider_id") int providerId, @Field("host_id") Integer hostId, @Field("skip") int skip);

    @FormUrlEncoded
    @POST("api/user/payment_mode_default")
    Call<String> changeDefaultPaymentMode(@Field("id") int id, @Field("token") String token, @Field("payment_mode") String paymentMode);

    @FormUrlEncoded
    @POST("api/user/bookings_upcoming")
    Call<String> getUpcomingTrips(@Field("id") int id, @Field("token") String token, @Field("skip") int skipCount);

    @FormUrlEncoded
    @POST("api/user/bookings_checkout")
    Call<String> checkOutParking(@Field("id") int id, @Field("token") String token, @Field("booking_id") int bookingId);

    /**
     * Unlike saveBooking, this sends a vehicle id and payment mode in a single request with no
     * step field.
     */
    @FormUrlEncoded
    @POST("api/user/spaces_bookings_create")
    Call<String> createBooking(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("checkin") String checkIn, @Field("checkout") String checkOut, @Field("user_vehicle_id") int userVehicleId, @Field("payment_mode") String paymentMode);

    @FormUrlEncoded
    @POST("api/user/bookings_history")
    Call<String> getHistoryTrips(@Field("id") int id, @Field("token") String token, @Field("skip") int skipCount);

    @FormUrlEncoded
    @POST("api/user/wishlist")
    Call<String> getSavedHomes(@Field("id") int id, @Field("token") String token, @Field("skip") int skipCount);

    @FormUrlEncoded
    @POST("api/user/bookings_chat_details")
    Call<String> getChatDetails(@Field("id") int id, @Field("token") String token, @Field("booking_id") int bookingId, @Field("host_id") int hostId, @Field("provider_id") int providerId, @Field("skip") int skip);

    @FormUrlEncoded
    @POST("api/user/cards_list")
    Call<String> getPaymentMethods(@Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/notification/settings")
    Call<String> updateNotificationSetting(@Field("id") int id, @Field("token") String token, @Field("type") String type, @Field("status") String status);

    @FormUrlEncoded
    @POST("api/user/vehicles")
    Call<String> getMyVehicles(@Field("id") int id, @Field("token") String token,@Field("skip") int skip);

    /**
     * The latitude and longitude doubles are sent as their string forms.
     */
    @FormUrlEncoded
    @POST("api/user/home_map")
    Call<String> getNearbyParkingSpaces(@Field("id") int id, @Field("token") String token, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("checkin") String checkIn, @Field("checkout") String checkOut);

    @FormUrlEncoded
    @POST("api/user/providers_view")
    Call<String> getProviderDetails(@Field("id") int id, @Field("token") String token, @Field("provider_id") int providerId, @Field("host_id") int hostId);

    @FormUrlEncoded
    @POST("api/user/bookings_inbox")
    Call<String> getChatItems(@Field("id") int id, @Field("token") String token, @Field("skip") int skip);

    @FormUrlEncoded
    @POST("api/user/home_second_section")
    Call<String> getDynamicSections(@Field("id") int id, @Field("token") String token, @Field("api_page_type") String apiPageType , @Field("api_page_type_id") String apiPageTypeId, @Field("skip") int skip);

    @FormUrlEncoded
    @POST("api/user/cards_add")
    Call<String> addCard(@Field("id") int id, @Field("token") String token, @Field("card_token") String cardToken);

    @FormUrlEncoded
    @POST("api/user/cards_delete")
    Call<String> deleteCard(@Field("id") int id, @Field("token") String token, @Field("user_card_id") String cardId);

    @FormUrlEncoded
    @POST("api/user/cards_default")
    Call<String> makeCardDefault(@Field("id") int id, @Field("token") String token, @Field("user_card_id") String cardId);

    @FormUrlEncoded
    @POST("api/user/bookings_checkin")
    Call<String> checkInParking(@Field("id") int id, @Field("token") String token, @Field("booking_id") int bookingId);

    @FormUrlEncoded
    @POST("api/user/host_price_calculator")
    Call<String> priceCalculator(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("adults") int adults, @Field("children") int children, @Field("infants") int infants, @Field("checkin") String startDate, @Field("checkout") String endDate);

    @FormUrlEncoded
    @POST("api/user/vehicles_delete")
    Call<String> deleteVehicle(@Field("id") int id, @Field("token") String token, @Field("user_vehicle_id") int vehicleId);

    /**
     * The cancel reason is sent as free text alongside both the host and booking ids.
     */
    @FormUrlEncoded
    @POST("api/user/bookings_cancel")
    Call<String> cancelBooking(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("booking_id") int bookingId, @Field("cancel_reason") String reason);

    /**
     * Shares the bookings_rating_report path with reportListing. This call sends booking_id,
     * ratings and review, while that one sends host_id and reason.
     */
    @FormUrlEncoded
    @POST("api/user/bookings_rating_report")
    Call<String> submitReview(@Field("id") int id, @Field("token") String token, @Field("booking_id") int bookingId, @Field("ratings") int rating, @Field("review") String review);

    /**
     * Same path as submitReview, distinguished only by carrying host_id and reason instead of
     * booking and rating fields.
     */
    @FormUrlEncoded
    @POST("api/user/bookings_rating_report")
    Call<String> reportListing(@Field("id") int id, @Field("token") String token, @Field("host_id") int hostId, @Field("reason") String reportReason);
}
