/*
 * Immutable view state whose fields are fixed at construction. The email state starts as
 * NotValidatedState, the reset status as the shared ResetStatus instance, and the error message as
 * empty. Equality compares email state, reset status and error message.
 */
package signup;

import validation.InputState;

public final class ResetViewState {
    public final InputState emailState;
    public final ResetStatus resetState;
    public final String errorMessage;

    public ResetViewState() {
        this.emailState = NotValidatedState.instance;
        this.resetState = ResetStatus.instance;
        this.errorMessage = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResetViewState) {
                ResetViewState resetViewState = (ResetViewState) other;
                ScreenType screenType = ScreenType.instance;
                // The screen type is always the single ScreenType instance, so it is compared with
                // itself and never makes two states differ.
                return screenType.equals(screenType) && this.emailState.equals(resetViewState.emailState) && this.resetState.equals(resetViewState.resetState) && this.errorMessage.equals(resetViewState.errorMessage);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // resetState is left out of the hash. Leaving out a compared field still gives equal
        // states equal hashes, because the remaining terms are constants or compared fields.
        int hashCode = ((this.emailState.hashCode() + 1050593011) * 31 - 223468061) * 31;
        return this.errorMessage.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "ResetViewState(currentScreenType=" + ScreenType.instance + ", email=" + this.emailState + ", resetState=" + this.resetState + ", errorMessage=" + this.errorMessage + ")";
    }
}
