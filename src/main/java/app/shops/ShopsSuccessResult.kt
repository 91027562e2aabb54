/*
 * Successful shop list outcome, holding shops from the cache or a fresh fetch.
 */
package app.shops

import com.valranor.android.features.shop.domain.model.Shop

data class Success(
    val shops: List<Shop>,
) : ShopsResult()
