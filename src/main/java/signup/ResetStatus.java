package signup;

/** Status of the password reset request (ResetViewState): the one shared starting value. */
public final class ResetStatus {

    /**
     * There is one shared instance, and the class has no equals, so compare it by identity.
     */
    public static final ResetStatus instance = new ResetStatus();

    @Override
    public String toString() {
        return "ResetStatus";
    }
}
