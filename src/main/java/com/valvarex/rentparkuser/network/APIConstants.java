/*
 * Holds the constants shared by the network layer: the server base URL and endpoint paths, JSON
 * key names, numeric error codes, and small value sets for login type, chat direction, page type
 * and filter widgets. The nested classes hold only static constants, and nothing here keeps state
 * beyond class initialization. APIClient reads Urls.BASE_URL, Params.ERROR_CODE and ErrorCodes to
 * build its client and spot session failures. Apis paths have no leading slash and the default
 * BASE_URL ends in one, so joining the two gives a full URL. The Java names can change freely, but
 * the string and number values must match what the server sends and expects.
 */
package com.valvarex.rentparkuser.network;

public class APIConstants {

	/**
	 * The private constructor stops instances; every member is a static nested class or a
	 * constant.
	 */
	private APIConstants() {
	}

	/**
	 * SUCCESS and ERROR hold the same strings as Params.SUCCESS and Params.ERROR, so either pair
	 * compares equal.
	 */
	public static class Constants{
		public static final String SUCCESS = "success";

		public static final String ERROR = "error";

		/**
		 * The three login methods as lowercase strings; adding a method means adding a constant
		 * with the exact string the server expects.
		 */
		public static final String MANUAL_LOGIN = "manual";
		public static final String FACEBOOK_LOGIN = "facebook";
		public static final String GOOGLE_LOGIN = "google";

		public static final String ANDROID = "android";

		/**
		 * These are strings, not booleans, so compare them with equals against a string value
		 * rather than with a Boolean.
		 */
		public static final String TRUE = "true";
		public static final String FALSE = "false";

		/**
		 * These are integer thresholds rather than strings: 4 for the grid is double the 2 for the
		 * vertical layout, and each can be tuned on its own.
		 */
		public static final int HOMES_SEE_ALL_THRESHOLD_VERTICAL = 2;
		public static final int HOMES_SEE_ALL_THRESHOLD_GRID = 4;

		/**
		 * The first letter names the sender and the second the receiver, so "up" is user to
		 * provider. Params.MESSAGE_PROVIDER_TO_USER and MESSAGE_USER_TO_PROVIDER
		 * repeat "pu" and "up", so change both places together.
		 */
		public class ChatMessageType{
			/**
			 * USER_TO_HOST and HOST_TO_USER follow the same sender-first letter rule, with h
			 * standing for host.
			 */
			public static final String USER_TO_HOST = "uh";
			public static final String HOST_TO_USER = "hu";

			public static final String USER_TO_PROVIDER = "up";
			public static final String PROVIDER_TO_USER = "pu";
		}
	}

	/**
	 * TERMS and PRIVACY are appended straight to BASE_URL by Urls.TERMS_URL and PRIVACY_URL, so
	 * each must be a bare path segment with no leading slash. HELP and ABOUT have no URL constant
	 * in Urls.
	 */
	public static class StaticPages{
		public static final String HELP = "help";
		public static final String ABOUT = "about";
		public static final String TERMS = "terms";
		public static final String PRIVACY = "privacy";
	}

	/**
	 * These are numeric error_code values from the server. APIClient turns 1002, 1003, 1004 and
	 * 1006 into APIEvent posts. The values must stay distinct because they serve as case labels in
	 * that switch, and a duplicate would not compile.
	 */
	public static class ErrorCodes {
		/**
		 * CARD_NOT_ADDED has no case in APIClient's switch, so it reaches only code that reads the
		 * response body itself.
		 */
		public static final int CARD_NOT_ADDED = 1005;
		public static final int USER_DOESNT_EXIST = 1002;
		public static final int INVALID_TOKEN = 1004;
		public static final int TOKEN_EXPIRED = 1003;
		public static final int ID_OR_TOKEN_MISSING = 1006;

		private ErrorCodes() {
		}
	}

	/**
	 * BASE_URL and SOCKET_URL read the JVM system properties rentpark.base_url and
	 * rentpark.socket_url once, when Urls is first loaded, and otherwise fall back to built-in
	 * defaults. Setting a property after that has no effect. BASE_URL and HOST_URL are
	 * package-private, while the rest are public. Any override must end with a slash, because
	 * Retrofit's baseUrl rejects a base path without one and TERMS_URL joins with no separator.
	 */
	public static class Urls {
		// change api string here. DONT CHANGE OTHER THAN THIS!!

