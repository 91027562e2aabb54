/*
 * Holds a single LocaleSource, assigned once by the constructor and publicly readable.
 */
package app.model;

import session.LocaleSource;

public final class PrimaryHolder {
    public final LocaleSource source;

    public PrimaryHolder(LocaleSource source) {
        this.source = source;
    }
}
