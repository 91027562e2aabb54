/*
 * Immutable holder for a single L0.v_2 reference, stored as user.
 */
package dispatch;

public final class UserHolder {
    public final L0.v_2 user;

    public UserHolder(L0.v_2 store) {
        this.user = store;
    }
}
