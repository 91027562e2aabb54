package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's back end (the server behind the Retrofit interfaces under
 * com/valranor/android/shared/api/** and FeatureFlagApi) and for the content service (the
 * content-delivery API the home card details query, and the translations endpoint).
 * A JDK HTTP server on a free loopback port with in-memory state built from the seed files under
 * resources/seed/. It serves only the endpoints the app calls.
 *
 * start() returns the base URL and points the app's base-URL settings at it through system
 * properties: valranor.api.baseUrl, valranor.flags.baseUrl, valranor.content.baseUrl and
 * valranor.translations.baseUrl. The code keeps its own URLs as the defaults of those settings.
 */
public final class BackendStub {

    public static final String API_URL_PROPERTY = "valranor.api.baseUrl";
    public static final String FLAGS_URL_PROPERTY = "valranor.flags.baseUrl";
    public static final String CONTENT_URL_PROPERTY = "valranor.content.baseUrl";
    public static final String TRANSLATIONS_URL_PROPERTY = "valranor.translations.baseUrl";
    /** Datadog RUM's intake (app.telemetry.LoggingManager); nothing here answers it, so nothing is kept. */
    public static final String DATADOG_URL_PROPERTY = "valranor.datadog.endpoint";
    /**
     * Braze's SDK endpoint (its scheme and host replace those of each Braze request): the stand-in,
     * which has no Braze routes, so nothing leaves the machine.
     */
    public static final String BRAZE_ENDPOINT_PROPERTY = "valranor.braze.endpoint";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static String baseUrl;
    private static Store store;
    private static final List<Route> ROUTES = new ArrayList<>();

    private BackendStub() {
    }

    /** Starts the server once (later calls return the same URL) and sets the base-URL properties. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in could not start", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        if (ROUTES.isEmpty()) {
            AccountRoutes.register();
            MenuRoutes.register();
            BagRoutes.register();
            SubscriptionRoutes.register();
            ContentRoutes.register();
        }
        server.createContext("/", BackendStub::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread takes the daemon status of the thread that starts it, so a
        // daemon thread starts it and the server never keeps the JVM alive.
        Thread starter = new Thread(server::start, "backend-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty(API_URL_PROPERTY, baseUrl);
        System.setProperty(FLAGS_URL_PROPERTY, baseUrl);
        System.setProperty(CONTENT_URL_PROPERTY, baseUrl + "content/");
        System.setProperty(TRANSLATIONS_URL_PROPERTY, baseUrl + "content/v1/spaces/SPACE_ID/");
        System.setProperty(DATADOG_URL_PROPERTY, baseUrl + "datadog");
        System.setProperty(BRAZE_ENDPOINT_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** Forgets everything the requests changed and reloads the seed data. */
    public static synchronized void reset() {
        if (baseUrl != null) store = new Store(baseUrl);
    }

    /**
     * Billing stand-in switch. Payments answer unpaid; only a test's own call sets them paid.
     */
    public static synchronized void setPaymentsPaid(boolean paid) {
        store().paymentsPaid = paid;
    }

    /**
     * Billing stand-in switch: card and Google Pay payments answer with a 3DS2 challenge
     * (RedirectShopper) whose completion is then paid or unpaid as above; only a test's own call sets it.
     */
    public static synchronized void setPaymentsChallenge(boolean challenge) {
        store().paymentsChallenge = challenge;
    }

    /** Turns a back-end feature flag on or off in every market until the next reset (a test's own call). */
    public static synchronized void setFlag(String name, boolean enabled) {
        for (Map.Entry<String, JsonElement> market : store().flags.entrySet()) {
            market.getValue().getAsJsonObject().addProperty(name, enabled);
        }
    }

    /** The code last texted to a phone number, as the customer's phone shows it (null if none). */
    public static synchronized String lastSmsCode(String phoneNumber) {
        String code = null;
        for (String[] text : store().sentTexts) if (text[0].equals(phoneNumber)) code = text[1];
        return code;
    }

    /** Lets the codes texted so far run out (a test's own call). */
    public static synchronized void expireSmsCodes() {
        store().smsCodeExpiry.replaceAll((phone, until) -> 0L);
    }

    /**
     * What the carrier answers the next silent network checks with until the next reset: null (the
     * default) confirms the number; otherwise the error message, e.g. "sna_verification_failed".
     */
    public static synchronized void setSnaOutcome(String message) {
        store().snaOutcome = message;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    static synchronized Store store() {
        if (store == null) start();
        return store;
    }

    // ---- routing ----

    interface Handler {
        Resp handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Registers a handler; {name} in the path matches one path segment. */
    static void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[^/}]+}", "([^/]+)");
        ROUTES.add(new Route(method, Pattern.compile(regex), handler));
    }

    static final class Req {
        final String method;
        final String path;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final String rawBody;

        Req(String method, String path, String rawQuery, String rawBody) {
            this.method = method;
            this.path = path;
            this.rawBody = rawBody;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.put(k, v);
                }
            }
        }

        String param(int i) {
            return params.get(i);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        JsonObject body() {
            if (rawBody == null || rawBody.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(rawBody);
            if (!e.isJsonObject()) throw new HttpError(400, "a JSON object body is expected");
            return e.getAsJsonObject();
        }

        Store store() {
            return BackendStub.store();
        }

        /** The signed-in customer named by the Authorization header; 401 when there is none. */
        Store.Account account() {
            return BackendStub.store().accountFor(header("Authorization"));
        }
    }

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(Object value) {
            return json(200, value);
        }

        static Resp json(int status, Object value) {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            return new Resp(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Resp empty() {
            return new Resp(200, "application/json; charset=utf-8", new byte[0]);
        }
    }

    /** Thrown by handlers to answer with an error status and a JSON message. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Resp resp;
        try {
            String path = exchange.getRequestURI().getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Req req = new Req(exchange.getRequestMethod(), decodePath(path), exchange.getRequestURI().getRawQuery(), body);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
            resp = dispatch(req);
        } catch (HttpError e) {
            resp = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            resp = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", resp.contentType);
        exchange.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        if (resp.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(resp.body);
            }
        }
        exchange.close();
    }

    private static Resp dispatch(Req req) {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) req.params.add(decode(m.group(i)));
            synchronized (BackendStub.class) {
                return route.handler.handle(req);
            }
        }
        System.err.println("back-end stand-in: no such endpoint: " + req.method + " /" + req.path);
        return error(pathKnown ? 405 : 404, "no such endpoint: " + req.method + " /" + req.path);
    }

    private static Resp error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("error", status == 401 ? "unauthorized" : status == 404 ? "not_found" : "error");
        o.addProperty("message", message);
        o.addProperty("friendly_message", message);
        return Resp.json(status, o);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String decodePath(String s) {
        return s.replace("+", "%2B");
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }
}
