/*
 * Empty abstract base that ShopScreen and SubscriptionOrderScreen extend.
 */
package navigation;

public abstract class Screen {
}
