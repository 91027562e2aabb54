/*
 * Stateless event named "logout_from_usecase", kept as the shared INSTANCE; every instance equals
 * every other and they all hash alike.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public final class LogoutFromUseCaseEvent extends AnalyticsEvent {

    /**
     * Mask 14 sets bits 2, 4 and 8, nulling the parameters, item parameters and item list.
     */
    public static final LogoutFromUseCaseEvent INSTANCE = new LogoutFromUseCaseEvent("logout_from_usecase", null, null, null, 14);

    public LogoutFromUseCaseEvent(String eventName, Map<String, ?> eventParams, Map<String, ?> eventItemsParam, List<?> analyticsItems, int mask) {
        super(eventName, eventParams, eventItemsParam, analyticsItems, mask);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A separate class from AccountLogoutEvent, so the two never compare equal.
        return o instanceof LogoutFromUseCaseEvent;
    }

    @Override
    public final int hashCode() {
        return -978646543;
    }

    @Override
    @NotNull
    public final String toString() {
        return "LogoutFromUseCase";
    }
}
