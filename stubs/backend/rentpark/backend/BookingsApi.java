// Stand-in backend endpoints for bookings (reserve, trips, check-in/out, cancel, review, report, booking steps) and the chats with providers.
package rentpark.backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rentpark.backend.BackendServer.Refused;
import rentpark.backend.BackendServer.Request;

import static rentpark.backend.BackendServer.money;
import static rentpark.backend.BackendServer.ok;

/**
 * A booking moves draft (booking steps only) → booked → checked_in → checked_out → reviewed, or
 * booked → cancelled. Upcoming trips are booked and checked_in ones; history the others but drafts.
 */
class BookingsApi {

    private static final List<String> UPCOMING = Arrays.asList("booked", "checked_in");
    private static final List<String> HISTORY = Arrays.asList("checked_out", "reviewed", "cancelled");

    private final BackendServer s;
    private final SpacesApi spaces;
    private final PaymentsApi payments;

    BookingsApi(BackendServer s, SpacesApi spaces, PaymentsApi payments) {
        this.s = s;
        this.spaces = spaces;
        this.payments = payments;
        s.route("spaces_bookings_create", true, this::reserve);
        s.route("bookings_upcoming", true, r -> trips(r, UPCOMING, 1));
        s.route("bookings_history", true, r -> trips(r, HISTORY, -1));
        s.route("bookings_view", true, this::view);
        s.route("bookings_cancel", true, this::cancel);
        s.route("bookings_checkin", true, r -> move(r, "booked", "checked_in", "Checked in, enjoy your parking"));
        s.route("bookings_checkout", true, r -> move(r, "checked_in", "checked_out", "Checked out, thanks for parking with us"));
        s.route("bookings_rating_report", true, this::reviewOrReport);
        s.route("bookings_create", true, this::saveStep);
        s.route("bookings_steps_info", true, this::stepsInfo);
        s.route("bookings_inbox", true, this::inbox);
        s.route("bookings_chat_details", true, this::chat);
    }

    /**
     * host_id, checkin, checkout, user_vehicle_id, payment_mode card|cash. The vehicle must be the
     * user's and the space free then; card charges the default card through Billing. data {booking_id, payment_id}.
     */
    private Object reserve(Request r) throws Exception {
        JSONObject space = spaces.space(r.num("host_id"));
        JSONObject quote = spaces.quote(space, r.str("checkin"), r.str("checkout"));
        if (!BackendServer.date(r.str("checkout")).after(new Date()))
            throw new Refused("These times have passed");
        JSONObject vehicle = s.first("vehicles", v -> v.optInt("id") == r.num("user_vehicle_id")
                && v.optInt("user_id") == r.userId() && !v.optBoolean("deleted"));
        if (vehicle == null)
            throw new Refused("Please choose one of your vehicles");
        String mode = r.str("payment_mode").toLowerCase();
        if (s.first("payment_modes", m -> m.optString("name").equals(mode)) == null)
            throw new Refused("Please choose a payment mode");
        checkFree(space, r);
        JSONObject booking = s.insert("bookings", new JSONObject().put("user_id", r.userId()).put("space_id", space.optInt("id"))
                .put("vehicle_id", vehicle.optInt("id")).put("checkin", quote.optString("checkin"))
                .put("checkout", quote.optString("checkout")).put("total", quote.optDouble("total")).put("status", "draft"));
        try {
            confirm(booking, mode, r);
        } catch (Refused refused) {
            s.delete("bookings", row -> row == booking);
            throw refused;
        }
        return ok("Booking " + booking.optString("unique_id") + " confirmed", new JSONObject()
                .put("booking_id", booking.optInt("id")).put("payment_id", booking.optString("payment_id")));
    }

    /** skip. data [shape of ParserUtils.parseTrips]. */
    private Object trips(Request r, List<String> states, int order) throws Exception {
        List<JSONObject> rows = s.rows("bookings", b -> b.optInt("user_id") == r.userId() && states.contains(b.optString("status")));
        rows.sort((a, b) -> order * a.optString("checkin").compareTo(b.optString("checkin")));
        return ok("", BackendServer.page(rows, r.num("skip"), b -> {
            JSONObject space = spaces.space(b.optInt("space_id"));
            return spaces.common(space, r).put("booking_id", b.optInt("id")).put("host_type", space.optString("type"))
                    .put("checkin", b.optString("checkin")).put("checkout", b.optString("checkout"))
                    .put("status_text", statusText(b)).put("buttons", buttons(b));
        }));
    }

