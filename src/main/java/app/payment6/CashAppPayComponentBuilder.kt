/*
 * Mutable builder for CashAppPayComponentData: callers set the environment, amount, reference and
 * the two flags, then build() passes the builder itself to the data constructor, which copies each
 * field.
 */
package app.payment6

import com.adyen.checkout.components.model.payments.Amount
import app.country.CurrencyValidator
import app.executor2.BaseComponentBuilder
import environment.GooglePayEnvironment
import exceptions.GooglePayException
import componentbase.BaseComponentData
import componentbase.ComponentBuilder
import java.util.Locale

class CashAppPayComponentBuilder : BaseComponentBuilder, ComponentBuilder {

    var environment: Environment? = null
    var amount: Amount? = null
    var reference: String? = null
    var storePaymentEnabled = false
    var submitEnabled = false


    constructor(locale: Locale, environment: GooglePayEnvironment, reference: String) : super(locale, environment, reference)
    constructor(componentData: BaseComponentData) : super(componentData)

    /**
     * Rejects a currency that CurrencyValidator does not support and any negative value, both with
     * the same GooglePayException message; zero passes. On success it stores the amount and
     * returns this for chaining.
     */
    override fun setAmount(amount: Amount): ComponentBuilder {
        if (!CurrencyValidator.isSupported(amount.currency)) {
            throw GooglePayException("Currency is not valid.", null)
        }
        if (amount.value < 0) {
            throw GooglePayException("Currency is not valid.", null)
        }
        this.amount = amount
        return this
    }

    override fun build(): BaseComponentData {
        return CashAppPayComponentData(this)
    }
}
