// Stand-in backend endpoints for parking spaces: the map search, a space, prices, wishlist, reviews, providers, Places autocomplete and the device geocoder's lookups.
package rentpark.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rentpark.backend.BackendServer.Refused;
import rentpark.backend.BackendServer.Request;

import static rentpark.backend.BackendServer.money;
import static rentpark.backend.BackendServer.ok;

class SpacesApi {

    private final BackendServer s;

    SpacesApi(BackendServer s) {
        this.s = s;
        s.route("home_map", true, this::homeMap);
        s.route("spaces_view", true, this::spaceView);
        s.route("spaces_price_calculator", true, this::priceCalculator);
        s.route("host_price_calculator", true, this::hostPriceCalculator);
        s.route("hosts_availability", true, this::hostsAvailability);
        s.route("wishlist_operations", true, this::wishlistOperations);
        s.route("wishlist", true, this::wishlist);
        s.route("reviews", true, this::reviews);
        s.route("providers_view", true, this::providerView);
        s.path("/place/autocomplete/json", this::autocomplete);
        s.path("/geocode/json", this::geocode);
    }

    /**
     * latitude, longitude, checkin, checkout: the spaces within config.nearby_km of the point, nearest
     * first, leaving out those booked for part of that time. data [shape of ParserUtils.parseParkingLots].
     */
    private Object homeMap(Request r) throws Exception {
        double lat = r.dbl("latitude", "Location"), lng = r.dbl("longitude", "Location");
        Date from = BackendServer.date(r.str("checkin")), to = BackendServer.date(r.str("checkout"));
        double radius = s.db.optJSONObject("config").optDouble("nearby_km");
        List<JSONObject> spaces = s.rows("spaces", space -> km(space, lat, lng) <= radius && isFree(space, from, to));
        spaces.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        JSONArray data = new JSONArray();
        for (JSONObject space : spaces) {
            JSONArray gallery = new JSONArray();
            for (int i = 0; i < space.optJSONArray("gallery").length(); i++)
                gallery.put(s.url(space.optJSONArray("gallery").optJSONObject(i).optString("picture")));
            data.put(common(space, r).put("host_unique_id", space.optString("unique_id"))
                    .put("per_hour", space.optDouble("per_hour")).put("per_hour_formatted", money(space.optDouble("per_hour")))
                    .put("gallery", gallery));
        }
        return ok(data.length() + " parking spaces nearby", data);
    }

    /** host_id. data [shape of ParkingLotInfo.parseHostData]. */
    private Object spaceView(Request r) throws Exception {
        JSONObject space = space(r.num("host_id"));
        JSONObject provider = s.byId("providers", space.optInt("provider_id"));
        return ok("", common(space, r).put("host_unique_id", space.optString("unique_id"))
                .put("host_description", space.optString("description")).put("access_note", space.optString("access_note"))
                .put("share_link", s.url("spaces/" + space.optString("unique_id")))
                .put("per_day", space.optDouble("per_hour") * 24).put("per_hour", space.optDouble("per_hour"))
                .put("per_hour_formatted", money(space.optDouble("per_hour")))
                .put("provider_name", provider.optString("name")).put("provider_picture", s.url(provider.optString("picture")))
                .put("gallery", gallery(space)));
    }

    /**
     * host_id, checkin, checkout: what the reserve screen shows. data {host_id, checkin, checkout,
     * per_hour, per_hour_formatted, total_hours (e.g. 2.5), duration ("2 hours 30 minutes"), total,
     * total_formatted, currency}.
     */
    private Object priceCalculator(Request r) throws Exception {
        return ok("", quote(space(r.num("host_id")), r.str("checkin"), r.str("checkout")));
    }

    /**
     * host_id, checkin, checkout (adults, children, infants are not priced; the booking steps' price bar): data
     * {per_day, per_day_symbol, total_days, total_days_price, cleaning_fee, service_fee, tax_price, total};
     * the stay is priced by the hour, so per_day is the hourly rate and total_days the duration.
     */
    private Object hostPriceCalculator(Request r) throws Exception {
        JSONObject space = space(r.num("host_id"));
        JSONObject quote = quote(space, r.str("checkin"), r.str("checkout"));
        return ok("", new JSONObject().put("per_day", quote.optString("per_hour_formatted")).put("per_day_symbol", "per hour")
                .put("total_days", quote.optString("duration")).put("total_days_price", quote.optString("total_formatted")).put("cleaning_fee", money(0))
                .put("service_fee", money(0)).put("tax_price", money(0)).put("total", quote.optString("total_formatted")));
    }

