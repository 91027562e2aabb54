/*
 * Turns touch gestures on a swipe-to-reveal row into payment actions. A confirmed tap inside the
 * main view selects the row's stored payment method when the main view's right edge lines up with
 * layout.f; otherwise it calls layout.b(). Selection looks up the stored method by the item id and
 * either shows a confirmation dialog or hands the method straight to the drop-in activity. onDown
 * clears layout.c and onScroll and onFling set it, so it is true only after the current gesture
 * moved; a long press calls AdyenSwipeToRevealLayout.a under similar position checks.
 */
package app.payment.ui

import android.view.GestureDetector
import android.view.MotionEvent
import app.country.AmountFormatter
import app.config.remote.DispatchingCallback
import app.dialog.AlertDialogBuilder
import app.dialog.DialogDismissListener
import app.logging.logDebug
import app.util.DialogHelper
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.ui.view.AdyenSwipeToRevealLayout
import com.adyen.checkout.dropin.ui.DropInActivity
import dropin.payments.LogTags
import dropin.payments.PaymentComponentState
import dropin.payments.PaymentMethodItem
import dropin.payments.PaymentMethodsDialogFragment
import dropin.payments.StoredMethodConfirmListener

class SwipeGestureListener(val layout : AdyenSwipeToRevealLayout) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(motionEvent: MotionEvent): Boolean {
        layout.c = false
        // Returning true from onDown is what makes GestureDetector keep reporting the rest of this
        // gesture to the listener.
        return true
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
            val isClosed = (layout.mainView.right == layout.f.right)
            // Bounds are inclusive: with mainView left 0 and right 100, a tap at x 100 counts as
            // inside, while x 100.5 falls through to super and is not consumed.
            return if (motionEvent.x < layout.mainView.left || motionEvent.x > layout.mainView.right ||
                motionEvent.y < layout.mainView.top || motionEvent.y > layout.mainView.bottom
            ) {
                super.onSingleTapConfirmed(motionEvent)
            } else if (isClosed) {
                val swipeInteractionListener = layout.n
                // The tap is consumed with true even when no listener is set or the component is
                // null.
                if (swipeInteractionListener != null) {
                    (swipeInteractionListener as DispatchingCallback).let {
                        // Both casts throw ClassCastException if the callback's pair holds other
                        // types.
                        val first = it.first as PaymentComponentState
                        val second = it.second as PaymentMethodItem
                        (first.component)?.let { component ->
                            logDebug(LogTags.TAG, "onStoredPaymentMethodSelected")
                            val adapterComponent = component.getAdapterComponent()
                            val selectedId = second.id
                            // An id with no match falls back to a default StoredPaymentMethod,
                            // whose type then decides between dialog and direct selection.
                            val selectedMethod =
                                adapterComponent.paymentMethodData.storedPaymentMethods?.find {
                                    it.id == selectedId
                                } ?: StoredPaymentMethod()
                            // Stored methods of these types ask for confirmation before they are used
                            if (PaymentMethodsDialogFragment.confirmationRequiredTypes.contains(selectedMethod.type)) {
                                val dialogHelper = DialogHelper(component.requireContext())
                                val builder = dialogHelper.params as AlertDialogBuilder

                                // A null method name is formatted as an empty string rather than
                                // the text null.
                                builder.message = String.format(
                                    component.resources.getString(2131951779),
                                    selectedMethod.name ?: ""
                                )
                                val dismissListener = DialogDismissListener(1)
                                builder.negativeButtonText = builder.context.getText(2131951778)
                                builder.negativeButtonListener = dismissListener

                                val amount = component.getAdapterComponent().amount
                                val locale = component.getAdapterComponent().displayInfo.locale
                                val context = component.requireContext()
                                // isEmpty is checked before isZero, so only a non-empty amount
                                // reaches the zero and formatted cases; the formatted case uses
                                // the display locale.
                                val positiveText = if (amount.isEmpty()) {
                                    context.getString(2131953084)
                                } else if (amount.isZero) {
                                    context.getString(2131951819)
                                } else {
                                    context.getString(2131953085, AmountFormatter.format(amount, locale))
                                }
                                val confirmListener = StoredMethodConfirmListener(
                                    1,
                                    component,
                                    selectedMethod
                                )
                                builder.positiveButtonText = positiveText
                                builder.positiveButtonListener = confirmListener
                                dialogHelper.create().show()
                            } else {
                                (component.getDropInListener() as DropInActivity).u(
                                    selectedMethod,
                                    false
                                )
                            }
                        }
                    }
                }
                true
            } else {
                layout.b()
                true
            }
        }

    override fun onScroll(motionEvent: MotionEvent, motionEvent2: MotionEvent, f: Float, f2: Float): Boolean {
        layout.c = true
        // Stops the parent, such as a scrolling list, from intercepting the rest of this drag;
        // returning false leaves the scroll unconsumed by the listener.
        layout.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }

    override fun onFling(motionEvent: MotionEvent, motionEvent2: MotionEvent, f: Float, f2: Float): Boolean {
        layout.c = true
        return false
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        val isClosed = layout.mainView.right == layout.f.right
        val inView = motionEvent.x >= layout.mainView.left && motionEvent.x <= layout.mainView.right &&
                motionEvent.y >= layout.mainView.top && motionEvent.y <= layout.mainView.bottom
            // Acts only on a long press within the inclusive main view bounds, while the right
            // edges match and layout.d is false.
            if (isClosed && inView && !layout.d) {
                AdyenSwipeToRevealLayout.a(layout)
        }
    }
}
