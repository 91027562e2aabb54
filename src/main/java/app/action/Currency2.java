/*
 * Single-constant enum whose only value, USD, exposes a fixed string through getBackendValue.
 */
package app.action;

public enum Currency2 {
    USD;

    private final String backendValue;

    Currency2() {
        backendValue = "USD";
    }

    public final String getBackendValue() {
        return this.backendValue;
    }
}
