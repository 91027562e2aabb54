/*
 * Sign-up analytics event named "sign_up" whose user properties double as the event parameters and
 * alone decide equality, hashing and text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import util.BitMixer;

import java.util.Map;

public final class AccountSignupEvent extends AnalyticsEvent {
    @NotNull
    public final Object userProperties;

    public AccountSignupEvent(@NotNull Map<String, ?> userProperties) {
        super("sign_up",userProperties,null,null);
        this.userProperties = userProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountSignupEvent)) {
            return false;
        }
        // Compares the maps by content; a null map, against the @NotNull contract, would throw
        // here.
        return userProperties.equals(((AccountSignupEvent) o).userProperties);
    }

    @Override
    public final int hashCode() {
        return userProperties.hashCode();
    }

    @Override
    public final String toString() {
        // The text comes from BitMixer.wrap, given a prefix, a suffix and the map.
        return BitMixer.wrap("AccountSignup(userProperties=", ")", userProperties);
    }

}
