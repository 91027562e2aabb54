/*
 * Lookup table that turns a CouponStatus constant's ordinal into a fixed case number from 1 to 8.
 * It is filled once when the class loads, so a switch can index it by ordinal() instead of
 * depending on the enum's declaration order.
 */
package app.subscription5;

import app.bag.CouponStatus;

/** Switch case indices for {@link CouponStatus} constants. */
public abstract class CouponStatusMapping {
  public static final int[] $SwitchMap$coupon$CouponResult;

  // A constant missing from the enum at runtime is skipped.
  static {
    // Sized from values(), so every ordinal is a valid index; a constant not listed below keeps 0,
    // which no case number uses.
    int[] indices = new int[CouponStatus.values().length];
    try {
      indices[CouponStatus.SuccessAddCoupon.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.SuccessRemoveCoupon.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.Expired.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.UserHasNoPaymentMethod.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.CouponNotApplicable.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.CouponExhausted.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.UserNotEligible.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      indices[CouponStatus.CouponNotFound.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$coupon$CouponResult = indices;
  }
}
