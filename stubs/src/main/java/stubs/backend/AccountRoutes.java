package stubs.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stubs.backend.BackendStub.HttpError;
import static stubs.backend.BackendStub.Resp;
import static stubs.backend.BackendStub.route;

/**
 * Stand-in for the back end's account service: sign-up, sign-in and tokens (v1/auth/*), the
 * profile image, marketing preferences and account deletion (AccountApi).
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register() {
        // One path serves every sign-up flow; the body's fields tell them apart. An empty smsCode
        // asks for a code to be texted; a code must be the one texted last.
        route("POST", "v1/auth/signup", req -> {
            JsonObject b = req.body();
            if (b.has("smsCode")) {
                String failure = smsStep(req.store(), str(b, "phoneNumber"), str(b, "smsCode"));
                if (failure != null) return authError(400, failure);
            }
            Store.Account a = req.store().createAccount(str(b, "name"), str(b, "lastName"), str(b, "email"),
                str(b, "password"), str(b, "phoneNumber"), str(b, "marketLocale"));
            a.emailOptIn = bool(b, "emailOptIn");
            a.smsOptIn = bool(b, "smsOptIn");
            a.smsVerified = b.has("smsCode") || bool(b, "snaVerify");
            return Resp.json(account(a));
        });
        // One path serves every sign-in flow; an OTP flow must carry the code texted last.
        route("POST", "v1/auth/signin", req -> {
            JsonObject b = req.body();
            Store.Account a = req.store().signIn(str(b, "email"), str(b, "password"));
            if (b.has("smsCode")) {
                String failure = smsStep(req.store(), a.phoneNumber, str(b, "smsCode"));
                if (failure != null) return authError(400, failure);
                a.smsVerified = true;
            }
            return Resp.json(req.store().issueCredentials(a));
        });
        // The back end completes a sign-in only once the customer's number is verified.
        route("POST", "v1/auth/complete-signin", req -> {
            if (!req.account().smsVerified) return authError(403, "sms_verification_required");
            return Resp.empty();
        });
        // Without a code: texts one to the signed-in customer's number. With one: checks it.
        route("POST", "v1/auth/validate-signin", req -> {
            Store.Account a = req.account();
            JsonObject b = req.body();
            String failure = smsStep(req.store(), a.phoneNumber, b.has("smsCode") ? str(b, "smsCode") : "");
            if (!b.has("smsCode")) return Resp.json(account(a));
            if (failure != null) return authError(400, failure);
            a.smsVerified = true;
            return Resp.json(account(a));
        });
        // Silent network authentication. snaVerify false opens a carrier check and answers its URL
        // (the app opens it over the mobile network); true asks for the check's result. With a
        // token this is the sign-in step (new credentials); without, the sign-up step.
        route("POST", "v1/auth/validate-sna", req -> {
            JsonObject b = req.body();
            Store store = req.store();
            Store.Account a = req.header("Authorization") != null ? req.account() : store.findAccount(str(b, "email"));
            if (a == null) throw new HttpError(404, "No such user.");
            if (!bool(b, "snaVerify")) {
                String check = "sna_" + UUID.randomUUID();
                store.snaChecks.values().removeIf(x -> x == a);
                store.snaChecks.put(check, a);
                JsonObject o = error("sna_verification_required");
                o.addProperty("url", store.baseUrl + "v1/auth/sna/check/" + check);
                return Resp.json(400, o);
            }
            boolean confirmed = store.snaChecks.entrySet().stream()
                .anyMatch(e -> e.getValue() == a && store.snaConfirmed.contains(e.getKey()));
            if (!confirmed) return authError(400, store.snaOutcome != null ? store.snaOutcome : "sna_verification_failed");
            store.snaChecks.values().removeIf(x -> x == a);
            a.smsVerified = true;
            return Resp.json(req.header("Authorization") != null ? store.issueCredentials(a) : account(a));
        });
        // The carrier's check page: confirms the number unless the stand-in's carrier answer says
        // otherwise (BackendStub.setSnaOutcome); an answer about the number itself fails here.
        route("GET", "v1/auth/sna/check/{id}", req -> {
            Store store = req.store();
            if (!store.snaChecks.containsKey(req.param(0))) return authError(404, "sna_verification_expired");
            String outcome = store.snaOutcome;
            if (outcome == null) {
                store.snaConfirmed.add(req.param(0));
                return Resp.empty();
            }
            if (NUMBER_REFUSED.contains(outcome)) return authError(400, outcome);
            return Resp.empty();
        });
        route("POST", "v1/auth/reset-password", req -> {
            if (req.store().findAccount(str(req.body(), "email")) == null) throw new HttpError(404, "No such user.");
            return Resp.empty();
        });
        route("POST", "v1/auth/refresh-token", req -> Resp.json(req.store().refresh(str(req.body(), "refreshToken"))));
        route("POST", "v1/auth/revoke-refresh-token", req -> {
            String token = str(req.body(), "refreshToken");
            Store.Account a = req.store().refreshTokens.remove(token);
            if (a == null) throw new HttpError(401, "Invalid refresh token.");
            req.store().accessTokens.values().removeIf(x -> x == a);
            return Resp.empty();
        });
        route("GET", "v1/auth/profile/cdnimage", req -> {
            Store.Account a = req.account();
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", req.store().baseUrl + "cdn/profile/" + a.pretId + ".png");
            return Resp.json(o);
        });
        route("GET", "v1/customers/notifications/preferences/marketing", req -> Resp.json(preferences(req.account())));
        route("PUT", "v1/customers/notifications/preferences/marketing", req -> {
            Store.Account a = req.account();
            JsonObject b = req.body();
            if (b.has("hasEmailOptin")) a.emailOptIn = bool(b, "hasEmailOptin");
            if (b.has("hasSMSOptin")) a.smsOptIn = bool(b, "hasSMSOptin");
            return Resp.json(preferences(a));
        });
        // The account is gone at once: its tokens stop working and it can't sign in again.
        route("POST", "v1/account/request-delete", req -> {
            Store.Account a = req.account();
            a.deleted = true;
            req.store().revokeAll(a);
            return Resp.empty();
        });
    }

    /** Carrier answers about the number itself: the check page refuses them. */
    private static final java.util.Set<String> NUMBER_REFUSED = java.util.Set.of("sna_verification_failed",
        "sna_phone_number_mismatch", "voip_number", "sna_carrier_identified_invalid_phone_number",
        "verification_delivery_attempt_blocked", "sna_verification_expired");

    /**
     * The SMS step: an empty code texts a fresh one to the number and answers that verification
     * is required; a code is checked against the one texted last. Null when the code is right.
     */
    private static String smsStep(Store store, String phone, String code) {
        if (code == null || code.isEmpty()) {
            store.sendSmsCode(phone);
            return "sms_verification_required";
        }
        return store.checkSmsCode(phone, code);
    }

    /** An error in the shape of the sign-in service's extensibility errors (CreateAccountError). */
    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "extensibility_error");
        o.addProperty("name", "ExtensibilityError");
        o.addProperty("message", message);
        o.addProperty("description", message);
        return o;
    }

    private static Resp authError(int status, String message) {
        JsonObject o = error(message);
        o.addProperty("statusCode", status);
        return Resp.json(status, o);
    }

    static JsonObject account(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", a.id);
        o.addProperty("givenName", a.givenName);
        o.addProperty("familyName", a.familyName);
        o.addProperty("name", a.givenName + " " + a.familyName);
        o.addProperty("emailVerified", true);
        o.addProperty("email", a.email);
        JsonObject app = new JsonObject();
        app.addProperty("locale", a.locale);
        app.addProperty("pret_id", a.pretId);
        app.addProperty("phone_number", a.phoneNumber);
        app.addProperty("sms_verified", a.smsVerified);
        o.add("appMetadata", app);
        JsonObject user = new JsonObject();
        user.addProperty("emailOptIn", a.emailOptIn);
        user.addProperty("smsOptIn", a.smsOptIn);
        o.add("userMetadata", user);
        return o;
    }

    private static JsonObject preferences(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("hasEmailOptin", a.emailOptIn);
        o.addProperty("hasSMSOptin", a.smsOptIn);
        return o;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static boolean bool(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }
}
