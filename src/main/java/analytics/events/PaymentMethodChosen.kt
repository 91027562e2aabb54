package analytics.events

/** The shopper picked a payment method in the drop-in. */
data object PaymentMethodChosen : ShopEffect()
