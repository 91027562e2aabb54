package paymentflow

/** The bag screen's payment rules; the bag view model holds one (no rule is read from it yet). */
class PaymentPolicy
