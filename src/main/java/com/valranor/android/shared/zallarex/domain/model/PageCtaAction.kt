/*
 * Lists the kinds of action a page call-to-action can trigger, each also carrying a string form.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class PageCtaAction(val action: String) {
    CLICK_AND_COLLECT("CLICK_AND_COLLECT"),
    CLOSE("CLOSE"),
    CLUB_PRET_REACTIVATION("CLUB_PRET_REACTIVATION"),
    CLUB_PRET_SIGNUP("CLUB_PRET_SIGNUP"),
    COFFEE_SUB_REACTIVATION("COFFEE_SUB_REACTIVATION"),
    COFFEE_SUB_SIGNUP("COFFEE_SUB_SIGNUP"),
    FIND_A_SHOP("FIND_A_SHOP"),
    MANAGE_SUBSCRIPTION("MANAGE_SUBSCRIPTION"),
    ORDER_NOW("ORDER_NOW"),
    MENU("MENU"),
    WALLET("WALLET"),
    WEB_LINK("WEB_LINK"),
}
