/*
 * Stateless InputState printed as "Invalid". Every InvalidState instance equals every other and
 * shares one fixed hash code, so the shared instance serves as a constant.
 */
package signup;

import validation.InputState;

public final class InvalidState extends InputState {

    public static final InvalidState instance = new InvalidState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InvalidState) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 5688011;
    }

    @Override
    public final String toString() {
        return "Invalid";
    }
}
