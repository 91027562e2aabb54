package app.bag

/**
 * Companion holder of [CouponStatus]; it has no members of its own.
 */
class CouponStatusCompanion
