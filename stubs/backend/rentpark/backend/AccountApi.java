// Stand-in backend endpoints for sign-in, the account, settings, static pages and bell notifications.
package rentpark.backend;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

import rentpark.backend.BackendServer.Refused;
import rentpark.backend.BackendServer.Request;

import static rentpark.backend.BackendServer.ok;

class AccountApi {

    private final BackendServer s;

    AccountApi(BackendServer s) {
        this.s = s;
        s.route("login", false, this::login);
        s.route("register", false, this::register);
        s.route("forgot_password", false, this::forgotPassword);
        s.route("pages/list", false, this::page);
        s.route("project/configurations", true, this::configurations);
        s.route("profile", true, this::profile);
        s.route("change_password", true, this::changePassword);
        s.route("logout", true, this::logout);
        s.route("delete_account", true, this::deleteAccount);
        s.route("notification/settings", true, this::notificationSettings);
        s.route("bell_notifications", true, this::bellNotifications);
    }

    /**
     * email, password. data {user_id, token, login_by, name, email, picture, push_notification_status,
     * email_notification_status (1/0)}.
     */
    private Object login(Request r) throws Exception {
        JSONObject user = byEmail(r.need("email", "Email"));
        if (user == null)
            throw new Refused("No account with this email");
        checkPassword(user, r.str("password"));
        return ok("Signed in", session(user));
    }

