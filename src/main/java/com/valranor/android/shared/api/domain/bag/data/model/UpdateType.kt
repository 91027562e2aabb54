/*
 * Lists five update kinds; RECALCULATE_BAG has no same-named UpdatePayload variant.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
enum class UpdateType {
    ADD_ITEMS,
    UPDATE_ITEM_QUANTITY,
    SET_TIMESLOT,
    SET_SHOP,
    RECALCULATE_BAG
}