		static final String BASE_URL = System.getProperty("rentpark.base_url", "https://api.parking-service.example/");

		/**
		 * This is currently the same string as BASE_URL's default.
		 */
		static final String HOST_URL = "https://api.parking-service.example/";

		// CHAT SERVER URL
		public static final String SOCKET_URL = System.getProperty("rentpark.socket_url", "https://api.parking-service.example:3000/");

		// static page URLs
		public static final String TERMS_URL = BASE_URL + StaticPages.TERMS;
		/**
		 * Built from BASE_URL at class load, so the page URLs follow an overridden base. For
		 * example, a base ending in a slash plus privacy gives that base followed by privacy.
		 */
		public static final String PRIVACY_URL = BASE_URL + StaticPages.PRIVACY;

		private Urls() {
		}
	}

	/**
	 * Endpoint paths relative to BASE_URL. SOCIAL_LOGIN and REGISTER resolve to the same path, and
	 * so do SEE_ALL and GET_SEE_ALL_HOMES, so the server sees one URL for each pair.
	 */
	public static class Apis {
		/**
		 * API_STR has a trailing slash and no leading slash. Each endpoint is therefore API_STR
		 * plus a bare segment, and changing API_STR moves every path built from it at once.
		 */
		public static final String API_STR = "api/user/";

		// login
		public static final String LOGIN = API_STR + "login";

		// social login
		public static final String SOCIAL_LOGIN = API_STR + "register";

		// registration
		public static final String REGISTER = API_STR + "register";

		// Forgot password
		public static final String FORGOT_PASSWORD = API_STR + "forgot_password";

		public static final String PAY_STRIPE_AND_SUBSCRIBE = API_STR;

		// logout
		public static final String LOGOUT = API_STR + "logout";

		// user profile
		public static final String USER_PROFILE = API_STR + "profile";

		// app configuration
		public static final String GET_APP_CONFIG = API_STR + "project/configurations";

		// static pages
		public static final String GET_STATIC_PAGE = API_STR + "pages/list";

		// home first section
		public static final String GET_HOME_CONTENT_FIRST = API_STR + "home_first_section";

		// home second section
		public static final String GET_HOME_CONTENT_DYNAMIC = API_STR + "home_second_section";

		//////////Payments//////////////////////

		// ListPayments
		public static final String GET_PAYMENT_METHODS_LIST = API_STR + "cards_list";

		// delete payment method
		public static final String DELETE_CARD = API_STR + "cards_delete";

		//add  payment
		public static final String ADD_CARD = API_STR + "cards_add";

		//default payment
		public static final String MAKE_DEFAULT_CARD = API_STR + "cards_default";

		// vehicles
		public static final String MY_VEHICLES = API_STR + "vehicles";

		// Save vehicle details
		public static final String SAVE_UPDATE_VEHICLE = API_STR + "vehicles_save";

		// Delete vehicle details
		public static final String DELETE_VEHICLE = API_STR + "vehicles_delete";

		//password change
		public static final String CHANGE_PASSWORD = API_STR + "change_password";

		// wishlist operations
		public static final String WISHLIST_OPERATION = API_STR + "wishlist_operations";


		// Get all the services listings
		public static final String GET_CATEGORY_BASED_HOMES = API_STR + "hostings_category_based";

		//profile update
		public static final String UPDATE_USER_PROFILE = API_STR + "update_profile";

		//LOCATION BASED
		public static final String LOCATION_SEARCH = API_STR + "filter_locations";

		//calculate price
		public static final String PRICE_CALCULATOR = API_STR + "host_price_calculator";
		/**
		 * There are two distinct price endpoints: PRICE_CALCULATOR uses host_price_calculator and
		 * this one uses spaces_price_calculator. Choose by the path, since the names alone don't
		 * tell them apart.
		 */
		public static final String CALCULATE_PRICE = API_STR + "spaces_price_calculator";

		// SEE ALL
		public static final String SEE_ALL = API_STR + "see_all";

		//search
		public static final String SEARCH_OPTIONS = API_STR + "search_options";

		// SEE ALL WITH FILTER
		public static final String GET_SEE_ALL_HOMES = API_STR + "see_all";

		//create booking
		public static final String CREATE_BOOKING = API_STR + "bookings_create";