    /** booking_id. data [shape of BookedItem.parse], its buttons following the state. */
    private Object view(Request r) throws Exception {
        JSONObject b = booking(r);
        JSONObject space = spaces.space(b.optInt("space_id")), provider = s.byId("providers", space.optInt("provider_id"));
        JSONObject vehicle = s.byId("vehicles", b.optInt("vehicle_id"));
        long minutes = spaces.minutes(b.optString("checkin"), b.optString("checkout"));
        int days = (int) Math.ceil(minutes / 1440.0);
        double rate = space.optDouble("per_hour");
        JSONObject view = spaces.common(space, r);
        return ok("", view.put("booking_id", b.optInt("id")).put("booking_unique_id", b.optString("unique_id"))
                .put("full_address", space.optString("address")).put("host_unique_id", space.optString("unique_id"))
                .put("picture", view.optString("host_picture")).put("share_link", s.url("spaces/" + space.optString("unique_id")))
                .put("sub_category_name", space.optString("type")).put("location", space.optString("location"))
                .put("host_description", space.optString("description")).put("checkin", b.optString("checkin"))
                .put("checkout", b.optString("checkout")).put("total_days", days).put("total_days_text", days + (days == 1 ? " day" : " days"))
                .put("duration", SpacesApi.duration(minutes)).put("service_fee_formatted", money(0)).put("other_fee_formatted", money(0))
                .put("tax_fee_formatted", money(0)).put("vehicle_type", vehicle == null ? "" : vehicle.optString("vehicle_type"))
                .put("vehicle_number", vehicle == null ? "" : vehicle.optString("vehicle_number")).put("gallery", spaces.gallery(space))
                .put("provider_details", new JSONObject().put("provider_id", provider.optInt("id")).put("provider_name", provider.optString("name"))
                        .put("email", provider.optString("email")).put("picture", s.url(provider.optString("picture")))
                        .put("mobile", provider.optString("mobile")).put("description", provider.optString("description"))
                        .put("created_at", provider.optString("created_at")))
                .put("pricing_details", new JSONObject().put("currency", BackendServer.CURRENCY).put("per_day", rate * 24)
                        .put("per_week", rate * 24 * 7).put("per_month", rate * 24 * 30).put("service_fee", 0).put("cleaning_fee", 0)
                        .put("tax_fee", 0).put("other_fee", 0).put("other_fee_formatted", money(0)).put("tax_fee_formatted", money(0))
                        .put("service_fee_formatted", money(0)).put("per_hour_formatted", money(rate))
                        .put("paid_amount", String.format(java.util.Locale.US, "%.2f", b.optDouble("total")))
                        .put("paid_amount_formatted", money(b.optDouble("total"))).put("paid_date", b.optString("paid_date"))
                        .put("payment_mode", b.optString("payment_mode")).put("payment_id", b.optString("payment_id")))
                .put("vehicle_details", vehicle == null ? new JSONObject() : payments.vehicle(vehicle))
                .put("buttons", buttons(b)));
    }

    /** host_id, booking_id, cancel_reason (needed): only before check-in. */
    private Object cancel(Request r) throws Exception {
        JSONObject b = booking(r);
        if (!b.optString("status").equals("booked"))
            throw new Refused("A booking can be cancelled only before check-in");
        if (r.str("cancel_reason").trim().isEmpty())
            throw new Refused("Please tell us why you cancel");
        b.put("status", "cancelled").put("cancel_reason", r.str("cancel_reason").trim());
        notify(b, "Your booking " + b.optString("unique_id") + " is cancelled.");
        // This stub makes no refund for card bookings. Only the reply text mentions one, and the
        // booking just becomes cancelled.
        return ok("Booking " + b.optString("unique_id") + " cancelled"
                + (b.optString("payment_mode").equals("card") ? "; the card payment will be refunded" : ""), null);
    }

    /** booking_id: check-in (booked → checked_in) or check-out (checked_in → checked_out). */
    private Object move(Request r, String from, String to, String message) throws Exception {
        JSONObject b = booking(r);
        if (!b.optString("status").equals(from))
            throw new Refused("This booking can't be " + to.replace('_', ' ') + ": it is " + statusText(b).toLowerCase());
        b.put("status", to).put(to + "_at", BackendServer.format(new Date()));
        return ok(message, null);
    }

