package app.bag

/*
 * The subscription bag's sheet and payment results (CouponResult's subclasses, as the bag screen's
 * SubscriptionContent and the payment handler read them).
 */

/** Nothing happened yet. */
object NoChange : CouponResult()

/** The sheet was hidden: back to nothing shown. */
object EmptyState : CouponResult()

/** The sheet is to be shown. */
object SheetShown : CouponResult()

/** The sheet asks to close. */
object CloseRequested : CouponResult()

/** The payment went through. */
object Completed : CouponResult()

/** The payment failed or was refused. */
object Failed : CouponResult()
