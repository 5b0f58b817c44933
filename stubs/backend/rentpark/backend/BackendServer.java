// Stand-in for the app's REST backend (api/user/...), Google's Places autocomplete and static map (a plain picture), the card token service and the device geocoder's lookups: a local HTTP server with its own state.
package rentpark.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP plumbing, the envelope, the session check and the state. The state is the data file's JSON
 * document (tables of rows with an "id"), changed in place by the handlers of AccountApi,
 * SpacesApi, BookingsApi and PaymentsApi; every request runs under this object's lock.
 * Alone: {@code BackendServer [port]}; in tests: new BackendServer(file).start(0), getBaseUrl(),
 * reset(), stop().
 */
public class BackendServer {

    public static final String DEFAULT_DATA = "stubs/backend/data.json";
    static final int PAGE_SIZE = 10;
    static final String CURRENCY = "$";
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /** error_code values: the app's APIConstants.ErrorCodes, and REFUSED for every other failure. */
    static final int REFUSED = 1001, USER_MISSING = 1002, TOKEN_EXPIRED = 1003, TOKEN_INVALID = 1004,
            CARD_MISSING = 1005, ID_TOKEN_MISSING = 1006;

    interface Handler {
        Object handle(Request r) throws Exception;
    }

    interface Fn {
        JSONObject apply(JSONObject row) throws Exception;
    }

    /** A refusal: answered as {success:false, error, error_code}. */
    static class Refused extends Exception {
        final int code;

        Refused(String message) {
            this(message, REFUSED);
        }

