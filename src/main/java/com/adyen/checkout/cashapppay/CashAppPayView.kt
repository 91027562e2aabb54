/*
 * Vertical component view for Cash App Pay that inflates a layout holding one store-payment-method
 * switch. The base-class hooks do the work. c wires the switch listener, shows the switch only
 * when the delegate allows it, and re-submits the component's current input data. f styles the
 * switch text from a localized context, and g subscribes this view to the component's output data.
 * d reports validity from the delegate, and onChanged passes the tag and a fixed message to g0.
 */
package com.adyen.checkout.cashapppay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import bindings.CallbackRunnable
import app.payment6.CashAppPayComponent
import app.payment6.CashAppPayOutputData
import helpers.TextStyleHelpers
import app.comparisons.ComparisonsKt
import app.payments.checkout.CheckedChangeHandler
import logging.LogTags
import views.BaseComponentView

class CashAppPayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseComponentView(context, attrs, defStyleAttr),
    Observer<CashAppPayOutputData> {

    @JvmField
    val binding: CallbackRunnable

    init {
        LayoutInflater.from(context).inflate(2131623999, this)
        // The inflated layout must contain this switch, or construction fails with a
        // NullPointerException naming the missing resource.
        val switchStorePaymentMethod = findViewById<SwitchCompat>(2131428109)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131428109)
            )
        // binding keeps the switch as its view, and later methods cast binding.view back to
        // SwitchCompat.
        binding = CallbackRunnable(switchStorePaymentMethod, 11)
        orientation = VERTICAL
        val padding = resources.getDimension(R.dimen.standard_padding).toInt()
        // Uses standard_padding on the left, top and right sides, with the bottom padding set to
        // 0.
        setPadding(padding, padding, padding, 0)
    }

    override fun a() = Unit
    override fun b() = Unit

    /**
     * Every line casts component to CashAppPayComponent, so this must run only after that
     * component is set. The listener is attached before the visibility and input updates.
     */
    override fun c() {
        (binding.view as SwitchCompat).setOnCheckedChangeListener(CheckedChangeHandler(this, 3))

        // show the switch only if allowed
        val isSwitchButtonVisible = (component as CashAppPayComponent).delegate.showStorePaymentField()
        (binding.view as SwitchCompat).setVisibility(
            if (isSwitchButtonVisible) View.VISIBLE else View.GONE
        )
        (component as CashAppPayComponent).updateInputData((component as CashAppPayComponent).inputData)
    }

    override fun d(): Boolean = (component as CashAppPayComponent).delegate.isValid()

    override fun f(localizedContext: Context) {
        TextStyleHelpers.setTextFromStyle(
            binding.view as SwitchCompat,
            R.style.AdyenCheckout_CashAppPay_Switch, localizedContext
        )
    }

    /**
     * Registers this view as the Observer, so onChanged runs for output changes while
     * lifecycleOwner is active.
     */
    override fun g(lifecycleOwner: LifecycleOwner) {
        (component as CashAppPayComponent).observe(lifecycleOwner, this)
    }

    override fun onChanged(value: CashAppPayOutputData) {
        ComparisonsKt.g0(d, "CashAppPayOutputData changed")
    }

    companion object {
        @JvmField
        val d: String = LogTags.getTag()
    }
}
