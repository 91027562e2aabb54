/*
 * Stateless InputState printed as "Empty". Every EmptyState instance equals every other and shares
 * one fixed hash code, so the shared instance serves as a constant.
 */
package signup;

import validation.InputState;

public final class EmptyState extends InputState {

    public static final EmptyState instance = new EmptyState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EmptyState) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 689013537;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
