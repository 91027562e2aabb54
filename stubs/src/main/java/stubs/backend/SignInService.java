package stubs.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the hosted sign-in service behind the app's AuthManager (the web login page the
 * sign-in SDK opens, and its token endpoint). At that seam the app hands over the login
 * parameters and gets credentials back; here the page's form is the params' emailId and password.
 * The credentials come from the back-end stand-in, so its endpoints accept them.
 */
public final class SignInService {

    /** What the sign-in service returns: the tokens and their lifetime. */
    public static final class Credentials {
        public final String accessToken;
        public final String idToken;
        public final String refreshToken;
        public final String type;
        public final String scope;
        public final long expiresAtMillis;

        Credentials(JsonObject o) {
            accessToken = o.get("access_token").getAsString();
            idToken = o.get("id_token").getAsString();
            refreshToken = o.get("refresh_token").getAsString();
            type = o.get("token_type").getAsString();
            scope = o.get("scope").getAsString();
            expiresAtMillis = System.currentTimeMillis() + o.get("expires_in").getAsLong() * 1000;
        }
    }

    private SignInService() {
    }

    /**
     * Signs the customer in with the emailId and password params; "screen" = "signup" creates the
     * customer first (params givenName, familyName, phoneNumber, locale). Throws
     * IllegalArgumentException with the service's message when the login is refused.
     */
    public static Credentials authorize(Map<String, String> params) {
        synchronized (BackendStub.class) {
            Store store = BackendStub.store();
            String email = params.get("emailId");
            String password = params.get("password");
            try {
                if ("signup".equals(params.get("screen"))) {
                    String locale = params.getOrDefault("locale", Store.Market.UK.locale);
                    store.createAccount(params.getOrDefault("givenName", ""), params.getOrDefault("familyName", ""), email,
                        password, params.getOrDefault("phoneNumber", ""), locale);
                }
                return new Credentials(store.issueCredentials(store.signIn(email, password)));
            } catch (BackendStub.HttpError e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }

    /** Renews the access and id tokens for a refresh token, as the SDK's credentials manager does. */
    public static Credentials renew(String refreshToken) {
        synchronized (BackendStub.class) {
            Store store = BackendStub.store();
            try {
                JsonObject o = store.refresh(refreshToken);
                o.addProperty("refresh_token", refreshToken);
                return new Credentials(o);
            } catch (BackendStub.HttpError e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }

    /** Ends the session: the refresh token and its access tokens stop working. */
    public static void logout(String refreshToken) {
        synchronized (BackendStub.class) {
            Store.Account a = BackendStub.store().refreshTokens.remove(refreshToken);
            if (a != null) BackendStub.store().accessTokens.values().removeIf(x -> x == a);
        }
    }
}
