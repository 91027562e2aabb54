/*
 * Checked exception recording a failing numeric status code, which MiscUtils also appends to a
 * fixed message.
 */
package app.dispatch2;

import app.util.MiscUtils;

public final class UnsuccessfulResponseException extends Exception {
    public final int statusCode;

    public UnsuccessfulResponseException(int statusCode) {
        super(MiscUtils.INSTANCE.appendIntTo(statusCode, "Unsuccessful response code received from stream: ", new StringBuilder()));
        this.statusCode = statusCode;
    }
}
