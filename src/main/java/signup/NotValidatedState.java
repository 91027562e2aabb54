/*
 * Stateless InputState printed as "NotValidated". Every instance equals every other and shares one
 * fixed hash code, so the single shared instance works as a constant value.
 */
package signup;

import validation.InputState;

public final class NotValidatedState extends InputState {

    public static final NotValidatedState instance = new NotValidatedState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NotValidatedState) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2094368807;
    }

    @Override
    public final String toString() {
        return "NotValidated";
    }
}
