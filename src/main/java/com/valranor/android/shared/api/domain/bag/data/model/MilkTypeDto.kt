/*
 * Lists milk options; with no serialized names, each constant is matched by its exact name, such
 * as WHOLE_MILK.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
enum class MilkTypeDto {
    NO_MILK,
    OAT,
    RICE_COCONUT,
    SEMI_SKIMMED,
    SKIMMED,
    SOYA,
    HALF_AND_HALF,
    WHOLE_MILK,
    ALMOND
}
