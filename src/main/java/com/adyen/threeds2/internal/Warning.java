package com.adyen.threeds2.internal;

/**
 * A warning made of an ID, a message and a severity.
 */
public final class Warning implements com.adyen.threeds2.Warning {

    private String id;
    private String message;
    private Severity severity;

    /**
     * Stores the values as given, without checks, so any of them may be null.
     */
    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    /**
     * Returns the ID that identifies this warning.
     */
    @Override
    public final String getID() {
        return this.id;
    }

    /**
     * Returns the warning message.
     */
    @Override
    public final String getMessage() {
        return this.message;
    }
    /**
     * Returns the severity assigned to this warning.
     */
    @Override
    public final Severity getSeverity() {
        return this.severity;
    }

    /**
     * Drops all three values, so the getters return null afterwards; the warning is not meant to
     * be read again after this.
     */
    public final void clear() {
        this.id = null;
        this.message = null;
        this.severity = null;
    }
}