    /** Review: booking_id, ratings 1..5, review (after check-out, once). Report: host_id, reason. */
    private Object reviewOrReport(Request r) throws Exception {
        if (!r.has("booking_id")) {
            JSONObject space = spaces.space(r.num("host_id"));
            s.insert("reports", new JSONObject().put("user_id", r.userId()).put("space_id", space.optInt("id"))
                    .put("reason", r.need("reason", "A reason")));
            return ok("Thanks, we will look into " + space.optString("name"), null);
        }
        JSONObject b = booking(r);
        if (!b.optString("status").equals("checked_out"))
            throw new Refused(b.optString("status").equals("reviewed") ? "You have already reviewed this booking"
                    : "You can review a booking once you have checked out");
        if (r.num("ratings") < 1 || r.num("ratings") > 5)
            throw new Refused("Please give 1 to 5 stars");
        s.insert("reviews", new JSONObject().put("booking_id", b.optInt("id")).put("user_id", r.userId())
                .put("space_id", b.optInt("space_id")).put("ratings", r.num("ratings")).put("review", r.str("review").trim())
                .put("created_at", BackendServer.format(new Date())));
        b.put("status", "reviewed");
        return ok("Thanks for your review", null);
    }

    /**
     * The booking steps: step, host_id, booking_id (absent on the first save: a draft is made),
     * checkin, checkout, mobile, description, payment_mode (absent: the user's default). "step4"
     * pays and books the draft; again it answers the same payment. data {booking_id, payment_id}.
     */
    private Object saveStep(Request r) throws Exception {
        JSONObject b = r.num("booking_id") != 0 ? booking(r) : null;
        if (b == null || b.optString("status").equals("draft")) {
            JSONObject space = spaces.space(b != null ? b.optInt("space_id") : r.num("host_id"));
            JSONObject quote = spaces.quote(space, r.str("checkin"), r.str("checkout"));
            checkFree(space, r);
            if (b == null)
                b = s.insert("bookings", new JSONObject().put("user_id", r.userId()).put("space_id", space.optInt("id")).put("status", "draft"));
            b.put("checkin", quote.optString("checkin")).put("checkout", quote.optString("checkout")).put("total", quote.optDouble("total"));
            for (String key : new String[]{"mobile", "description"})
                if (r.has(key))
                    b.put(key, r.str(key).trim());
            if (r.str("step").equals("step4")) {
                String mode = r.has("payment_mode") ? r.str("payment_mode").toLowerCase() : r.user.optString("default_payment_mode");
                confirm(b, mode, r);
            }
        }
        return ok("Saved", new JSONObject().put("booking_id", b.optInt("id")).put("payment_id", b.optString("payment_id")));
    }

    /** Refuses checkin..checkout when a booking of the space takes part of it. */
    private void checkFree(JSONObject space, Request r) throws Refused {
        if (!spaces.isFree(space, BackendServer.date(r.str("checkin")), BackendServer.date(r.str("checkout"))))
            throw new Refused("This space is already booked for part of that time");
    }

    /** host_id, booking_id, step. data {steps {step1..step5}} as BookingStepsActivity reads them. */
    private Object stepsInfo(Request r) throws Exception {
        JSONObject b = r.num("booking_id") != 0 ? booking(r) : null;
        JSONObject space = spaces.space(b != null ? b.optInt("space_id") : r.num("host_id"));
        JSONObject provider = s.byId("providers", space.optInt("provider_id"));
        String in = b == null ? "" : b.optString("checkin"), out = b == null ? "" : b.optString("checkout");
        JSONObject steps = new JSONObject()
                .put("step1", step("Review your trip", space.optString("name") + ", " + space.optString("location"), null))
                .put("step2", step("Rules of the space", "Read them before you arrive", new JSONObject()
                        .put("checkin_date", part(in, 0)).put("checkin_time", part(in, 1))
                        .put("checkout_date", part(out, 0)).put("checkout_time", part(out, 1))
                        .put("rules", space.optJSONArray("rules"))))
                .put("step3", step("Talk to " + provider.optString("name"), "Say when you arrive",
                        new JSONObject().put("description", "Anything " + provider.optString("name") + " should know?")))
                .put("step4", step("Confirm your phone", "The provider may call you",
                        new JSONObject().put("mobile", b != null && !b.optString("mobile").isEmpty() ? b.optString("mobile") : r.user.optString("mobile"))))
                .put("step5", step("Review and pay", b == null ? "" : "Total " + money(b.optDouble("total", 0)), null));
        return ok("", new JSONObject().put("steps", steps));
    }

    /** skip. data [the latest message of each conversation, newest first; ParserUtils.parseChatList]. */
    private Object inbox(Request r) throws Exception {
        List<JSONObject> latest = new ArrayList<>();
        for (JSONObject message : messages(r, 0))
            if (latest.stream().noneMatch(m -> m.optInt("provider_id") == message.optInt("provider_id")))
                latest.add(message);
        return ok("", BackendServer.page(latest, r.num("skip"), m -> message(m)
                .put("provider_name", s.byId("providers", m.optInt("provider_id")).optString("name")).put("host_id", m.optInt("space_id"))));
    }

