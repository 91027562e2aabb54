/*
 * Holds plain card fields, keyed by an int type, and renders them as text. Type 1 keeps the
 * constructor arguments in order and prints a small JSON object; any other type swaps holder name
 * and expiry month on construction and falls back to Object.toString.
 */
package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnencryptedCard {
    public final int type;
    public final String number;
    public final String expirationMonth;
    public final String holderName;
    public final String expirationYear;

    public UnencryptedCard(int type, String number, String holderName, String expirationMonth, String expirationYear) {
        this.type = type;
        // Each branch assigns every final field exactly once before returning, which Java requires
        // of final fields.
        switch (type) {
            case 1:
                this.number = number;
                this.holderName = holderName;
                this.expirationMonth = expirationMonth;
                this.expirationYear = expirationYear;
                return;
            default:
                // Other types store the two middle values the other way round.
                this.number = number;
                this.expirationMonth = holderName;
                this.holderName = expirationMonth;
                this.expirationYear = expirationYear;
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                JSONObject json = new JSONObject();
                try {
                    String cardNumber = this.number;
                    // A null number leaves the object empty, printing {}; e.g. 12345 prints
                    // {"number":"123"}, and a number under three characters makes substring throw.
                    if (cardNumber != null) {
                        // Only the first three digits are written out.
                        json.put("number", cardNumber.substring(0, 3));
                    }
                    // putOpt skips null values, so holderName never appears in the output.
                    json.putOpt("holderName", null);
                    return json.toString();
                } catch (JSONException e) {
                    throw new RuntimeException("UnencryptedCard toString() failed.", e);
                }
            default:
                return super.toString();
        }
    }
}
