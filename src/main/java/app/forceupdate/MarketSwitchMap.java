package app.forceupdate;

/**
 * Holder for the compiler-generated switch table over Market.
 */
public abstract class MarketSwitchMap {

}