    /** booking_id, host_id, provider_id, skip: the conversation with the provider, newest first (ParserUtils.parseChatMessages). */
    private Object chat(Request r) throws Exception {
        if (s.byId("providers", r.num("provider_id")) == null)
            throw new Refused("This provider does not exist");
        return ok("", BackendServer.page(messages(r, r.num("provider_id")), r.num("skip"), this::message));
    }

    // ---- helpers ----

    /** Books a draft: card goes through the billing stand-in (unpaid → refused), cash needs no charge. */
    private void confirm(JSONObject b, String mode, Request r) throws Exception {
        String uniqueId = "RP-" + (1000 + b.optInt("id"));
        if (!mode.equals("card") && !mode.equals("cash"))
            throw new Refused("Please choose a payment mode");
        String paymentId = mode.equals("card") ? payments.charge(r, b.optDouble("total")) : "CASH-" + uniqueId;
        b.put("unique_id", uniqueId).put("status", "booked").put("payment_mode", mode).put("payment_id", paymentId)
                .put("paid_date", mode.equals("card") ? BackendServer.format(new Date()) : "")
                .put("created_at", BackendServer.format(new Date()));
        notify(b, "Your booking " + uniqueId + " at " + spaces.space(b.optInt("space_id")).optString("name") + " is confirmed.");
    }

    private JSONObject booking(Request r) throws Refused {
        JSONObject b = s.owned("bookings", r.num("booking_id"), r, "Booking");
        if (r.num("host_id") != 0 && r.num("host_id") != b.optInt("space_id"))
            throw new Refused("Booking not found");
        return b;
    }

    private static String statusText(JSONObject b) {
        switch (b.optString("status")) {
            case "booked": return "Booked";
            case "checked_in": return "Checked in";
            case "checked_out": return "Checked out";
            case "reviewed": return "Completed";
            case "cancelled": return "Cancelled";
            default: return "Not confirmed";
        }
    }

    private static JSONObject buttons(JSONObject b) throws Exception {
        String status = b.optString("status");
        return new JSONObject().put("checkin_btn_status", status.equals("booked") ? 1 : 0)
                .put("checkout_btn_status", status.equals("checked_in") ? 1 : 0)
                .put("cancel_in_status", status.equals("booked") ? 1 : 0)
                .put("review_btn_status", status.equals("checked_out") ? 1 : 0)
                .put("message_btn_status", status.equals("cancelled") ? 0 : 1);
    }

    private void notify(JSONObject b, String message) throws Exception {
        JSONObject space = spaces.space(b.optInt("space_id"));
        s.insert("notifications", new JSONObject().put("user_id", b.optInt("user_id")).put("booking_id", b.optInt("id"))
                .put("space_id", space.optInt("id")).put("notification_status", 4)
                .put("picture", space.optJSONArray("gallery").optJSONObject(0).optString("picture")).put("message", message));
    }

    /** The date (0) or time (1) of a "yyyy-MM-dd HH:mm" text; "" for none. */
    private static String part(String dateTime, int index) {
        String[] parts = dateTime.split(" ");
        return parts.length > index ? parts[index] : "";
    }

    private static JSONObject step(String title, String description, JSONObject data) throws Exception {
        JSONObject step = new JSONObject().put("title", title).put("description", description);
        return data == null ? step : step.put("data", data);
    }

    /** The user's messages (with one provider, or all for 0), newest first. */
    private List<JSONObject> messages(Request r, int providerId) {
        List<JSONObject> rows = s.rows("chats", m -> m.optInt("user_id") == r.userId()
                && (providerId == 0 || m.optInt("provider_id") == providerId));
        rows.sort((a, b) -> a.optString("updated_at").equals(b.optString("updated_at")) ? b.optInt("id") - a.optInt("id")
                : b.optString("updated_at").compareTo(a.optString("updated_at")));
        return rows;
    }

    private JSONObject message(JSONObject m) throws Exception {
        return new JSONObject().put("booking_id", m.optInt("booking_id")).put("provider_id", m.optInt("provider_id"))
                .put("provider_picture", s.url(s.byId("providers", m.optInt("provider_id")).optString("picture")))
                .put("type", m.optString("type")).put("message", m.optString("message")).put("updated_at", m.optString("updated_at"));
    }
}
