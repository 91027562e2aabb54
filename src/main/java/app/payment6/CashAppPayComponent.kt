/*
 * View model for the Cash App Pay component, which hands the real work to the PaymentComponent
 * passed in. That delegate builds payment details from input, creates the request from the current
 * output data and reports readiness. It is reset when the view model is cleared. Construction
 * first clears the store-payment choice and pushes that input only when the delegate reports
 * support. It then starts a collector on viewModelScope that hands output changes to the delegate.
 */
package app.payment6

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import componentbase.BaseComponentViewModel
import componentbase.InputData
import componentbase.OutputData
import kotlinx.coroutines.launch
import logging.LogUtil
import paymentstate.PaymentRequest2

class CashAppPayComponent(
    savedStateHandle: SavedStateHandle,
    cashAppPayDelegate: PaymentComponent,
    configuration: CashAppPayComponentData
) : BaseComponentViewModel<CashAppPayOutputData, CashAppPayComponentData>(
    savedStateHandle,
    cashAppPayDelegate,
    configuration
) {

    val delegate: PaymentComponent = cashAppPayDelegate

    val inputData = CashAppPayInputData()

    init {

        inputData.storePaymentSelected = false
        if (cashAppPayDelegate.isSupported()) {
            inputDataChanged(inputData)
        }

        viewModelScope.launch {
            PayStateChangeCollector(this@CashAppPayComponent).collect()
        }
    }

    override fun getTags(): Array<String> {
        return TAGS
    }

    override fun onCleared() {
        super.onCleared()
        delegate.reset()
    }

    override fun getPaymentResult(): PaymentRequest2 {
        return delegate.createRequest(outputData)
    }

    override fun mapInputData(inputData: InputData): OutputData {
        // The cast throws if input of any other type arrives.
        return delegate.buildPaymentDetails(inputData as CashAppPayInputData)
    }

    override fun isCashAppAvailable(): Boolean {
        return delegate.isReady()
    }

    companion object {
        val TAGS = arrayOf("cashapp")

        private val TAG: String = LogUtil.getTag()
    }
}
