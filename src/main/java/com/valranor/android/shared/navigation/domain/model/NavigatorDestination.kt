/*
 * Defines the complete, closed set of navigation destinations as one sealed, kotlinx-serializable
 * interface. Each member is either a data object with no arguments or a data class that carries
 * the arguments for that destination. Because the interface is sealed and every member is
 * @Serializable, the plugin builds one polymorphic serializer covering exactly the members
 * declared here. That serializer lets any destination be encoded and decoded as a
 * NavigatorDestination value. Several destinations hold another destination in a popupToScreen
 * field, so values can nest through that serializer.
 */
package com.valranor.android.shared.navigation.domain.model

import androidx.annotation.Keep
import app.category.CategorySection
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed interface NavigatorDestination {

    /**
     * Data objects are singletons with generated equals and toString, so comparing two references
     * to a no-argument destination always gives true.
     */
    @Keep
    @Serializable
    data object SplashScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data object HomeScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data object WalletScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data object AccountScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data object AccountDetailsDestination : NavigatorDestination

    @Keep
    @Serializable
    data object BagScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data object SubscriptionDetailsDestination : NavigatorDestination

    @Keep
    @Serializable
    data object SubscriptionPaymentSourcesDestination : NavigatorDestination

    @Keep
    @Serializable
    data object SelectShopDestination : NavigatorDestination

    /**
     * Data classes compare by value, so ShopsDestination(true) equals another
     * ShopsDestination(true) but not ShopsDestination(false).
     */
    @Keep
    @Serializable
    data class ShopsDestination(val clickAndCollectEnabled: Boolean) : NavigatorDestination

    @Keep
    @Serializable
    data object BillingHistoryDestination : NavigatorDestination

    @Keep
    @Serializable
    data object ForceUpdateDestination : NavigatorDestination

    @Keep
    @Serializable
    data object OnboardingScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data class ShutteringScreenDestination(val type: String) : NavigatorDestination

    @Keep
    @Serializable
    data class MobileNumberUpdateDestination(val mobileMismatch: Boolean) : NavigatorDestination

    /**
     * Every parameter has a default, so OTPVerificationDestination() is valid, and nothing here
     * requires either payload to be set. The payload types must themselves have serializers for
     * this class to compile.
     */
    @Keep
    @Serializable
    data class OTPVerificationDestination(
        val createAccountBody: CreateAccountPayload.Default? = null,
        val signInBody: SignInBodyPayload.SignIn? = null,
        val phoneNo: String? = null,
        val mobileMismatch: Boolean = false,
    ) : NavigatorDestination

    @Keep
    @Serializable
    data object AccountPrivacyDestination : NavigatorDestination

    @Keep
    @Serializable
    data object NotificationPreferenceDestination : NavigatorDestination

    @Keep
    @Serializable
    data object MarketingPreferenceDestination : NavigatorDestination

    /**
     * Properties with defaults are optional when decoding, so an encoded form without cardObj
     * decodes to null.
     */
    @Keep
    @Serializable
    data class LandingScreenDestination(val cardObj: CardObj? = null) : NavigatorDestination

    @Keep
    @Serializable
    data class HowItWorksDestination(
        val isCoffeeSubscriber: Boolean = false,
        val cardObj: CardObj? = null,
    ) : NavigatorDestination

    /**
     * popupToScreen is typed as the sealed interface itself, so it is encoded through the same
     * polymorphic serializer, and equality compares the nested destination as well.
     */
    @Keep
    @Serializable
    data class HowSolleLixWorksDestination(
        val isSubscriber: Boolean = false,
        val cardObj: CardObj? = null,
        val popupToScreen: NavigatorDestination? = null,
    ) : NavigatorDestination

    @Keep
    @Serializable
    data object GlobalKillSwitchDestination : NavigatorDestination

    @Keep
    @Serializable
    data object MenuScreenDestination : NavigatorDestination

    @Keep
    @Serializable
    data object PastRewardsDestination : NavigatorDestination

    @Keep
    @Serializable
    data object PauseSubscriptionDestination : NavigatorDestination

    @Keep
    @Serializable
    data object CancelSubscriptionDestination : NavigatorDestination

    @Keep
    @Serializable
    data object ReactivateSubscriptionDestination : NavigatorDestination

    @Keep
    @Serializable
    data object ChangePlanDestination : NavigatorDestination

    @Keep
    @Serializable
    data object PretDeliversOrderNowDestination : NavigatorDestination

    @Keep
    @Serializable
    data class MenuIngredientsScreenDestination(val sku: String) : NavigatorDestination

    @Keep
    @Serializable
    data class IngredientsScreenDestination(val sku: String) : NavigatorDestination

    @Keep
    @Serializable
    data class MenuProductDetailsDestination(val sku: String) : NavigatorDestination

    /**
     * Only sku is required; ProductDetailsScreenDestination("A") equals
     * ProductDetailsScreenDestination("A", true, false).
     */
    @Keep
    @Serializable
    data class ProductDetailsScreenDestination(
        val sku: String, val showFooter: Boolean = true, val isProductAvailable: Boolean = false
    ) : NavigatorDestination

    @Keep
    @Serializable
    data class OrderAgainScreenDestination(val orderId: String) : NavigatorDestination

    @Keep
    @Serializable
    data object OrderHistoryDestination : NavigatorDestination

    /**
     * categorySections is nullable, so null and an empty list are distinct values that compare
     * unequal.
     */
    @Keep
    @Serializable
    data class ProductListDestination(
        val category: Category, val categorySections: List<CategorySection>?,
    ) : NavigatorDestination

    @Keep
    @Serializable
    data class MenuProductListDestination(
        val category: Category, val categorySections: List<CategorySection>?,
    ) : NavigatorDestination

    @Keep
    @Serializable
    data class CategoriesScreenDestination(val bagId: String) : NavigatorDestination

    @Keep
    @Serializable
    data class ClickCollectScreenDestination(val cardObj: CardObj? = null) : NavigatorDestination

    /**
     * pageId defaults to an empty string while id defaults to null, so the two fields report "not
     * given" in different ways.
     */
    @Keep
    @Serializable
    data class BaristaMenuDestination(val pageId: String = "", val id: String? = null) :
        NavigatorDestination

    /**
     * All three fields are nullable but have no defaults, so callers must pass each one
     * explicitly, even when the value is null.
     */
    @Keep
    @Serializable
    data class EligibleItemsDestination(
        val categoryId: String?, val categoryName: String?, val imageUrl: String?,
    ) : NavigatorDestination

    @Keep
    @Serializable
    data class PdfViewerDestination(val fileName: String = "") : NavigatorDestination

    /**
     * closeNavToHome has no default, so every caller must choose a value.
     */
    @Keep
    @Serializable
    data class OrderConfirmationScreenDestination(
        val orderId: String,
        val shopId: String,
        val closeNavToHome: Boolean,
    ) : NavigatorDestination

    /**
     * Both identifiers are plain strings, and nothing here checks that they are non-blank.
     */
    @Keep
    @Serializable
    data class TimeSlotScreenDestination(val bagId: String, val shopId: String) :
        NavigatorDestination

    /**
     * planId is required. taxRegion and popupToScreen are optional, and the latter nests another
     * destination, as in HowSolleLixWorksDestination.
     */
    @Keep
    @Serializable
    data class CSBagDestination(
        val planId: String, val taxRegion: TaxRegion? = null,
        val popupToScreen: NavigatorDestination? = null,
    ) : NavigatorDestination

    /**
     * Unlike CSBagDestination, planId here has a default, so this destination can be built with no
     * arguments.
     */
    @Keep
    @Serializable
    data class YourSubscriptionDestination(
        val planId: String = "",
        val popupToScreen: NavigatorDestination? = null,
    ) : NavigatorDestination

    /**
     * url and pageTitle are required, and pageTitle is stored as an Int rather than as text.
     */
    @Keep
    @Serializable
    data class WebViewScreenDestination(
        val url: String,
        val pageTitle: Int,
        val popupToScreen: NavigatorDestination? = null,
        val isPaymentMethods: Boolean = false,
    ) : NavigatorDestination

    /**
     * Defaults to false, so ComparePlansDestination() equals ComparePlansDestination(false).
     */
    @Keep
    @Serializable
    data class ComparePlansDestination(val isSolleLix: Boolean = false) : NavigatorDestination

    @Keep
    @Serializable
    data object HowSelveVanWorksDestination : NavigatorDestination

    @Keep
    @Serializable
    data object HowSelveVanWorksUSDestination : NavigatorDestination

    @Keep
    @Serializable
    data object SelveVanDestination : NavigatorDestination

    @Keep
    @Serializable
    data object HomeCardDetailsDestination : NavigatorDestination

    /**
     * title is nullable but has no default, so null must be passed explicitly when there is no
     * title.
     */
    @Keep
    @Serializable
    data class NativeHomeCardDetailsDestination(val pageId: String, val title: String?) :
        NavigatorDestination

    /**
     * isEmployee defaults to false when omitted at construction or absent in decoded data.
     */
    @Keep
    @Serializable
    data class DeleteAccountScreenDestination(val isEmployee: Boolean = false) :
        NavigatorDestination

    @Keep
    @Serializable
    data object DeleteAccountSuccessScreenDestination : NavigatorDestination
}
