/*
 * Abstract class that declares no fields or methods, so it holds no state of its own.
 */
package app.bag;

public abstract class CouponResult {
}
