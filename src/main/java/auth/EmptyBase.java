/*
 * Memberless abstract class; it cannot be instantiated, only subclassed.
 */
package auth;

public abstract class EmptyBase {
}
