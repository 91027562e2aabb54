/*
 * Builds, once at class load, an array indexed by AppPushState ordinal that gives UNDETERMINED,
 * AUTHORISED and DENIED the case numbers 1, 2 and 3; every other ordinal keeps 0.
 */
package app.home5;

import app.market2.AppPushState;

public abstract class AuthorisationSwitchMap {
    public static final int[] $SwitchMap$authorisation$AuthorisationState;

    static {
        int[] map = new int[AppPushState.values().length];
        try {
            map[AppPushState.UNDETERMINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppPushState.AUTHORISED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppPushState.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$authorisation$AuthorisationState = map;
    }
}
