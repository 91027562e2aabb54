package app.home5;

import authorisation.AuthorisationState;

public abstract class AuthorisationSwitchMap {
    public static final int[] $SwitchMap$authorisation$AuthorisationState;

    static {
        // Unmapped entries stay 0, so a switch reading this array falls to its default branch for
        // any constant not listed here.
        int[] map = new int[AuthorisationState.values().length];
        try {
            // Each lookup is guarded on its own, so if one constant is absent at run time the
            // class still loads and the other entries are still set.
            map[AuthorisationState.UNDETERMINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthorisationState.AUTHORISED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthorisationState.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$authorisation$AuthorisationState = map;
    }
}
