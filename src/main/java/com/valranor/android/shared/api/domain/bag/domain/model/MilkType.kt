/*
 * Lists the milk choices for a bag item.
 */
package com.valranor.android.shared.api.domain.bag.domain.model

import androidx.annotation.Keep

@Keep
enum class MilkType {
    NO_MILK,
    OAT,
    RICE_COCONUT,
    SEMI_SKIMMED,
    SKIMMED,
    SOYA,
    HALF_AND_HALF,
    WHOLE_MILK,
    ALMOND,
}
