/*
 * Wraps one LocaleSource, set once in the constructor and exposed publicly.
 */
package app.model;

import session.LocaleSource;

public final class QuaternaryHolder {
    public final LocaleSource source;

    public QuaternaryHolder(LocaleSource source) {
        this.source = source;
    }
}
