/*
 * Records one screen-view analytics event, for "payment methods" in "account", by casting the view
 * model's tracker to CompositeAnalyticsListener.
 */
package app.subscription.manage

import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import app.subscription5.SubscriptionViewModel
import analytics.AnalyticsEvents

fun ShowPaymentMethods(vm: SubscriptionViewModel) { (vm.analyticsHelper.tracker as CompositeAnalyticsListener).track(ScreenViewEvent(AnalyticsEvents.screenViewProperties("payment methods", "account"))) }
