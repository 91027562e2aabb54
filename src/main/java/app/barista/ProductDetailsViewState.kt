/*
 * Snapshot of the product details screen, changed only through copy. bagPrice is derived from
 * productData, baristaCupOptions and options.
 */
package app.barista

import app.menu.model.BaristaOption
import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.common.domain.model.Price

data class ProductDetailsViewState(
    val productData: E1_2<*>,
    val productQuantity: Int,
    val addingToBag: E1_2<*>,
    val baristaCupOptions: List<BaristaCupItemModel>,
    val bagPrice: Price,
    val options: List<ProductOption>,
    val caffeineOption: BaristaOption?,
    val milkOption: BaristaOption?,
    val showBusyShopMessage: Boolean
)
