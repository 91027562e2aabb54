/*
 * Lists the six kinds of bag change, from adding items to recalculating.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
enum class UpdateType {
    ADD_ITEMS,
    UPDATE_ITEM_QUANTITY,
    SET_TIMESLOT,
    SET_SHOP,
    UPDATE_GUEST_CUSTOMER_DETAILS,
    RECALCULATE_BAG,
}
