/*
 * Immutable holder for a single L0.v_2 reference, stored as currency.
 */
package dispatch;

public final class CurrencyHolder {
    public final L0.v_2 currency;

    public CurrencyHolder(L0.v_2 store) {
        this.currency = store;
    }
}