        Refused(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    /** The form (and query) fields of a request; user is the signed-in user on checked routes. */
    static class Request {
        final Map<String, String> fields;
        JSONObject user;

        Request(Map<String, String> fields) {
            this.fields = fields;
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }

        String str(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }

        String need(String key, String label) throws Refused {
            String value = str(key).trim();
            if (value.isEmpty())
                throw new Refused(label + " is required");
            return value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double dbl(String key, String label) throws Refused {
            try {
                return Double.parseDouble(str(key).trim());
            } catch (NumberFormatException e) {
                throw new Refused(label + " is required");
            }
        }

        int userId() {
            return user.optInt("id");
        }
    }

    private final String dataFile;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> checked = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String baseUrl = "http://127.0.0.1/";
    private String chatSocketUrl;
    private final Map<String, Integer> failing = new HashMap<>();
    JSONObject db;

    public BackendServer(String dataFile) throws Exception {
        this.dataFile = dataFile;
        reset();
        new AccountApi(this);
        new BookingsApi(this, new SpacesApi(this), new PaymentsApi(this));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(System.getProperty("rentpark.backend.data", DEFAULT_DATA)).start(port);
        System.out.println("Backend stand-in on " + server.getBaseUrl() + " (places base: " + server.getPlacesBase()
                + ", geocoder: " + server.getGeocoderUrl()
                + ", chat socket: " + ChatSocket.start(server) + "); sign in as alex@example.com / parking123");
    }

    /** Listens on 127.0.0.1:port (0 = a free port). */
    public synchronized BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + getPort() + "/";
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Ends with "/", as APIConstants.Urls.BASE_URL must. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** The value for NetworkUtils.PLACES_API_BASE (requests go to {this}/autocomplete/json). */
    public String getPlacesBase() {
        return baseUrl + "place";
    }

    /** The device geocoder stand-in's service (rentpark.geocoder_url): {this}?address=... or ?latlng=lat,lng. */
    public String getGeocoderUrl() {
        return baseUrl + "geocode/json";
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the state back to the data file's and the billing stand-in back to unpaid. */
    public synchronized void reset() throws Exception {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        Billing.setPaid(false);
        failing.clear();
    }

    /**
     * For tests of the app's error paths: from now until reset(), requests to api/user/{route} get
     * this HTTP status with a plain-text body, or with 0 no answer at all (the connection closes);
     * 200 answers them normally again.
     */
    public synchronized void fail(String route, int status) {
        failing.put("/api/user/" + route, status);
    }

    /** The configurations' chat_socket_url (the chat socket's own server sets it); the base URL until then. */
    public synchronized void setChatSocketUrl(String url) {
        chatSocketUrl = url;
    }

    synchronized String getChatSocketUrl() {
        return chatSocketUrl != null ? chatSocketUrl : baseUrl;
    }

    /**
     * Stores a chat message of the user's conversation with a provider ("up" user to provider,
     * "pu" provider to user), so that bookings_chat_details and bookings_inbox show it.
     */
    public synchronized JSONObject addChatMessage(int userId, int providerId, int hostId, int bookingId, String type,
                                                  String message) throws Exception {
        return insert("chats", new JSONObject().put("user_id", userId).put("provider_id", providerId)
                .put("space_id", hostId).put("booking_id", bookingId).put("type", type).put("message", message)
                .put("updated_at", format(new Date())));
    }

    // ---- routing ----

    /** An api/user/ route; a checked one needs a valid id and token. */
    void route(String name, boolean checkSession, Handler handler) {
        routes.put("/api/user/" + name, handler);
        if (checkSession)
            checked.add("/api/user/" + name);
    }

    /** A route outside api/user/ (answers its own shape, no envelope). */
    void path(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Pictures, and the static map (DisplayUtils.getStaticMapAccurate): a map renderer can't be had, a plain PNG stands in.
            if (path.startsWith("/images/") || path.equals("/staticmap")) {
                // Unlike Google's Static Maps API, which draws a map from the request's center,
                // zoom, markers and size parameters, this stub ignores the query. The colour comes
                // only from the path's hash, so every /staticmap request gets the same
                // single-colour 64x64 picture, whatever location or size is asked for.
                send(exchange, 200, "image/png", png(path.hashCode()));
                return;
            }
            Integer failure;
            synchronized (this) {
                failure = failing.get(path);
            }
            if (failure != null && failure == 0)
                return;
            if (failure != null && failure != 200) {
                send(exchange, failure, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = form(exchange.getRequestURI().getRawQuery());
            fields.putAll(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Object answer;
            synchronized (this) {
                answer = answer(path, new Request(fields));
            }
            if (answer == null)
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else if (answer instanceof String)
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            else
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object answer(String path, Request request) throws Exception {
        if (path.startsWith("/pages/")) {
            JSONObject page = db.optJSONObject("pages").optJSONObject(path.substring("/pages/".length()));
            return page == null ? null : "<html><body>" + page.optString("description") + "</body></html>";
        }
        Handler handler = routes.get(path);
        if (!path.startsWith("/api/user/"))
            return handler == null ? null : handler.handle(request);
        try {
            if (handler == null)
                throw new Refused("Unknown request " + path);
            if (checked.contains(path))
                request.user = authenticate(request);
            return handler.handle(request);
        } catch (Refused refused) {
            return new JSONObject().put("success", false).put("error", refused.getMessage())
                    .put("error_code", refused.code);
        }
    }

    JSONObject authenticate(Request r) throws Exception {
        int id = r.num("id");
        String token = r.str("token");
        if (id == 0 || token.isEmpty())
            throw new Refused("Id/Token missing", ID_TOKEN_MISSING);
        JSONObject user = byId("users", id);
        if (user == null)
            throw new Refused("User does not exist", USER_MISSING);
        JSONObject session = first("sessions", s -> s.optInt("user_id") == id && s.optString("token").equals(token));
        if (session == null)
            throw new Refused("Invalid token, please sign in again", TOKEN_INVALID);
        if (date(session.optString("expires_at")).before(new Date()))
            throw new Refused("Token expired, please sign in again", TOKEN_EXPIRED);
        return user;
    }

    /** The success envelope. */
    static JSONObject ok(String message, Object data) throws Exception {
        JSONObject answer = new JSONObject().put("success", true).put("message", message);
        return data == null ? answer : answer.put("data", data);
    }

    // ---- state ----

    JSONArray table(String name) {
        return db.optJSONArray(name);
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = table(table);
        for (int i = 0; i < array.length(); i++)
            if (filter.test(array.optJSONObject(i)))
                rows.add(array.optJSONObject(i));
        return rows;
    }

    JSONObject first(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = rows(table, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JSONObject byId(String table, int id) {
        return first(table, row -> row.optInt("id") == id);
    }

    /** The row of a table owned by the user, or a refusal naming it. */
    JSONObject owned(String table, int id, Request r, String what) throws Refused {
        JSONObject row = byId(table, id);
        if (row == null || row.optInt("user_id") != r.userId() || row.optBoolean("deleted"))
            throw new Refused(what + " not found");
        return row;
    }

    /** Adds the row with an id the table never gave before, not even to a row since deleted. */
    JSONObject insert(String table, JSONObject row) throws Exception {
        if (!db.has("last_ids"))
            db.put("last_ids", new JSONObject());
        int id = db.getJSONObject("last_ids").optInt(table);
        for (JSONObject other : rows(table, o -> true))
            id = Math.max(id, other.optInt("id"));
        db.getJSONObject("last_ids").put(table, id + 1);
        table(table).put(row.put("id", id + 1));
        return row;
    }

    void delete(String table, Predicate<JSONObject> filter) {
        JSONArray array = table(table);
        for (int i = array.length() - 1; i >= 0; i--)
            if (filter.test(array.optJSONObject(i)))
                array.remove(i);
    }

    /** One page (PAGE_SIZE rows from skip) of the rows, each shown through view. */
    static JSONArray page(List<JSONObject> rows, int skip, Fn view) throws Exception {
        JSONArray page = new JSONArray();
        for (int i = Math.max(skip, 0); i < rows.size() && i < skip + PAGE_SIZE; i++)
            page.put(view.apply(rows.get(i)));
        return page;
    }

    /** A path of the data (e.g. images/x.png) as a URL of this server; full URLs stay. */
    String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    String newSecret(String prefix) {
        StringBuilder secret = new StringBuilder(prefix);
        for (int i = 0; i < 16; i++)
            secret.append(Integer.toHexString(random.nextInt(16)));
        return secret.toString();
    }

    static String hash(String salt, String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static Date date(String text) throws Refused {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            throw new Refused("Times must be given as " + DATE_FORMAT);
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    static String money(double amount) {
        return String.format(Locale.US, "%s%.2f", CURRENCY, amount);
    }

    // ---- HTTP details ----

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty())
            return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            fields.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain 64x64 PNG of one light colour (taken from seed). */
    static byte[] png(int seed) throws IOException {
        int size = 64, rgb = 0x808080 | (seed & 0x7f7f7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