    /**
     * host_id, month (0-based as in java.util.Calendar; -1 is December of the year before), year,
     * loops (months): data [{date "yyyy-MM-dd", per_day, is_available 1|0}] for each day of those
     * months; a day is unavailable when a booking of the space takes part of it.
     */
    private Object hostsAvailability(Request r) throws Exception {
        JSONObject space = space(r.num("host_id"));
        Calendar day = Calendar.getInstance(), end = Calendar.getInstance();
        day.clear();
        day.set(r.num("year"), r.num("month"), 1);
        end.setTime(day.getTime());
        end.add(Calendar.MONTH, r.num("loops"));
        JSONArray data = new JSONArray();
        while (day.before(end)) {
            Date from = day.getTime();
            day.add(Calendar.DAY_OF_MONTH, 1);
            data.put(new JSONObject().put("date", BackendServer.format(from).substring(0, 10))
                    .put("per_day", money(space.optDouble("per_hour") * 24))
                    .put("is_available", isFree(space, from, day.getTime()) ? 1 : 0));
        }
        return ok("", data);
    }

    /** host_id, clear_all_status: 1 empties the wishlist, else the space is added or removed. */
    private Object wishlistOperations(Request r) throws Exception {
        if (r.num("clear_all_status") == 1) {
            s.delete("wishlist", w -> w.optInt("user_id") == r.userId());
            return ok("Your wishlist is empty now", null);
        }
        JSONObject space = space(r.num("host_id"));
        JSONObject entry = wish(space, r);
        if (entry != null) {
            s.delete("wishlist", w -> w == entry);
            return ok(space.optString("name") + " removed from your wishlist", null);
        }
        s.insert("wishlist", new JSONObject().put("user_id", r.userId()).put("space_id", space.optInt("id")));
        return ok(space.optString("name") + " added to your wishlist", null);
    }

    /** skip. data [shape of ParserUtils.parseHomes], latest added first. */
    private Object wishlist(Request r) throws Exception {
        List<JSONObject> rows = s.rows("wishlist", w -> w.optInt("user_id") == r.userId());
        rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
        return ok("", BackendServer.page(rows, r.num("skip"),
                w -> home(space(w.optInt("space_id")), r).put("wishlist_id", w.optInt("id"))));
    }

    /** provider_id, host_id (optional: that space only), skip. data [ParserUtils.parseReviewsForHosts], newest first. */
    private Object reviews(Request r) throws Exception {
        List<JSONObject> rows = reviewsOf(r.num("provider_id"), r.num("host_id"));
        rows.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
        return ok("", BackendServer.page(rows, r.num("skip"), review -> {
            JSONObject user = s.byId("users", review.optInt("user_id"));
            return new JSONObject().put("booking_user_review_id", review.optInt("id")).put("user_id", review.optInt("user_id"))
                    .put("user_name", user == null ? "Former user" : user.optString("name"))
                    .put("user_picture", s.url(user == null ? "images/user.png" : user.optString("picture")))
                    .put("ratings", review.optInt("ratings")).put("review", review.optString("review"))
                    .put("created_at", review.optString("created_at"));
        }));
    }

    /**
     * provider_id (host_id is the space the sheet was opened from; all the provider's spaces are
     * listed). data {provider_id, provider_name, provider_picture, location, description,
     * total_reviews, response_rate, is_verified, verified_info, hosts [parseHomes shape]}.
     */
    private Object providerView(Request r) throws Exception {
        JSONObject provider = s.byId("providers", r.num("provider_id"));
        if (provider == null)
            throw new Refused("This provider does not exist");
        JSONArray hosts = new JSONArray();
        for (JSONObject space : s.rows("spaces", sp -> sp.optInt("provider_id") == provider.optInt("id")))
            hosts.put(home(space, r));
        return ok("", new JSONObject().put("provider_id", provider.optInt("id")).put("provider_name", provider.optString("name"))
                .put("provider_picture", s.url(provider.optString("picture"))).put("location", provider.optString("location"))
                .put("description", provider.optString("description")).put("total_reviews", reviewsOf(provider.optInt("id"), 0).size())
                .put("response_rate", provider.optString("response_rate")).put("is_verified", provider.optInt("is_verified"))
                .put("verified_info", provider.optString("verified_info")).put("hosts", hosts));
    }

