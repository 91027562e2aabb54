package signup;

/** The screen a ResetViewState belongs to: the password reset screen, the one shared value. */
public final class ScreenType {

    /**
     * There is one shared instance, and the class has no equals, so compare it by identity.
     */
    public static final ScreenType instance = new ScreenType();

    @Override
    public String toString() {
        return "ResetPassword";
    }
}