		// SAVED PROPERTIES
		public static final String SAVED_HOMES = API_STR + "wishlist";

		// notification bell
		public static final String BELL_NOTIFICATIONS = API_STR + "bell_notifications";

		// notification setting update
		public static final String NOTIFICATION_SETTING_UPDATE = API_STR + "notification/settings";

		//chat
		public static final String GET_CHAT_ITEMS = API_STR + "bookings_inbox";

		// chat details
		public static final String CHAT_DETAILS = API_STR + "bookings_chat_details";

		// delete account
		public static final String DELETE_ACCOUNT = API_STR + "delete_account";

		// upcoming trips
		public static final String GET_UPCOMING_TRIPS = API_STR + "bookings_upcoming";

		// history trips
		public static final String GET_HISTORY_TRIPS = API_STR + "bookings_history";

		// filter
		public static final String GET_FILTER_OPTIONS = API_STR + "filter_options";

		// apply filter
		public static final String APPLY_SUB_FILTERS = API_STR+ "search_result";

		//home map
		public static final String NEARBY_PARKING_LOTS = API_STR + "home_map";

		// Reviews
		public static final String GET_REVIEWS = API_STR + "reviews";

		// booking details
		public static final String GET_SINGLE_BOOKING_DETAILS = API_STR + "bookings_view";

		// Cancel booking
		public static final String CANCEL_BOOKING = API_STR + "bookings_cancel";

		// Submit review
		public static final String SUBMIT_REVIEW = API_STR + "bookings_rating_report";

		/**
		 * Written as a literal rather than from API_STR. It currently gives the same path as
		 * SUBMIT_REVIEW, but a change to API_STR does not reach it.
		 */
		public static final String REPORT_LISTING="api/user/bookings_rating_report";
		// Check Availability
		public static final String CHECK_HOST_AVAILABILITY = API_STR + "hosts_availability";

		// default payment mode
		public static final String CHANGE_DEFAULT_PAYMENT_MODE = API_STR + "payment_mode_default";

		// steps
		public static final String BOOKING_STEPS = API_STR + "bookings_steps_info";


		// PROVIDER DETAILS
		public static final String PROVIDER_DETAILS = API_STR + "providers_view";

		// PARKING LOT DETAILS
		public static final String GET_PARKING_LOT_DETAILS = API_STR + "spaces_view";

		// Check in
		public static final String CHECK_IN_PARKING = API_STR + "bookings_checkin";

		// Check out
		public static final String CHECK_OUT_PARKING = API_STR + "bookings_checkout";

		/**
		 * Separate from CREATE_BOOKING, which uses bookings_create; this one uses
		 * spaces_bookings_create.
		 */
		public static final String CREATE_RESERVATION = API_STR + "spaces_bookings_create";

		private Apis() {
		}
	}

	/**
	 * JSON key strings. APIClient reads ERROR_CODE from every response. Several names share one
	 * string: ERROR_MESSAGE and ERROR are both error, TYPE and NOTIFICATION_TYPE are both type,
	 * HOST_PICTURE and HOST_IMAGE are both host_picture, and MOBILE_NUM and MOBILE are both
	 * mobile. Either name of a pair reads the same field.
	 */
	public static class Params {
		// PARAMS
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String TITLE = "title";
		public static final String RATING = "rating";
		public static final String DESCRIPTION = "description";
		public static final String MOBILE_NUM = "mobile";
		public static final String REVIEW = "review";
		public static final String ERROR_MESSAGE = "error";
		public static final String DEVICE_TYPE = "device_type";
		public static final String DEVICE_TOKEN = "device_token";
		public static final String LOGIN_BY = "login_by";
		public static final String PASSWORD = "password";
		public static final String OLD_PASSWORD = "old_password";
		public static final String CONFIRM_PASSWORD = "password_confirmation";
		public static final String EMAIL = "email";
		public static final String USER_ID = "user_id";
		public static final String TOKEN = "token";
		public static final String CARD_TOKEN = "card_token";
		public static final String PICTURE = "picture";
		public static final String RATINGS = "ratings";
		public static final String TOTAL_RATINGS = "total_ratings";
		public static final String COUNT = "count";
		public static final String SOCIAL_UNIQUE_ID = "social_unique_id";
		public static final String HOST_QUESTIONS = "questions";
		public static final String QUERY = "query";
		public static final String MYID = "myid";
		public static final String COMMONID = "commonid";
		public static final String MOBILE = "mobile";
		public static final String WORK = "work";
		public static final String SEARCH_TYPE = "search_type";
		public static final String SEARCH_KEY = "search_key";
		public static final String SEARCH_VALUE = "search_value";
		/**
		 * These hold the same strings as PER_DAY and PER_DAY_SYMBOL further down, so the displayed
		 * price is read from the per-day field and its symbol.
		 */
		public static final String PRICE_TO_DISPLAY = "per_day";
		public static final String PRICE_TO_DISPLAY_TYPE = "per_day_symbol";

