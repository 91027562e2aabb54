/*
 * Immutable holder for a single L0.v_2 reference, stored as token.
 */
package dispatch;

public final class TokenHolder {
    public final L0.v_2 token;

    public TokenHolder(L0.v_2 store) {
        this.token = store;
    }
}
