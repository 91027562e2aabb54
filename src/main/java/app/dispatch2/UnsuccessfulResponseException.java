package app.dispatch2;

import account.deletion.Utils;

/**
 * Carries the HTTP-style status code so callers can branch on it without parsing the message.
 */
public final class UnsuccessfulResponseException extends Exception {
    public final int statusCode;

    public UnsuccessfulResponseException(int statusCode) {
        super(Utils.concatInt(statusCode, "Unsuccessful response code received from stream: "));
        this.statusCode = statusCode;
    }
}
