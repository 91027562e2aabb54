package stubs.backend;

import com.google.gson.JsonObject;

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
        // One path serves every sign-up flow; the body's fields tell them apart.
        route("POST", "v1/auth/signup", req -> {
            JsonObject b = req.body();
            if (b.has("smsCode") && !validSmsCode(b)) throw new HttpError(400, "The code is not valid.");
            Store.Account a = req.store().createAccount(str(b, "name"), str(b, "lastName"), str(b, "email"),
                str(b, "password"), str(b, "phoneNumber"), str(b, "marketLocale"));
            a.emailOptIn = bool(b, "emailOptIn");
            a.smsOptIn = bool(b, "smsOptIn");
            a.smsVerified = b.has("smsCode") || bool(b, "snaVerify");
            return Resp.json(account(a));
        });
        // One path serves every sign-in flow; an OTP flow must carry a valid code.
        route("POST", "v1/auth/signin", req -> {
            JsonObject b = req.body();
            Store.Account a = req.store().signIn(str(b, "email"), str(b, "password"));
            if (b.has("smsCode")) {
                if (!validSmsCode(b)) throw new HttpError(400, "The code is not valid.");
                a.smsVerified = true;
            }
            return Resp.json(req.store().issueCredentials(a));
        });
        route("POST", "v1/auth/complete-signin", req -> {
            req.account();
            return Resp.empty();
        });
        route("POST", "v1/auth/validate-signin", req -> {
            Store.Account a = req.account();
            JsonObject b = req.body();
            if (b.has("smsCode")) {
                if (!validSmsCode(b)) throw new HttpError(400, "The code is not valid.");
                a.smsVerified = true;
            }
            return Resp.json(account(a));
        });
        // With a token this is the sign-in step (new credentials); without, the sign-up step.
        route("POST", "v1/auth/validate-sna", req -> {
            JsonObject b = req.body();
            if (!bool(b, "snaVerify")) throw new HttpError(400, "The network could not verify the number.");
            if (req.header("Authorization") != null) {
                Store.Account a = req.account();
                a.smsVerified = true;
                return Resp.json(req.store().issueCredentials(a));
            }
            Store.Account a = req.store().findAccount(str(b, "email"));
            if (a == null) throw new HttpError(404, "No such user.");
            a.smsVerified = true;
            return Resp.json(account(a));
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

    /** The stand-in sends no texts: any six-digit code is taken as the one sent. */
    private static boolean validSmsCode(JsonObject b) {
        String code = str(b, "smsCode");
        return code != null && code.matches("\\d{6}");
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
