/*
 * Empty abstract base with no members; subclasses share it only as a common type.
 */
package analytics.events;

public abstract class ShopEffect {
}
