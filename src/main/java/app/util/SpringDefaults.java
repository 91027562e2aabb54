/*
 * Builds shared instances once at class load: two SubscriptionViewModel values that differ only in
 * their first argument, and a SwitchAdapter.
 */
package app.util;

public abstract class SpringDefaults {
    public static final SwitchAdapter DefaultAdapter;
    public static final SubscriptionViewModel MediumBouncySpec = new SubscriptionViewModel(0.4f, 0.2f);
    public static final SubscriptionViewModel NoBouncySpec = new SubscriptionViewModel(0.0f, 0.2f);

    static {
        new SubscriptionViewModel(0.4f, 1.0f);
        DefaultAdapter = new SwitchAdapter(0);
    }
}
