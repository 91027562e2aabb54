/*
 * Shared base for simple screens that store only a navigator destination, a route and a title
 * resource. The remaining ScreenInfo queries get fixed answers, and subclasses cannot change them
 * because every method is final.
 */
package account.deletion;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

public abstract class BaseScreen implements ScreenInfo {
    public final NavigatorDestination destination;
    public final String route;
    public final int titleResId;

    /**
     * Takes only a HowItWorksDestination, which may be null, even though the field holds any
     * NavigatorDestination.
     */
    public BaseScreen(NavigatorDestination.HowItWorksDestination destination, String route, int titleResId) {
        this.destination = destination;
        this.route = route;
        this.titleResId = titleResId;
    }

    @Override
    public final Integer getOptionalResId() {
        return null;
    }

    @Override
    public final int getTitleResId() {
        return titleResId;
    }

    @Override
    public final int getSortOrder() {
        // Every subclass reports -1 here.
        return -1;
    }

    @Override
    public final String getRoute() {
        return route;
    }

    @Override
    public final String getDescription() {
        return null;
    }
}
