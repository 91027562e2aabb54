/*
 * Lists the purposes a popup can serve, each with a readable label; kotlinx serialization encodes
 * these constants by their names, not by the label.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class PopupPurpose(val purpose: String) {
    CLUB_PRET("Club Pret"),
    /**
     * The constants from here through PAUSED all use the CLUB_PRET label followed by " - " as a
     * prefix.
     */
    ACTIVE_CS("Club Pret - Active CS"),
    CANCELLED("Club Pret - Cancelled"),
    CP("Club Pret - CP"),
    CS("Club Pret - CS"),
    PAUSE_TO_ACTIVE_WITH_NOTIFY("Club Pret - Pause to Active With Notify"),
    PAUSE_TO_ACTIVE_WITHOUT_NOTIFY("Club Pret - Pause to Active Without Notify"),
    PAUSED("Club Pret - Paused"),
    FMO("FMO"),
    PRICE_CHANGE("Price Change"),
    PROMO_BOX_ACTIVE("Promo Box - Active"),
    PROMO_BOX_CANCELLED("Promo Box - Cancelled"),
    PROMO_BOX_NEW("Promo Box - New"),
    PROMO_BOX_PAUSED("Promo Box - Paused)")
}
