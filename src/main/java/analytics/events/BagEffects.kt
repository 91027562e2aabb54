package analytics.events

// The bag and checkout's shop effects that PaymentEventHandler (app/payment3) turns into analytics.

data class AddToBagClicked(val addBagItemName: String) : ShopEffect()

/**
 * Field-less effects are data objects, so they compare equal and print their own names in logs.
 */
data object BagRequested : ShopEffect()

data object OrderCartShown : ShopEffect()

data object PaymentFailed : ShopEffect()

data object PickupTimeConfirmed : ShopEffect()

data object TermsClicked : ShopEffect()

data object TryAgainClicked : ShopEffect()
