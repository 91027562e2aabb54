/*
 * Holds a LocaleSource paired with a SessionClock, both set once by the constructor and publicly
 * readable.
 */
package app.model;

import session.LocaleSource;

import app.session2.SessionClock;

public final class PairedHolder {
    public final LocaleSource source;
    public final SessionClock extra;

    public PairedHolder(
            LocaleSource source,
            SessionClock extra
    ) {
        this.source = source;
        this.extra = extra;
    }
}
