package app.account;

import com.valranor.android.shared.account.domain.model.Profile;
import com.valranor.android.shared.account.domain.model.SNAVerify;
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences;
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials;

/**
 * Stores account state: acceptance, token, remembered flag, profile, credentials, market
 * preferences and verification. Fetches order, profile, verification, market and session data.
 */
public interface AccountDataSource {
    void setAccepted(boolean accepted);

    void setToken(String token);

    Object fetchOrder(FetchOrderContinuation continuation);

    void clear();

    void saveProfile(Profile profile);

    Object fetchProfile(FetchProfileContinuation continuation);

    void setRemembered(boolean remembered);

    Object fetchVerification(FetchVerificationContinuation continuation);

    Object fetchMarketData(FetchMarketDataContinuation continuation);

    /**
     * Unlike fetchSession, this takes no continuation.
     */
    Object loadSession();

    Object fetchSession(FetchSessionContinuation continuation);

    UserCredentials getCredentials();

    void saveMarketPreferences(MarketPreferences preferences);

    void saveCredentials(UserCredentials credentials);

    void saveSnaVerify(SNAVerify verify);
}
