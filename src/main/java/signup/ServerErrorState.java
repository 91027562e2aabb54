/*
 * Stateless InputState printed as "ServerError". Every instance equals every other and shares one
 * fixed hash code, so the single shared instance acts as a constant value.
 */
package signup;

import validation.InputState;

public final class ServerErrorState extends InputState {

    public static final ServerErrorState instance = new ServerErrorState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ServerErrorState) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 425726809;
    }

    @Override
    public final String toString() {
        return "ServerError";
    }
}
