/*
 * Stateless InputState printed as "InvalidLength". Every instance of the class equals every other
 * and shares one fixed hash code, so the single shared instance can be compared like a constant.
 */
package signup;

import validation.InputState;

public final class InvalidLengthState extends InputState {

    public static final InvalidLengthState instance = new InvalidLengthState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InvalidLengthState) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 211512721;
    }

    @Override
    public final String toString() {
        return "InvalidLength";
    }
}
