// Stand-in backend endpoints for payment modes, saved cards, card payments, vehicles, and the card token service.
package rentpark.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.List;

import rentpark.backend.BackendServer.Refused;
import rentpark.backend.BackendServer.Request;

import static rentpark.backend.BackendServer.ok;

class PaymentsApi {

    private final BackendServer s;

    PaymentsApi(BackendServer s) {
        this.s = s;
        s.route("cards_list", true, this::cardsList);
        s.route("cards_add", true, this::cardsAdd);
        s.route("cards_delete", true, this::cardsDelete);
        s.route("cards_default", true, this::cardsDefault);
        s.route("payment_mode_default", true, this::paymentModeDefault);
        s.route("", true, this::pay);
        s.route("vehicles", true, this::vehicleList);
        s.route("vehicles_save", true, this::vehiclesSave);
        s.route("vehicles_delete", true, this::vehiclesDelete);
        s.path("/stripe/tokens", this::cardToken);
    }

    /** data {payment_modes [{name, image, is_default}], cards [{user_card_id, last_four, card_name, is_default}]}. */
    private Object cardsList(Request r) throws Exception {
        JSONArray modes = new JSONArray(), cards = new JSONArray();
        for (JSONObject mode : s.rows("payment_modes", m -> true))
            modes.put(new JSONObject().put("name", mode.optString("name")).put("image", s.url(mode.optString("image")))
                    .put("is_default", mode.optString("name").equals(r.user.optString("default_payment_mode")) ? 1 : 0));
        for (JSONObject card : cards(r))
            cards.put(card(card));
        return ok("", new JSONObject().put("payment_modes", modes).put("cards", cards));
    }

    /** card_token (an id from /stripe/tokens, usable once). data {user_card_id, last_four, card_name, is_default}. */
    private Object cardsAdd(Request r) throws Exception {
        JSONObject token = s.first("card_tokens", t -> t.optString("token").equals(r.str("card_token")) && !t.optBoolean("used"));
        if (token == null)
            throw new Refused("This card could not be verified, please enter it again");
        token.put("used", true);
        JSONObject card = s.insert("cards", new JSONObject().put("user_id", r.userId()).put("last_four", token.optString("last4"))
                .put("card_name", token.optString("brand")).put("is_default", cards(r).isEmpty() ? 1 : 0));
        return ok(card.optString("card_name") + " ending in " + card.optString("last_four") + " added", card(card));
    }

    /** user_card_id. A deleted default card passes the default to the next card; with none left, cash is the default mode. */
    private Object cardsDelete(Request r) throws Exception {
        JSONObject card = s.owned("cards", r.num("user_card_id"), r, "Card");
        s.delete("cards", c -> c == card);
        List<JSONObject> left = cards(r);
        if (card.optInt("is_default") == 1 && !left.isEmpty())
            left.get(0).put("is_default", 1);
        if (left.isEmpty() && r.user.optString("default_payment_mode").equals("card"))
            r.user.put("default_payment_mode", "cash");
        return ok("Card removed", null);
    }

    /** user_card_id: that card becomes the one charged. */
    private Object cardsDefault(Request r) throws Exception {
        JSONObject card = s.owned("cards", r.num("user_card_id"), r, "Card");
        for (JSONObject other : cards(r))
            other.put("is_default", other == card ? 1 : 0);
        return ok("Card ending in " + card.optString("last_four") + " is your default card", null);
    }

    /** payment_mode card|cash; card needs a saved card (error_code 1005). */
    private Object paymentModeDefault(Request r) throws Exception {
        String mode = r.str("payment_mode").toLowerCase();
        if (s.first("payment_modes", m -> m.optString("name").equals(mode)) == null)
            throw new Refused("Unknown payment mode");
        if (mode.equals("card") && cards(r).isEmpty())
            throw new Refused("Please add a card first", BackendServer.CARD_MISSING);
        r.user.put("default_payment_mode", mode);
        return ok("Payment mode " + mode + " is your default", null);
    }

    /** The bare api/user/ payment (PaymentDialog): field "" is the item id; charged to the default card. */
    private Object pay(Request r) throws Exception {
        String paymentId = charge(r, 0);
        s.insert("payments", new JSONObject().put("user_id", r.userId()).put("item_id", r.num("")).put("payment_id", paymentId));
        return ok("Payment successful", new JSONObject().put("payment_id", paymentId));
    }

    /** skip. data [{user_vehicle_id, vehicle_number, vehicle_brand, vehicle_type, vehicle_model}]. */
    private Object vehicleList(Request r) throws Exception {
        return ok("", BackendServer.page(vehicles(r), r.num("skip"), this::vehicle));
    }

