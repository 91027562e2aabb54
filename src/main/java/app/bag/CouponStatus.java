package app.bag;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Possible results of adding or removing a coupon, each with its raw status code.
 */
public enum CouponStatus {

    /** The coupon was successfully added. */
    SuccessAddCoupon("success_add"),

    /** The coupon was successfully removed. */
    SuccessRemoveCoupon("success_remove"),

    /** The coupon is expired. */
    Expired("coupon_expired"),

    /** The coupon is not applicable. */
    CouponNotApplicable("coupon_not_applicable"),

    /** The coupon is exhausted. */
    CouponExhausted("coupon_exhausted"),

    /** The user is not eligible for this coupon. */
    UserNotEligible("user_not_eligible"),

    /** The coupon was not found. */
    CouponNotFound("coupon_not_found"),

    /** The user has no payment method. */
    UserHasNoPaymentMethod("user_has_no_payment_method");

    /**
     * Built once from values(), so getEntries returns the constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Holds the companion helpers. Its contents are not part of this enum.
     */
    public static final CouponStatusCompanion Companion = new CouponStatusCompanion();

    /**
     * The raw status code, e.g. "success_add" or "coupon_not_found".
     */
    private final String code;

    /**
     * Each code is a fixed string literal and is never null.
     */
    CouponStatus(String code) {
        this.code = code;
    }

    /**
     * Returns a shared list of entries, and callers should not expect a fresh copy.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the raw status code of this result.
     */
    public final String getCode() {
        return code;
    }



}