		// For Steps
		public static final String DATA = "data";
		public static final String COMMON_ANSWER = "common_answer";
		public static final String SKIP = "skip";
		public static final String STEP = "step";
		public static final String NOTE = "note";
		/**
		 * STEP1 through STEP5 are fixed keys step1 to step5; a sixth step needs its own constant.
		 */
		public static final String STEP1 = "step1";
		public static final String STEP2 = "step2";
		public static final String STEP3 = "step3";
		public static final String STEP4 = "step4";
		public static final String STEP5 = "step5";
		public static final String VALUE = "value";


		public static final String HOMES = "homes";
		public static final String OVERALL_RATING = "overall_ratings";
		public static final String TOTAL = "total";
		public static final String MESSAGE = "message";
		public static final String REASON = "reason";
		public static final String SUCCESS = "success";
		public static final String STATUS = "status";
		/**
		 * APIClient reads this key with optInt on every response to choose a session event.
		 * Changing the string here changes which field it inspects.
		 */
		public static final String ERROR_CODE = "error_code";
		public static final String USER_PICTURE = "user_picture";
		public static final String USER_NAME = "user_name";


		// SENT
		public static final String USER_CARD_ID = "user_card_id";
		public static final String BOOKING_ID = "booking_id";
		/**
		 * These are two separate keys rather than one payment-type value, so each provider is
		 * flagged on its own.
		 */
		public static final String IS_STRIPE = "is_stripe";
		public static final String IS_PAYPAL = "is_paypal";
		public static final String AMOUNT = "amount";
		public static final String PAYMENT_ID = "payment_id";
		public static final String PAYMENT_MODE = "payment_mode";
		public static final String IS_DEFAULT = "is_default";

		// CARDS
		public static final String CARDS = "cards";
		public static final String CARD_LAST_FOUR = "last_four";
		public static final String CARD_NAME = "card_name";


		public static final String IS_VERIFIED = "is_verified";
		/**
		 * The vehicle keys share the vehicle_ prefix in their strings, but the vehicle id key is
		 * user_vehicle_id.
		 */
		public static final String USER_VEHICLE_ID = "user_vehicle_id";
		public static final String USER_VEHICLE_NUMBER = "vehicle_number";
		public static final String USER_VEHICLE_BRAND = "vehicle_brand";
		public static final String USER_VEHICLE_MODEL = "vehicle_model";
		public static final String USER_VEHICLE_TYPE = "vehicle_type";
		public static final String VEHICLE_DETAILS = "vehicle_details";


		public static final String STRUCTURED_FORMATTING = "structured_formatting";
		public static final String SECONDARY_TEXT = "secondary_text";
		public static final String MAIN_TEXT = "main_text";
		public static final String PREDICTIONS = "predictions";
		public static final String CANDIDATES = "candidates";

		// APP CONFIG
		public static final String CATEGORY_TITLE = "category_user_display_name";
		/**
		 * A JSON key for a socket URL, distinct from the built-in Urls.SOCKET_URL default.
		 */
		public static final String CHAT_SOCKET_URL = "chat_socket_url";

		//notification
		public static final String NOTIFICATION = "notification";
		/**
		 * NOTIFICATION_TYPE and TYPE hold the same string, type.
		 */
		public static final String NOTIFICATION_TYPE = "type";
		public static final String NOTIF_EMAIL_STATUS = "email_notification_status";
		public static final String NOTIF_PUSH_STATUS = "push_notification_status";
		public static final String TYPE = "type";
		public static final String CREATED_AT = "created_at";
		public static final String UPDATED_AT = "updated_at";
		public static final String MESSAGE_PROVIDER_TO_USER = "pu";
		public static final String MESSAGE_USER_TO_PROVIDER = "up";
		public static final String CANCEL_REASON = "cancel_reason";
		public static final String RESPONSE_RATE = "response_rate";

