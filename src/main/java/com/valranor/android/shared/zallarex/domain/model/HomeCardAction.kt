/*
 * Lists the actions a home card can trigger; each constant's action string matches its own name.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes these constants by their names, not through the action property,
 * so renaming a constant changes the serialized value.
 */
@Serializable
@Keep
enum class HomeCardAction(val action: String) {
    DETAIL_PAGE("DETAIL_PAGE"),

    COFFEE_SUB_SIGNUP("COFFEE_SUB_SIGNUP"),

    CLICK_AND_COLLECT("CLICK_AND_COLLECT"),

    WALLET("WALLET"),

    MANAGE_SUBSCRIPTION("MANAGE_SUBSCRIPTION"),

    FIND_A_SHOP("FIND_A_SHOP"),

    POPUP("POPUP"),

    ACCOUNT_BANNER("ACCOUNT_BANNER"),

    SUBSCRIPTION_BANNER("SUBSCRIPTION_BANNER"),

    CS_PRICE("CS_PRICE"),

    CP_PRICE("CP_PRICE"),

    URL_NAVIGATION("URL_NAVIGATION"),

    ORDER_NOW("ORDER_NOW"),

    MARKETING_PREFERENCE("MARKETING_PREFERENCE")
}
