/*
 * Holds the selected up-sell SKUs in a mutable list that starts empty and serializes with kotlinx.
 */
package com.valranor.android.features.clickandcollect.domain.bag.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SelectedPPUUpSells(
    var selectedUpSellSkus: ArrayList<String> = ArrayList()
)
