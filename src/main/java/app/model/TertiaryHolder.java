/*
 * Wraps one LocaleSource, fixed at construction and exposed as a public field.
 */
package app.model;

import session.LocaleSource;

public final class TertiaryHolder {
    public final LocaleSource source;

    public TertiaryHolder(LocaleSource source) {
        this.source = source;
    }
}
