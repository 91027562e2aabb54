/*
 * Wraps a Throwable and prints as that Throwable, so a null cause makes toString throw.
 */
package app.util.collections;

public final class FailureHolder {
    public final Throwable cause;

    public FailureHolder(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return cause.toString();
    }
}