		public static final String CHAT_TYPE = "chat_type";
		public static final String RECEIVER = "receiver";
		public static final String PROVIDER_ID = "provider_id";

		public static final String USER_QUESTION = "user_question";
		public static final String ANSWER = "answer";
		public static final String TOTAL_REVIEWS = "total_reviews";
		public static final String ANSWERS_DATA = "answers_data";
		public static final String SHARE_URL = "share_link";

		/**
		 * This is the same string as ERROR_MESSAGE and Constants.ERROR.
		 */
		public static final String ERROR = "error";

		public static final String TIME = "time";

		//filter
		public static final String SHOULD_DISPLAY = "should_display_the_filter";

		public static final String API_PAGE_TYPE_ID = "api_page_type_id";
		public static final String API_PAGE_TYPE = "api_page_type";

		/**
		 * CHECKIN_DATE and CHECK_IN_DATE both hold checkin_date, and CHECKOUT_DATE and
		 * CHECK_OUT_DATE both hold checkout_date. CHECK_IN and CHECK_OUT are the shorter checkin
		 * and checkout.
		 */
		public static final String CHECKIN_DATE = "checkin_date";
		public static final String CHECKOUT_DATE = "checkout_date";
		public static final String CHECK_IN_TIME = "checkin_time";
		public static final String CHECK_OUT_TIME = "checkout_time";

		public static final String ROOM = "room";
		public static final String IS_FAVORITE = "is_favorite";
		public static final String WISH_LIST_ID = "wishlist_id";
		public static final String SUB_CATEGORY_NAME = "sub_category_name";
		public static final String TIME_ZONE = "time_zone";
		/**
		 * should_display_the_step is the step counterpart of should_display_the_filter, which
		 * SHOULD_DISPLAY and SHOULD_DISPLAY_THE_FILTER both hold.
		 */
		public static final String SHOULD_DISPLAY_STEP = "should_display_the_step";

		public static final String BOOKINGS = "bookings";
		public static final String STATUS_TEXT = "status_text";
		public static final String DATE = "date";

		// MAIN FILTER
		public static final String SITE_LOGO = "site_logo";
		public static final String SITE_NAME = "site_name";
		public static final String CLEAR_ALL_STATUS = "clear_all_status";


		// Hosts Filter and parameters
		public static final String REVIEW_STATUS = "review_btn_status";
		public static final String MONTH = "month";
		public static final String YEAR = "year";
		public static final String AVAILIBILITY_DATA = "availability_data";
		public static final String HOST_DESCRIPTION = "host_description";
		public static final String HOST_TYPE = "host_type";
		public static final String HOST_NAME = "host_name";
		public static final String HOST_PICTURE = "host_picture";
		public static final String HOST_IMAGE = "host_picture";
		public static final String HOST_ID = "host_id";
		public static final String HOST_LOCATION = "host_location";
		public static final String HOST_AMENITIES = "amenties";
		public static final String HOST_REVIEWS = "reviews";
		public static final String GALLERY = "gallery";
		public static final String ARRANGEMENTS = "arrangements";
		public static final String RULES = "rules";

		public static final String POLICIES = "policies";

		public static final String HOST_AVAILABILITY = "availability";

