package app.common

/** The state a subscription card (app.subscription.manage.SubscriptionCard) is drawn in. */
class SubscriptionCardState