    /**
     * Manual: email, password, name. Social: social_unique_id, login_by google|facebook, email,
     * name, picture; finds the user by that id or the email, else creates one. Same data as login.
     */
    private Object register(Request r) throws Exception {
        String email = r.need("email", "Email");
        String loginBy = r.has("social_unique_id") ? r.str("login_by") : "manual";
        if (!loginBy.equals("manual")) {
            if (!loginBy.equals("google") && !loginBy.equals("facebook"))
                throw new Refused("Unknown sign-in service");
            String socialId = r.need("social_unique_id", "The account id");
            JSONObject user = s.first("users", u -> loginBy.equals(u.optString("login_by"))
                    && socialId.equals(u.optString("social_unique_id")));
            if (user == null)
                user = byEmail(email);
            if (user == null)
                user = newUser(r, email, loginBy).put("social_unique_id", socialId);
            return ok("Signed in", session(user));
        }
        String password = r.str("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new Refused("Please enter a valid email");
        if (password.length() < 6)
            throw new Refused("The password needs at least 6 characters");
        if (byEmail(email) != null)
            throw new Refused("This email already has an account");
        JSONObject user = newUser(r, email, loginBy);
        setPassword(user, password);
        return ok("Welcome, " + user.optString("name"), session(user));
    }

    /** email: known and signing in with a password → message; else an error. */
    private Object forgotPassword(Request r) throws Exception {
        JSONObject user = byEmail(r.need("email", "Email"));
        if (user == null)
            throw new Refused("No account with this email");
        if (!user.optString("login_by").equals("manual"))
            throw new Refused("This account signs in with " + user.optString("login_by"));
        // This stub sends no email and keeps no reset link; it only returns the message, which
        // says a link was sent.
        return ok("We have sent a link to reset your password to " + user.optString("email"), null);
    }

    /** GET ?page_type=terms|privacy|help|cancellation|refund. data {page_type, title, description (HTML)}. */
    private Object page(Request r) throws Exception {
        JSONObject page = s.db.optJSONObject("pages").optJSONObject(r.str("page_type"));
        if (page == null)
            throw new Refused("No such page");
        return ok("", new JSONObject().put("page_type", r.str("page_type")).put("title", page.optString("title"))
                .put("description", page.optString("description")));
    }

    /** time_zone (kept on the user). data {stripe_publishable_key, min_time, chat_socket_url, urls}. */
    private Object configurations(Request r) throws Exception {
        r.user.put("time_zone", r.str("time_zone"));
        JSONObject config = s.db.optJSONObject("config");
        return ok("", new JSONObject()
                .put("stripe_publishable_key", config.optString("stripe_publishable_key"))
                .put("min_time", config.optInt("min_time"))
                .put("chat_socket_url", s.getChatSocketUrl())
                .put("urls", new JSONObject().put("cancellation_policy_url", s.url("pages/cancellation"))
                        .put("refund_policy_url", s.url("pages/refund"))));
    }

    /** data {user_id, name, email, picture, mobile, description}. */
    private Object profile(Request r) throws Exception {
        JSONObject u = r.user;
        return ok("", new JSONObject().put("user_id", u.optInt("id")).put("name", u.optString("name"))
                .put("email", u.optString("email")).put("picture", s.url(u.optString("picture")))
                .put("mobile", u.optString("mobile")).put("description", u.optString("description")));
    }

    /** old_password, password, password_confirmation. */
    private Object changePassword(Request r) throws Exception {
        checkPassword(r.user, r.str("old_password"));
        String password = r.str("password");
        if (password.length() < 6)
            throw new Refused("The new password needs at least 6 characters");
        if (!password.equals(r.str("password_confirmation")))
            throw new Refused("The new password and its confirmation differ");
        setPassword(r.user, password);
        return ok("Password changed", null);
    }

    /** Ends the session of this token. */
    private Object logout(Request r) throws Exception {
        s.delete("sessions", row -> row.optString("token").equals(r.str("token")));
        return ok("Signed out", null);
    }

    /** password (for accounts that sign in with one). Removes the user and its sessions. */
    private Object deleteAccount(Request r) throws Exception {
        if (r.user.optString("login_by").equals("manual"))
            checkPassword(r.user, r.str("password"));
        s.delete("users", row -> row == r.user);
        s.delete("sessions", row -> row.optInt("user_id") == r.userId());
        return ok("Your account has been deleted", null);
    }

    /** type push|email, status 1|0; refused when the setting already has that value. */
    private Object notificationSettings(Request r) throws Exception {
        String type = r.str("type"), status = r.str("status");
        if (!type.equals("push") && !type.equals("email"))
            throw new Refused("Unknown notification type");
        if (!status.equals("1") && !status.equals("0"))
            throw new Refused("Status must be 1 or 0");
        String name = type.equals("push") ? "Push notifications" : "Email notifications";
        String state = status.equals("1") ? " on" : " off";
        if (r.user.optInt(type + "_notifications") == Integer.parseInt(status))
            throw new Refused(name + " are already" + state);
        r.user.put(type + "_notifications", Integer.parseInt(status));
        return ok(name + " turned" + state, null);
    }

    /** skip. data [{booking_id, host_id, message, notification_status 1..5, receiver, picture}], newest first. */
    private Object bellNotifications(Request r) throws Exception {
        List<JSONObject> rows = s.rows("notifications", n -> n.optInt("user_id") == r.userId());
        rows.sort((a, b) -> b.optInt("id") - a.optInt("id"));
        return ok("", BackendServer.page(rows, r.num("skip"), n -> new JSONObject()
                .put("booking_id", n.optInt("booking_id")).put("host_id", n.optInt("space_id"))
                .put("message", n.optString("message")).put("notification_status", n.optInt("notification_status"))
                .put("receiver", "user").put("picture", s.url(n.optString("picture")))));
    }

    private JSONObject byEmail(String email) {
        return s.first("users", u -> u.optString("email").equalsIgnoreCase(email.trim()));
    }

    private void checkPassword(JSONObject user, String password) throws Exception {
        if (!user.optString("login_by").equals("manual"))
            throw new Refused("This account signs in with " + user.optString("login_by"));
        if (!BackendServer.hash(user.optString("salt"), password).equals(user.optString("password_hash")))
            throw new Refused("Wrong password");
    }

    private void setPassword(JSONObject user, String password) throws Exception {
        String salt = s.newSecret("");
        user.put("salt", salt).put("password_hash", BackendServer.hash(salt, password));
    }

    private JSONObject newUser(Request r, String email, String loginBy) throws Exception {
        String picture = r.str("picture").isEmpty() ? "images/user.png" : r.str("picture");
        return s.insert("users", new JSONObject().put("name", r.need("name", "Name")).put("email", email)
                .put("login_by", loginBy).put("picture", picture).put("mobile", "").put("description", "")
                .put("push_notifications", 1).put("email_notifications", 1).put("default_payment_mode", "cash"));
    }

    /** A new session token for the user, valid for config.token_days. */
    private JSONObject session(JSONObject user) throws Exception {
        String token = s.newSecret("");
        Date expires = new Date(System.currentTimeMillis() + s.db.optJSONObject("config").optInt("token_days") * 86400000L);
        s.insert("sessions", new JSONObject().put("user_id", user.optInt("id")).put("token", token)
                .put("expires_at", BackendServer.format(expires)));
        return new JSONObject().put("user_id", user.optInt("id")).put("token", token)
                .put("login_by", user.optString("login_by")).put("name", user.optString("name"))
                .put("email", user.optString("email")).put("picture", s.url(user.optString("picture")))
                .put("push_notification_status", user.optInt("push_notifications"))
                .put("email_notification_status", user.optInt("email_notifications"));
    }
}
