package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the back end's storage: the in-memory state of the back-end stand-in
 * (customers, tokens, bags, orders, subscriptions, rewards), filled from the seed files under
 * resources/seed/ and changed only by the requests.
 */
final class Store {

    final String baseUrl;
    final JsonObject menu = seed("menu.json").getAsJsonObject();
    final JsonArray shops = seed("shops.json").getAsJsonArray();
    final JsonObject plans = seed("plans.json").getAsJsonObject();
    final JsonObject content = seed("content.json").getAsJsonObject();
    final JsonObject flags = seed("feature-flags.json").getAsJsonObject();
    final JsonObject wallet = seed("wallet.json").getAsJsonObject();

    final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    final Map<String, Account> accessTokens = new LinkedHashMap<>();
    final Map<String, Account> refreshTokens = new LinkedHashMap<>();
    final Map<String, BagRoutes.Bag> bags = new LinkedHashMap<>();
    final List<BagRoutes.Order> orders = new ArrayList<>();
    boolean paymentsPaid;
    /** Payments answer with a 3DS2 challenge first (a test's own call sets it). */
    boolean paymentsChallenge;
    /** The texts the stand-in has sent, oldest first: {phone number, code}. */
    final List<String[]> sentTexts = new ArrayList<>();
    /** The code each phone number has to enter, and until when it holds (millis). */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, Long> smsCodeExpiry = new LinkedHashMap<>();
    /** Open carrier checks (silent network authentication): check id -> customer; and the ids the carrier confirmed. */
    final Map<String, Account> snaChecks = new LinkedHashMap<>();
    final java.util.Set<String> snaConfirmed = new java.util.HashSet<>();
    /** What the carrier answers a check with: null when it confirms the number, otherwise its error message. */
    String snaOutcome;
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private int sequence = 1000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        for (JsonElement e : seed("accounts.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account(nextId("cus"), o.get("givenName").getAsString(), o.get("familyName").getAsString(),
                o.get("email").getAsString(), o.get("password").getAsString(), o.get("phoneNumber").getAsString(),
                o.get("locale").getAsString());
            a.emailOptIn = o.has("emailOptIn") && o.get("emailOptIn").getAsBoolean();
            a.smsOptIn = o.has("smsOptIn") && o.get("smsOptIn").getAsBoolean();
            // Seed numbers count as verified unless the seed says otherwise.
            a.smsVerified = !o.has("smsVerified") || o.get("smsVerified").getAsBoolean();
            // Seed stars past a reward's worth become rewards, as an order's stars do.
            ContentRoutes.addStars(this, a, o.has("stars") ? o.get("stars").getAsInt() : 0);
            if (o.has("paymentSources")) {
                for (JsonElement ps : o.getAsJsonArray("paymentSources")) a.paymentSources.add(ps.getAsJsonObject());
            }
            if (o.has("subscription")) {
                JsonObject s = o.getAsJsonObject("subscription");
                a.subscriptions.add(SubscriptionRoutes.Subscription.start(this, a, s.get("planId").getAsString(),
                    s.has("inTrial") && s.get("inTrial").getAsBoolean()));
                // A seed subscription may start cancelled (its term over), to be reactivated.
                if (s.has("status")) {
                    SubscriptionRoutes.Subscription last = a.subscriptions.get(a.subscriptions.size() - 1);
                    last.status = s.get("status").getAsString();
                    if ("CANCELLED".equals(last.status)) last.cancelledAt = last.activatedAt;
                }
            }
            accountsByEmail.put(a.email.toLowerCase(Locale.ROOT), a);
        }
    }

    /** A customer of the back end. */
    static final class Account {
        final String id;
        final String pretId;
        String givenName;
        String familyName;
        final String email;
        String password;
        String phoneNumber;
        String locale;
        boolean emailOptIn;
        boolean smsOptIn;
        boolean smsVerified;
        boolean deleted;
        int stars;
        final List<SubscriptionRoutes.Subscription> subscriptions = new ArrayList<>();
        final List<JsonObject> rewards = new ArrayList<>();
        final List<SubscriptionRoutes.Invoice> invoices = new ArrayList<>();
        /** The cards on file (PaymentSource), from the seed. */
        final List<JsonObject> paymentSources = new ArrayList<>();

        Account(String id, String givenName, String familyName, String email, String password, String phoneNumber, String locale) {
            this.id = id;
            this.pretId = "P" + Math.abs(email.toLowerCase(Locale.ROOT).hashCode());
            this.givenName = givenName;
            this.familyName = familyName;
            this.email = email;
            this.password = password;
            this.phoneNumber = phoneNumber;
            this.locale = locale;
        }

        Market market() {
            return Market.of(locale);
        }
    }

    // ---- accounts and tokens ----

    Account findAccount(String email) {
        if (email == null) return null;
        Account a = accountsByEmail.get(email.toLowerCase(Locale.ROOT));
        return a == null || a.deleted ? null : a;
    }

    /** Checks the customer's password; a deleted or unknown customer can't sign in. */
    Account signIn(String email, String password) {
        Account a = findAccount(email);
        if (a == null || !a.password.equals(password)) throw new BackendStub.HttpError(401, "Wrong email or password.");
        return a;
    }

    Account createAccount(String givenName, String familyName, String email, String password, String phone, String locale) {
        if (email == null || email.isBlank() || password == null || password.length() < 8) {
            throw new BackendStub.HttpError(400, "An email and a password of at least 8 characters are needed.");
        }
        Account existing = accountsByEmail.get(email.toLowerCase(Locale.ROOT));
        if (existing != null && !existing.deleted) throw new BackendStub.HttpError(409, "The user already exists.");
        Account a = new Account(nextId("cus"), givenName, familyName, email, password, phone, locale);
        accountsByEmail.put(email.toLowerCase(Locale.ROOT), a);
        return a;
    }

    Account accountFor(String authorization) {
        if (authorization == null) throw new BackendStub.HttpError(401, "Missing Authorization header.");
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        // Access tokens are never checked against the 86400-second expires_in they are issued
        // with, so one stays valid until it is revoked or its customer is deleted. A token
        // endpoint that states a lifetime stops accepting the token once that time runs out.
        Account a = accessTokens.get(token);
        if (a == null || a.deleted) throw new BackendStub.HttpError(401, "Invalid or expired token.");
        return a;
    }

    /** Issues a new access, id and refresh token for the customer. */
    JsonObject issueCredentials(Account a) {
        String access = accessToken(a);
        String refresh = "rt_" + UUID.randomUUID();
        accessTokens.put(access, a);
        refreshTokens.put(refresh, a);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("id_token", idToken(a));
        o.addProperty("scope", "openid profile email offline_access");
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 86400L);
        o.addProperty("logged_in", System.currentTimeMillis() / 1000);
        return o;
    }

    JsonObject refresh(String refreshToken) {
        Account a = refreshTokens.get(refreshToken);
        if (a == null || a.deleted) throw new BackendStub.HttpError(401, "Invalid refresh token.");
        String access = accessToken(a);
        accessTokens.put(access, a);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("id_token", idToken(a));
        o.addProperty("scope", "openid profile email offline_access");
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 86400L);
        return o;
    }

    void revokeAll(Account a) {
        accessTokens.values().removeIf(x -> x == a);
        refreshTokens.values().removeIf(x -> x == a);
    }

    /** An unsigned JWT with the claims the app reads from the id token. */
    /**
     * An unsigned JWT naming the customer (the app reads its "http://valranor.com/email" claim);
     * the random "jti" makes every token new.
     */
    String accessToken(Account a) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", a.id);
        claims.addProperty("http://valranor.com/email", a.email);
        claims.addProperty("jti", "at_" + UUID.randomUUID());
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    String idToken(Account a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", baseUrl);
        claims.addProperty("aud", "valranor-app");
        claims.addProperty("sub", a.id);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 86400);
        claims.addProperty("given_name", a.givenName);
        claims.addProperty("family_name", a.familyName);
        claims.addProperty("name", a.givenName + " " + a.familyName);
        claims.addProperty("nickname", a.givenName);
        claims.addProperty("email", a.email);
        claims.addProperty("email_verified", true);
        claims.addProperty("locale", a.locale);
        claims.addProperty("phone_number", a.phoneNumber);
        claims.addProperty("pret_id", a.pretId);
        claims.addProperty("created_at", now);
        claims.addProperty("updated_at", now);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** Texts a fresh six-digit code to the customer's number; it holds for ten minutes. */
    void sendSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        smsCodeExpiry.put(phone, System.currentTimeMillis() + 10 * 60 * 1000);
        sentTexts.add(new String[] {phone, code});
    }

    /** Null when the code is the one last texted to the customer and still holds; else the error description. */
    String checkSmsCode(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) return "sms_verification_failed";
        if (smsCodeExpiry.get(phone) < System.currentTimeMillis()) return "sms_verification_code_expired";
        smsCodes.remove(phone);
        return null;
    }

    String nextId(String prefix) {
        return prefix + "_" + (sequence++);
    }

    // ---- markets and money ----

    enum Market {
        UK("UK", "en-GB", "GBP", 0.20, true, "Europe/London"),
        US("US", "en-US", "USD", 0.08875, false, "America/New_York"),
        FR("FR", "fr-FR", "EUR", 0.10, true, "Europe/Paris");

        final String code;
        final String locale;
        final String currency;
        final double taxRate;
        final boolean taxIncluded;
        final String timezone;

        Market(String code, String locale, String currency, double taxRate, boolean taxIncluded, String timezone) {
            this.code = code;
            this.locale = locale;
            this.currency = currency;
            this.taxRate = taxRate;
            this.taxIncluded = taxIncluded;
            this.timezone = timezone;
        }

        /** Takes a market code ("UK"), a locale ("en-GB") or a currency; anything else is UK. */
        static Market of(String value) {
            if (value != null) {
                for (Market m : values()) {
                    if (m.code.equalsIgnoreCase(value) || m.locale.equalsIgnoreCase(value) || m.currency.equalsIgnoreCase(value)) return m;
                }
                if ("GB".equalsIgnoreCase(value) || "USA".equalsIgnoreCase(value)) return "GB".equalsIgnoreCase(value) ? UK : US;
            }
            return UK;
        }
    }

    static String format(int cents, String currency) {
        String amount = String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
        switch (currency) {
            case "USD": return "$" + amount;
            case "EUR": return amount.replace('.', ',') + " €";
            default: return "£" + amount;
        }
    }

    static JsonObject price(int cents, String currency) {
        JsonObject o = new JsonObject();
        o.addProperty("centAmount", cents);
        o.addProperty("currencyCode", currency);
        o.addProperty("fractionDigits", 2);
        o.addProperty("localisedPrice", format(cents, currency));
        o.addProperty("type", "centPrecision");
        return o;
    }

    // ---- seed data ----

    JsonObject shop(String shopId) {
        for (JsonElement e : shops) {
            if (e.getAsJsonObject().get("id").getAsString().equals(shopId)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject product(String sku) {
        for (JsonElement e : menu.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The product's price in the market, or null when it isn't sold there. */
    static Integer productPrice(JsonObject product, Market market) {
        JsonObject prices = product.getAsJsonObject("prices");
        return prices != null && prices.has(market.code) ? prices.get(market.code).getAsInt() : null;
    }

    static JsonElement seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/seed/" + name)) {
            if (in == null) throw new IllegalStateException("missing seed file " + name);
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
