/*
 * Base for account menu entries that have only a route, a title, a description and one more
 * resource value. All are fixed at construction and returned by the final ScreenInfo getters.
 */
package account.deletion;

public abstract class AccountLinkScreen implements ScreenInfo {
    public final String route;
    public final int labelRes;
    public final int subtitleRes;
    public final String contentDescription;

    /**
     * The argument order differs from AccountDestination: the description comes before
     * subtitleRes.
     */
    public AccountLinkScreen(String route, int labelRes, String contentDescription, int subtitleRes) {
        this.route = route;
        this.labelRes = labelRes;
        this.subtitleRes = subtitleRes;
        this.contentDescription = contentDescription;
    }

    @Override
    public final Integer getOptionalResId() {
        // Every link screen reports this same constant, autoboxed, so the result is never null.
        return 2131231083;
    }

    @Override
    public final int getTitleResId() {
        return this.labelRes;
    }

    @Override
    public final int getSortOrder() {
        return this.subtitleRes;
    }

    @Override
    public final String getRoute() {
        return this.route;
    }

    @Override
    public final String getDescription() {
        return this.contentDescription;
    }
}
