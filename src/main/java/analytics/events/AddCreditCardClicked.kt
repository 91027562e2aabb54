package analytics.events

/** The shopper chose to pay by card (sent when the drop-in reports an error, as the bag does). */
data object AddCreditCardClicked : ShopEffect()
