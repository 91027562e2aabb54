/*
 * Holds the details screen's product data, such as LoadedState or ThemeConfig.
 */
package app.home5

import com.google.android.gms.internal.measurement.E1_2

data class MenuProductDetailsViewState(
    val productData: E1_2<*>,
)