		public static final String CATEGORY_ID = "category_id";
		public static final String URLS = "urls";
		public static final String HOST_UNIQUE_ID = "host_unique_id";
		public static final String IS_AVAILABLE = "is_available";
		public static final String BOOKING_UNIQUE_ID = "booking_unique_id";
		/**
		 * This is a JSON key named base_url, not the server address; Urls.BASE_URL holds the
		 * address.
		 */
		public static final String BASE_URL = "base_url";
		/**
		 * Fees come as key pairs, a plain key and a matching _formatted key, for base price, tax
		 * fee, service fee, other fee and total. Cleaning fee and paid amount follow the same
		 * pattern below.
		 */
		public static final String BASE_PRICE = "base_price";
		public static final String BASE_PRICE_FORMATTED = "base_price_formatted";
		public static final String TAX_FEE = "tax_fee";
		public static final String TAX_FEE_FORMATTED = "tax_fee_formatted";
		public static final String TAX_PRICE = "tax_price";
		public static final String SERVICE_FEE = "service_fee";
		public static final String SERVICE_FEE_FORMATTED = "service_fee_formatted";
		public static final String OTHER_FEE = "other_fee";
		public static final String OTHER_FEE_FORMATTED = "other_fee_formatted";
		public static final String TOTAL_FORMATTED = "total_formatted";
		public static final String PROVIDER_PICTURE = "provider_picture";
		public static final String PAID_AMOUNT = "paid_amount";
		public static final String PAID_AMOUNT_FORMATTED = "paid_amount_formatted";
		public static final String BOOKING_USER_REVIEW_ID = "booking_user_review_id";
		public static final String PROVIDER_NAME = "provider_name";
		public static final String CURRENCY = "currency";
		public static final String CLEANING_FEE = "cleaning_fee";
		public static final String CLEANING_FEE_FORMATTED = "cleaning_fee_formatted";
		/**
		 * MIN and MAX are the bare keys min and max, while MIN_PRICE and MAX_PRICE further down
		 * are the separate keys min_price and max_price.
		 */
		public static final String MIN = "min";
		public static final String MAX = "max";
		public static final String TOTAL_DAYS = "total_days";
		public static final String MIN_DAYS_TEXT = "min_days_text";
		public static final String TOTAL_DAYS_TEXT = "total_days_text";
		public static final String TOTAL_DAYS_PRICE = "total_days_price";
		public static final String MIN_DAYS = "min_days";
		public static final String LOCATION_BASED = "locations";
		public static final String PAGE_TYPE = "page_type";
		public static final String LOCATION_BASED_IMAGE = "location_based_img";

		public static final String HOME_ROWS = "home_rows";
		public static final String HOME_SECTION_TYPE = "home_section_type";
		public static final String FIRST_BLOCK = "first_block";
		public static final String SECOND_BLOCK = "second_block";
		public static final String LOOPS = "loops";

		public static final String IS_SEE_ALL = "is_see_all";
		public static final String CANCEL_STATUS = "cancel_in_status";
		public static final String CHECK_IN = "checkin";
		public static final String CHECK_OUT = "checkout";
		public static final String PAYMENTS = "payments";
		public static final String DURATION = "duration";
		public static final String URL_TYPE = "url_type";
		public static final String URL_TYPE_ID = "url_type_id";
		public static final String SECTION_4 = "section_4";
		public static final String PAID_DATE = "paid_date";
		public static final String NOTIFICATION_STATUS = "notification_status";
		/**
		 * PER_DAY and PER_DAY_SYMBOL repeat PRICE_TO_DISPLAY and PRICE_TO_DISPLAY_TYPE. Week and
		 * month have no symbol or formatted key here.
		 */
		public static final String PER_HOUR = "per_hour";
		public static final String PER_DAY = "per_day";
		public static final String PER_WEEK = "per_week";
		public static final String PER_MONTH = "per_month";
		public static final String PER_HOUR_SYMBOL = "per_hour_symbol";
		public static final String PER_DAY_SYMBOL = "per_day_symbol";
		public static final String PER_HOUR_FORMATTED = "per_hour_formatted";
		public static final String PER_DAY_FORMATTED = "per_day_formatted";

		// Filter Parametrs
		public static final String SHOULD_DISPLAY_THE_FILTER = "should_display_the_filter";
		public static final String LOCATION = "location";

		public static final String MIN_PRICE = "min_price";
		public static final String MAX_PRICE = "max_price";

		public static final String CHECK_IN_DATE = "checkin_date";
		public static final String CHECK_OUT_DATE = "checkout_date";

		/**
		 * Guest counts are split into three keys, with separate total_guests, max_guests and
		 * min_guests keys below.
		 */
		public static final String ADULTS = "adults";
		public static final String CHILDREN = "children";
		public static final String INFANTS = "infants";

		/**
		 * The button status keys end in _btn_status, except CHECK_IN_STATUS, whose string is
		 * check_in_status.
		 */
		public static final String CHECKIN_BUTTON_STATUS = "checkin_btn_status";
		public static final String CHECKOUT_BUTTON_STATUS = "checkout_btn_status";
		public static final String MESSAGE_STATUS = "message_btn_status";
		public static final String CHECK_IN_STATUS = "check_in_status";

