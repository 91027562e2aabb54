package com.google.android.gms.internal.measurement

import com.valranor.android.shared.api.domain.common.data.model.Currency
import java.text.NumberFormat
import com.braze.models.inappmessage.IInAppMessage

/** The app's own amount formatter under a library-looking name (the billing history and plan prices call it). */
object C1_2 {
    /** An amount in minor units as money in its currency, in the device's locale: Currency("GBP", 450) is "£4.50". */
    @JvmStatic
    fun l(amount: Currency): String =
        NumberFormat.getCurrencyInstance().apply { currency = java.util.Currency.getInstance(amount.currency) }
            .format(amount.value / 100.0)

    // A survey's texts and id in an in-app message's extras (app/integration/ResultCallbackLambda
    // reads them here: z the question, u and v the two answers, B whether it is a survey, x its
    // id), keyed by the names it logs them under; the id is the extras' survey id, else the question.
    @JvmStatic
    fun z(message: IInAppMessage): String = message.extras["surveyMessage"].orEmpty()

    /**
     * An absent choice1 reads as empty, like the question and the second choice, so B is then
     * false.
     */
    @JvmStatic
    fun u(message: IInAppMessage): String = message.extras["choice1"].orEmpty()

    @JvmStatic
    fun v(message: IInAppMessage): String = message.extras["choice2"].orEmpty()

    /**
     * True only when the question and both answers are non-empty; one absent or empty extra means
     * it is not a survey.
     */
    @JvmStatic
    fun B(message: IInAppMessage): Boolean = z(message).isNotEmpty() && u(message).isNotEmpty() && v(message).isNotEmpty()

    /**
     * Only an absent surveyId falls back to the question; an empty surveyId is returned as it is.
     */
    @JvmStatic
    fun x(message: IInAppMessage): String = message.extras["surveyId"] ?: z(message)
}
