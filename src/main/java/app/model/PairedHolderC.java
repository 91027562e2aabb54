/*
 * Pairs a LocaleSource with a SessionClock, both fixed by the constructor and publicly readable.
 */
package app.model;

import session.LocaleSource;

import app.session2.SessionClock;

public final class PairedHolderC {
    public final LocaleSource source;
    public final SessionClock extra;

    public PairedHolderC(LocaleSource source, SessionClock extra) {
        this.source = source;
        this.extra = extra;
    }
}
