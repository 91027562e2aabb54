/*
 * Wraps a BagError as a ShopEffect; toString prints it as CalculateBagUnQualityRequestError with
 * the error's own string form.
 */
package analytics.events

import com.valranor.android.shared.api.domain.bag.data.model.BagError

data class CalculateBagUnQualityRequestErrorEvent(
    val bagError: BagError
) : ShopEffect() {
    override fun toString(): String = "CalculateBagUnQualityRequestError(bagError=$bagError)"
}
