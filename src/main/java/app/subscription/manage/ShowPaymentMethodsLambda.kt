package app.subscription.manage

import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import app.subscription5.SubscriptionViewModel
import app.analytics.AnalyticsEvents

/**
 * The cast throws ClassCastException unless the listener is a CompositeAnalyticsListener.
 */
inline fun ShowPaymentMethods(vm: SubscriptionViewModel) { (vm.analyticsTracker.listener as CompositeAnalyticsListener).track(ScreenViewEvent(AnalyticsEvents.screenViewProperties("payment methods", "account"))) }
