/*
 * Immutable holder for a single L0.v_2 reference, stored as cart.
 */
package dispatch;

public final class CartHolder {
    public final L0.v_2 cart;

    public CartHolder(L0.v_2 store) {
        this.cart = store;
    }
}
