/*
 * Handles checked-state changes for one of four view types, picked by kind, with the same handler
 * reused across them. Kinds 0 and else write the new state into their component's input data and
 * then pass that data to onStateChanged. Kind 1 sets the store-payment flag and calls k(). Kind 2
 * updates chip group selection and then forwards the event. If the held view is not the type its
 * kind expects, the cast throws ClassCastException.
 */
package app.payments.checkout

import android.view.View
import android.widget.CompoundButton

import com.adyen.checkout.card.CardView
import com.adyen.checkout.cashapppay.CashAppPayView
import com.google.android.material.chip.Chip

import card.BillingHistoryItem

import groups.ChipGroupHelper

import listeners.CallbackRunnable

class CheckedChangeHandler(
    private val view: View,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        with(view) {
            when (kind) {
                0 -> {

                    val view = (this as CleanerManager)
                    val inputData = view.inputData
                    // The flag is written before onStateChanged so that the component receives the
                    // updated input data.
                    inputData.isSwitchOn = isChecked
                    (view.component as LoginUiStatus).onStateChanged(inputData)
                }
                1 -> {

                    (this as CardView).apply {
                        (component as BillingHistoryItem).inputData.isStorePaymentSelected = isChecked
                        k()
                    }
                }
                2 -> {

                    (this as Chip).let {
                        val mediator = it.j

                        // With no j set, the group update is skipped, but i below still gets the
                        // event.
                        if (mediator != null) {
                            val groupHelper = (mediator as CallbackRunnable)
                                .helper as ChipGroupHelper
                            // select and deselect each report whether the group's selection
                            // changed, and notifyChanged is called only when it did.
                            val notifyChanged: Boolean = if (isChecked) {
                                groupHelper.select(it)
                            } else {
                                groupHelper.deselect(it, groupHelper.mode)
                            }

                            if (notifyChanged) {
                                groupHelper.notifyChanged()
                            }
                        }

                        val listener = it.i
                        if (listener != null) {
                            // Forwards the original button and state unchanged.
                            listener.onCheckedChanged(buttonView, isChecked);
                        }
                    }
                }
                else -> {

                    (this as CashAppPayView).apply {
                        (component as app.payment6.CashAppPayComponent).inputData.isStoredPaymentMethod = isChecked

                        (component as app.payment6.CashAppPayComponent).onStateChanged(
                            (component as app.payment6.CashAppPayComponent).inputData
                        )
                    }
                }
            }
        }
    }
}