    /** GET ?input=...: {predictions:[{description, place_id}], status} of the known places whose name contains input. */
    private Object autocomplete(Request r) throws Exception {
        // Only the known places from places() are searched, by a case-insensitive substring of
        // their name, and each prediction has just description and place_id. Google Places
        // Autocomplete searches its own place data and adds fields such as structured_formatting,
        // terms, matched_substrings and types to each prediction.
        String input = r.str("input").trim().toLowerCase();
        JSONArray predictions = new JSONArray();
        for (JSONObject place : places())
            if (!input.isEmpty() && place.optString("name").toLowerCase().contains(input))
                predictions.put(new JSONObject().put("description", place.optString("name")).put("place_id", place.optString("place_id")));
        // The status here is only ever OK or ZERO_RESULTS, while the Google service can also
        // answer INVALID_REQUEST, REQUEST_DENIED or OVER_QUERY_LIMIT.
        return new JSONObject().put("predictions", predictions).put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /**
     * The device geocoder's stand-in asks here. GET ?address=name: the known place of that name;
     * ?latlng=lat,lng: the known place nearest to it. {results:[{formatted_address, place_id,
     * geometry {location {lat, lng}}}], status}; an unknown name has no result.
     */
    private Object geocode(Request r) throws Exception {
        List<JSONObject> places = places();
        if (r.has("latlng")) {
            String[] point = r.str("latlng").split(",");
            double lat = Double.parseDouble(point[0]), lng = Double.parseDouble(point[1]);
            // A reverse lookup keeps exactly one place, the nearest known one however far away it
            // is, or none when no places are known. Google's reverse geocoding returns a list of
            // addresses of several kinds for the point.
            places.sort(Comparator.comparingDouble(place -> km(place, lat, lng)));
            places = places.subList(0, Math.min(1, places.size()));
        } else {
            // A forward lookup needs the whole name to match, ignoring case and the spaces around
            // the address. Google geocodes free-form and partial addresses.
            places.removeIf(place -> !place.optString("name").equalsIgnoreCase(r.str("address").trim()));
        }
        JSONArray results = new JSONArray();
        // Each result carries only formatted_address, place_id and geometry.location. Google's
        // results also include address_components, types and geometry fields such as location_type
        // and viewport.
        for (JSONObject place : places)
            results.put(new JSONObject().put("formatted_address", place.optString("name")).put("place_id", place.optString("place_id"))
                    .put("geometry", new JSONObject().put("location", new JSONObject()
                            .put("lat", place.optDouble("latitude")).put("lng", place.optDouble("longitude")))));
        // As in autocomplete, only OK or ZERO_RESULTS is ever answered, unlike the Google
        // Geocoding API, which has further error statuses.
        return new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /** The data file's named places, then each space's address: {name, place_id, latitude, longitude}. */
    private List<JSONObject> places() throws Exception {
        List<JSONObject> places = s.rows("places", place -> true);
        for (JSONObject space : s.rows("spaces", space -> true))
            places.add(new JSONObject().put("name", space.optString("address")).put("place_id", space.optString("unique_id"))
                    .put("latitude", space.optDouble("latitude")).put("longitude", space.optDouble("longitude")));
        return places;
    }

    // ---- shared with BookingsApi ----

    JSONObject space(int id) throws Refused {
        JSONObject space = s.byId("spaces", id);
        if (space == null)
            throw new Refused("This parking space does not exist");
        return space;
    }

    /** The price of parking at the space between the times: hourly rate times duration. */
    JSONObject quote(JSONObject space, String checkin, String checkout) throws Exception {
        long minutes = minutes(checkin, checkout);
        double hours = minutes / 60.0, total = Math.round(space.optDouble("per_hour") * hours * 100) / 100.0;
        return new JSONObject().put("host_id", space.optInt("id")).put("checkin", checkin).put("checkout", checkout)
                .put("per_hour", space.optDouble("per_hour")).put("per_hour_formatted", money(space.optDouble("per_hour")))
                .put("total_hours", hours).put("duration", duration(minutes)).put("total", total)
                .put("total_formatted", money(total)).put("currency", BackendServer.CURRENCY);
    }

    /** Minutes from checkin to checkout, refused below config.min_time. */
    long minutes(String checkin, String checkout) throws Refused {
        long minutes = (BackendServer.date(checkout).getTime() - BackendServer.date(checkin).getTime()) / 60000;
        int min = s.db.optJSONObject("config").optInt("min_time");
        if (minutes < min)
            throw new Refused("The minimum booking is " + min + " minutes");
        return minutes;
    }

    static String duration(long minutes) {
        String hours = minutes >= 60 ? (minutes / 60) + (minutes / 60 == 1 ? " hour" : " hours") : "";
        String rest = minutes % 60 > 0 ? (minutes % 60) + " minutes" : "";
        return (hours + " " + rest).trim();
    }

    /** No booked or checked-in booking of the space overlaps from..to. */
    boolean isFree(JSONObject space, Date from, Date to) {
        return s.rows("bookings", b -> b.optInt("space_id") == space.optInt("id")
                && (b.optString("status").equals("booked") || b.optString("status").equals("checked_in"))
                && BackendServer.format(from).compareTo(b.optString("checkout")) < 0
                && BackendServer.format(to).compareTo(b.optString("checkin")) > 0).isEmpty();
    }

    JSONObject wish(JSONObject space, Request r) {
        return s.first("wishlist", w -> w.optInt("user_id") == r.userId() && w.optInt("space_id") == space.optInt("id"));
    }

    /** [{caption, picture}] */
    JSONArray gallery(JSONObject space) throws Exception {
        JSONArray gallery = new JSONArray();
        for (int i = 0; i < space.optJSONArray("gallery").length(); i++) {
            JSONObject item = space.optJSONArray("gallery").optJSONObject(i);
            gallery.put(new JSONObject().put("caption", item.optString("caption")).put("picture", s.url(item.optString("picture"))));
        }
        return gallery;
    }

    /** The keys every shape of a space shares. */
    JSONObject common(JSONObject space, Request r) throws Exception {
        List<JSONObject> reviews = reviewsOf(0, space.optInt("id"));
        double sum = 0;
        for (JSONObject review : reviews)
            sum += review.optInt("ratings");
        return new JSONObject().put("host_id", space.optInt("id")).put("host_name", space.optString("name"))
                .put("host_picture", s.url(space.optJSONArray("gallery").optJSONObject(0).optString("picture")))
                .put("overall_ratings", reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0)
                .put("total_ratings", reviews.size()).put("provider_id", space.optInt("provider_id"))
                .put("host_location", space.optString("location")).put("latitude", space.optDouble("latitude"))
                .put("longitude", space.optDouble("longitude")).put("currency", BackendServer.CURRENCY)
                .put("per_hour_symbol", "per hour").put("wishlist_status", wish(space, r) == null ? 0 : 1);
    }

    /** The ParserUtils.parseHomes shape. */
    private JSONObject home(JSONObject space, Request r) throws Exception {
        return common(space, r).put("host_description", space.optString("description"))
                .put("per_day_formatted", money(space.optDouble("per_hour")));
    }

    /** Reviews of one space (hostId), or of all the provider's spaces. */
    private List<JSONObject> reviewsOf(int providerId, int hostId) {
        return s.rows("reviews", review -> hostId != 0 ? review.optInt("space_id") == hostId
                : s.byId("spaces", review.optInt("space_id")).optInt("provider_id") == providerId);
    }

    private static double km(JSONObject place, double lat, double lng) {
        double dLat = Math.toRadians(place.optDouble("latitude") - lat), dLng = Math.toRadians(place.optDouble("longitude") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.optDouble("latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
