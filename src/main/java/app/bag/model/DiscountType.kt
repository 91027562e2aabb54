package app.bag.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of discount on a bag line; apiKey is the discountType string the bag API sends.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.bag.domain.model.DiscountType")
enum class DiscountType(val apiKey: String) {
    /**
     * apiKey is what matches the bag API's string. Serialization still writes entry names, so
     * renaming an entry changes encoded data.
     */
    COFFEE_SUB("coffee_subscription"),
    REWARD("reward"),
    MEAL_DEAL("meal_deal"),
    PROMO("promo"),
    CLUB_PRET("club"),
    LOYALTY("loyalty"),
    BUNDLE("bundle"),
    SUBSCRIPTION("subscription"),
    PROMOTION("promotion"),
}
