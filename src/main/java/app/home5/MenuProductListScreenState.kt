/*
 * Holds the product list screen's model, such as LoadedState, ThemeConfig or ErrorState.
 */
package app.home5

import com.google.android.gms.internal.measurement.E1_2

data class MenuProductListScreenState(
    val productListScreenModel: E1_2<*>
)
