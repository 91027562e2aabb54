/*
 * Adapts an untyped callback to one calling shape chosen by `variant` when the adapter is built.
 * Each branch casts the argument to the type that branch expects and forwards it. Most branches
 * then return Unit. The StringResource branches return the callback's result as `String?`. The
 * bottom-sheet branch reports whether the sheet is expanded and returns true.
 */
package app.navigation

import app.barista.CupSize
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import app.detail.state.OnCtaClick
import app.shop.model.TimeSlot
import app.translations.StringResource
import app.ui.model.UiPageCta
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.location.domain.model.GeoLocation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
class CallbackAdapter(private val callback: (Any?) -> Any?, private val variant: Int) : (Any?) -> Any? {
    /**
     * Any variant not listed, including negative values or values above 28, falls to the else
     * branch and is handled as a StringResource lookup.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            // The `as` cast throws ClassCastException when p1 is null or of another type. The
            // callback's result is dropped, so callers always see Unit.
            callback(p1 as GeoLocation)
            Unit
        }
        1 -> {
            callback(p1 as GeoLocation)
            Unit
        }
        2 -> {
            // The cast only checks that p1 is a String or null. The callback gets
            // MenuScreenDestination whatever p1 holds.
            p1 as String?
            callback(NavigatorDestination.MenuScreenDestination)
            Unit
        }
        3 -> {
            callback(p1 as Int)
            Unit
        }
        4 -> {
            callback(p1 as CupSize)
            Unit
        }
        5 -> {
            callback(p1 as CupSize)
            Unit
        }
        6 -> {
            callback(p1 as String)
            Unit
        }
        7 -> {
            callback(p1 as TaxRegion)
            Unit
        }
        8 -> {
            callback(p1 as TaxRegion)
            Unit
        }
        9 -> {
            callback(OnCtaClick(p1 as UiPageCta))
            Unit
        }
        10 -> {
            callback(p1 as TimeSlot)
            Unit
        }
        11 -> {
            callback(p1 as Boolean)
            Unit
        }
        12 -> {
            callback(p1 as Boolean)
            Unit
        }
        // Returns the callback's result cast to `String?`. A non-null result that is not a String
        // throws instead of being converted.
        13 -> callback(p1 as StringResource) as String?
        14 -> {
            // Passes true only for Expanded; Hidden or HalfExpanded give false. The adapter itself
            // then returns true for this variant.
            callback((p1 as ModalBottomSheetValue) == ModalBottomSheetValue.Expanded)
            true
        }
        15 -> {
            callback(p1 as String)
            Unit
        }
        16 -> callback(p1 as StringResource) as String?
        17 -> callback(p1 as StringResource) as String?
        18 -> callback(p1 as StringResource) as String?
        19 -> callback(p1 as StringResource) as String?
        20 -> callback(p1 as StringResource) as String?
        21 -> {
            callback(p1 as String)
            Unit
        }
        22 -> callback(p1 as StringResource) as String?
        23 -> {
            callback(p1 as String)
            Unit
        }
        24 -> callback(p1 as StringResource) as String?
        25 -> {
            callback(p1 as String)
            Unit
        }
        26 -> {
            callback(p1 as String)
            Unit
        }
        27 -> callback(p1 as StringResource) as String?
        28 -> callback(p1 as StringResource) as String?
        else -> callback(p1 as StringResource) as String?
    }
}
