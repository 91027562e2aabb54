/*
 * The screen state holds a single E1_2-wrapped ProductListScreenModel value.
 */
package app.productlist2

import app.productlist.ProductListScreenModel
import com.google.android.gms.internal.measurement.E1_2

internal data class ProductListScreenState(
    val productListScreenModel: E1_2<ProductListScreenModel>
)
