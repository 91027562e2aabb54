/*
 * Holds a single LocaleSource, assigned by the constructor and publicly readable.
 */
package app.model;

import session.LocaleSource;

public final class SecondaryHolder {
    public final LocaleSource source;

    public SecondaryHolder(LocaleSource source) {
        this.source = source;
    }
}
