/*
 * Stateless InputState printed as "Success". Every SuccessState instance equals every other and
 * shares one fixed hash code, so the shared instance serves as a constant.
 */
package signup;

import validation.InputState;

public final class SuccessState extends InputState {

    public static final SuccessState instance = new SuccessState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SuccessState) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 473700567;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