		public static final String TOTAL_GUESTS = "total_guests";
		public static final String MAX_GUESTS = "max_guests";
		public static final String MIN_GUESTS = "min_guests";
		public static final String WISHLIST_STATUS = "wishlist_status";
		public static final String HOSTS = "hosts";
		public static final String MIN_INPUT = "min_input";
		public static final String MAX_INPUT = "max_input";
		public static final String CAPTION = "caption";

		// Filter Categories
		public static final String HOME_TITLE = "home_title";
		public static final String CATEGORIES = "categories";

		public static final String SERVICE_LOCATION_ID = "service_location_id";

		// Host Details
		public static final String STEPS="steps";
		public static final String BUTTONS="buttons";
		public static final String HOST_BASIC_DETAILS = "basic_details";
		public static final String HOST_PRICING_DETAILS = "pricing_details";

		// Pricing
		public static final String PRICE = "price";
		/**
		 * PRICINGS is the plural key pricings, distinct from price.
		 */
		public static final String PRICINGS = "pricings";

		// Location Details
		public static final String SERVICE_LOCATION_NAME = "service_location_name";
		public static final String SERVICE_LOCATION_DESCRIPTION = "service_location_description";
		public static final String SERVICE_LOCATION_PICTURE = "service_location_picture";

		// Congfiguration nd Payment
		public static final String PAYMENT_MODES = "payment_modes";
		/**
		 * PAYPAL_ID, PAYPAL_SECRET, PAYPAL_MODE and the FCM_ keys are uppercase while most keys
		 * are lowercase. Key lookups are case sensitive, so keep each string exactly as it is.
		 */
		public static final String PAYPAL_ID = "PAYPAL_ID";
		public static final String FULL_ADDRESS = "full_address";

		public static final String IDENTIFIER = "identifier";
		public static final String PAYPAL_SECRET = "PAYPAL_SECRET";
		/**
		 * The Java name says private while the key string says secret; lookups go by the string.
		 */
		public static final String STRIPE_PRIVATE_KEY = "stripe_secret_key";
		public static final String STRIPE_PUBLIC_KEY = "stripe_publishable_key";
		public static final String PAYPAL_MODE = "PAYPAL_MODE";
		public static final String SERVER_KEY = "server_key";
		public static final String FCM_SERVER_KEY = "FCM_SERVER_KEY";
		public static final String FCM_API_KEY = "FCM_API_KEY";
		public static final String FCM_SENDER_ID = "FCM_SENDER_ID";
		public static final String FCM_PROTOCOL = "FCM_PROTOCOL";
		/**
		 * The payment mode image key is the generic string image, so it only makes sense inside a
		 * payment mode object.
		 */
		public static final String PAYMENT_MODE_IMAGE = "image";

		// Hosts Conditions
		public static final String MIN_TIME = "min_time";

		//leave
		public static final String FROM_DATE = "from_date";
		public static final String TO_DATE = "to_date";
		public static final String ACCESS_NOTE = "access_note";
        /**
         * This shares its Java name with Apis.PROVIDER_DETAILS, but it is the key
         * provider_details, not the providers_view path. Qualify it by its nested class when both
         * are in scope.
         */
        public static final String PROVIDER_DETAILS="provider_details";

		Params() {
		}
	}

	/**
	 * These values are uppercase, unlike the lowercase keys in Params, and matching is case
	 * sensitive. API_PAGE_TYPE_FILTERS_APPLIED holds the string FILTERS, not FILTERS_APPLIED.
	 */
	public static class ApiPageType {

		public static final String API_PAGE_TYPE_CATEGORY = "CATEGORY";
		public static final String API_PAGE_TYPE_SUB_CATEGORY = "SUB_CATEGORY";
		public static final String API_PAGE_TYPE_HOME = "HOME";
		public static final String API_PAGE_TYPE_LOCATION = "LOCATION";
		public static final String API_PAGE_TYPE_SEE_ALL = "SEE_ALL";
		public static final String API_PAGE_TYPE_FILTERS_APPLIED = "FILTERS";

	}

	/**
	 * These are five filter widget kinds. A new kind from the server needs a new constant with its
	 * exact lowercase string.
	 */
	public static class SubFilterType{
		public static final String RADIO = "radio";
		public static final String CHECKBOX = "checkbox";
		public static final String INCREMENT = "increment";
		public static final String RANGE = "range";
		public static final String SWITCH = "switch";

		private SubFilterType() {
		}
	}
}