    /** user_vehicle_id (absent: a new vehicle), vehicle_brand, vehicle_model, vehicle_number, vehicle_type. data: the vehicle. */
    private Object vehiclesSave(Request r) throws Exception {
        JSONObject vehicle = r.has("user_vehicle_id") ? s.owned("vehicles", r.num("user_vehicle_id"), r, "Vehicle") : null;
        String number = r.need("vehicle_number", "The number plate").toUpperCase();
        JSONObject values = new JSONObject().put("vehicle_brand", r.need("vehicle_brand", "The brand"))
                .put("vehicle_model", r.need("vehicle_model", "The model")).put("vehicle_number", number)
                .put("vehicle_type", r.need("vehicle_type", "The type"));
        for (JSONObject other : vehicles(r))
            if (other != vehicle && other.optString("vehicle_number").equals(number))
                throw new Refused("A vehicle with the number " + number + " is already saved");
        if (vehicle == null)
            vehicle = s.insert("vehicles", values.put("user_id", r.userId()));
        else
            for (String key : new String[]{"vehicle_brand", "vehicle_model", "vehicle_number", "vehicle_type"})
                vehicle.put(key, values.optString(key));
        return ok(r.has("user_vehicle_id") ? "Vehicle updated" : "Vehicle added", vehicle(vehicle));
    }

    /** user_vehicle_id. The vehicle leaves the list; bookings keep showing it. */
    private Object vehiclesDelete(Request r) throws Exception {
        s.owned("vehicles", r.num("user_vehicle_id"), r, "Vehicle").put("deleted", true);
        return ok("Vehicle removed", null);
    }

    /**
     * POST number, exp_month, exp_year, cvc: {id:"tok_...", card:{last4, brand}}, or {error:{message}}
     * for a card that fails the checks (digits and Luhn sum, expiry, cvc). Remembered for cards_add.
     */
    private Object cardToken(Request r) throws Exception {
        String number = r.str("number").replaceAll("[\\s-]", "");
        int month = r.num("exp_month"), year = r.num("exp_year") < 100 ? 2000 + r.num("exp_year") : r.num("exp_year");
        Calendar now = Calendar.getInstance();
        String error = !number.matches("\\d{12,19}") || !luhn(number) ? "Your card number is incorrect."
                : month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
                ? "Your card's expiration date is incorrect."
                : !r.str("cvc").matches("\\d{3,4}") ? "Your card's security code is incorrect." : null;
        if (error != null)
            return new JSONObject().put("error", new JSONObject().put("message", error));
        String brand = number.startsWith("4") ? "Visa" : number.matches("5[1-5].*|2[2-7].*") ? "MasterCard"
                : number.matches("3[47].*") ? "American Express" : number.matches("6011.*|65.*") ? "Discover" : "Card";
        JSONObject token = s.insert("card_tokens", new JSONObject().put("token", s.newSecret("tok_"))
                .put("last4", number.substring(number.length() - 4)).put("brand", brand));
        // The token here holds only id and a card with last4 and brand. Stripe's token object also
        // has fields such as object, created, used and livemode, and its card also carries
        // exp_month, exp_year and funding, among others.
        return new JSONObject().put("id", token.optString("token"))
                .put("card", new JSONObject().put("last4", token.optString("last4")).put("brand", brand));
    }

    /** Charges the user's default card through the billing stand-in: its payment id, or a refusal. */
    String charge(Request r, double amount) throws Refused {
        List<JSONObject> cards = cards(r);
        cards.sort((a, b) -> b.optInt("is_default") - a.optInt("is_default"));
        if (cards.isEmpty())
            throw new Refused("Please add a card first", BackendServer.CARD_MISSING);
        String paymentId = Billing.charge(cards.get(0).optString("last_four"), amount);
        if (paymentId == null)
            throw new Refused("The card payment was not completed");
        return paymentId;
    }

    private List<JSONObject> cards(Request r) {
        return s.rows("cards", c -> c.optInt("user_id") == r.userId());
    }

    private List<JSONObject> vehicles(Request r) {
        return s.rows("vehicles", v -> v.optInt("user_id") == r.userId() && !v.optBoolean("deleted"));
    }

    private JSONObject card(JSONObject card) throws Exception {
        return new JSONObject().put("user_card_id", card.optInt("id")).put("last_four", card.optString("last_four"))
                .put("card_name", card.optString("card_name")).put("is_default", card.optInt("is_default"));
    }

    JSONObject vehicle(JSONObject v) throws Exception {
        return new JSONObject().put("user_vehicle_id", v.optInt("id")).put("vehicle_number", v.optString("vehicle_number"))
                .put("vehicle_brand", v.optString("vehicle_brand")).put("vehicle_type", v.optString("vehicle_type"))
                .put("vehicle_model", v.optString("vehicle_model"));
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }
}
