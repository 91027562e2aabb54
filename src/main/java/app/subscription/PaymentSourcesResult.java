package app.subscription;

/**
 * Empty abstract marker; all fields and behaviour belong to its subclasses.
 */
public abstract class PaymentSourcesResult {

    /** The payment sources call failed with this code and message. */
    public static final class Error extends PaymentSourcesResult {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error(code=" + code + ", message=" + message + ")";
        }
    }
}
