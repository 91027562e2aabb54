/*
 * Empty abstract base shared as a common type by this package's pick-up update classes.
 */
package analytics.events;

public abstract class UserUpdate {
}
