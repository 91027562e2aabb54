/*
 * Immutable holder for a single L0.v_2 reference, stored as locale.
 */
package dispatch;

public final class LocaleHolder {
    public final L0.v_2 locale;

    public LocaleHolder(L0.v_2 store) {
        this.locale = store;
    }
}
