/*
 * Turns in-app events from the account, settings, marketing preferences, pickup menu, pickup home,
 * product, pickup time, menu and perks flows, plus app-wide events, into calls on a composite
 * analytics listener. Each handler instance serves one event family, chosen by kind. accept first
 * casts the incoming event to that family's type and tracker to the listener. It then matches the
 * concrete event and either logs a typed event, whose parameter map comes from AnalyticsEvents
 * helpers, or sets a user property. The app-wide default branch resolves the listener through a
 * lazy holder on every call via getTracker, while product events share reportError and
 * buildPaymentItems.
 */
package app.analytics

import account.AccountDeleted
import account.AccountEvent
import account.AccountLinkClicked
import account.AccountScreenViewed
import account.AccountSettingsEvent
import account.DaysSinceSignupUpdate
import account.DaysSinceSubscribedCleared
import account.DaysSinceSubscribedUpdate
import account.EditDetailsClicked
import account.LogoutClicked
import account.LogoutConfirmed
import account.MarketingPreferencesDisplayed
import account.MarketingPreferencesError
import account.MarketingPreferencesEvent
import account.MarketingPreferencesUpdated
import account.PendingSubStatusCleared
import account.PendingSubStatusUpdate
import account.PersonalDetailsDisplayed
import account.PushBannerClicked
import account.PushBannerDisplayed
import account.PushPrivacyPolicyClicked
import account.SubscriptionBannerClicked
import account.SubscriptionInactive
import account.SubscriptionPeriodCleared
import account.SubscriptionPeriodUpdate
import account.SubscriptionPlanCleared
import account.SubscriptionPlanUpdate
import account.SubscriptionSelected
import account.SubscriptionStatusUpdate
import account.TrackingEvent
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import app.common.toAnalyticsItemMap
import app.event.AppEvent
import app.event.CancelSubscriptionEvent
import app.event.ConsentDisplayedEvent
import app.event.DebuggerDetected
import main.ExitConsentClicked
import app.event.LogExceptionEvent
import app.event.AccountLoginEvent as LoggedInEvent
import main.PrivacyPolicyClickedEvent
import main.PushConsentDisplayed
import app.event.RootDetected
import app.event.SendUserOptionForCancelSubscriptionEvent
import app.event.SendUserOptionForPushNotificationEvent
import main.SubmitConsentClicked
import app.event.UpdateUserIdEvent
import subscriptions.MenuError
import menu.MenuEvent
import menu.OrderNowClicked
import analytics.AnalyticsEvents
import perks.HowPerksWorksClicked
import perks.HowPerksWorksDisplayed
import perks.PerksDisplayed
import perks.PerksEvent
import perks.events.HowSelveVanLinkClick as PerksLinkClicked
import perks.RedeemedPerksClicked
import perks.events.CurrentStarsCollected as StarsSummaryUpdate
import perks.TotalPerksAwardedUpdate
import perks.TotalPerksRedeemedUpdate
import perks.TotalStarsCollectedUpdate
import analytics.events.AddToCartAction
import pickup.BagFromLocalMissing
import pickup.BagMissing
import analytics.events.ButtonClickedEvent
import pickup.CategoriesMissing
import analytics.events.CategoryClickedEvent
import pickup.ChangeShopClicked
import analytics.events.ConfirmPickUpTimeClickedEvent
import pickup.ConfirmPickUpTimeDisplayed
import analytics.events.ContentCardDisplayedEvent
import analytics.events.GenericProductListErrorEvent
import analytics.events.GetProductErrorAction
import analytics.events.HasOrderedPickUpUpdate
import pickup.HomeCardsMissing
import analytics.events.IngredientsDisplayedEvent
import analytics.events.LinkClickedEvent
import pickup.MenuDisplayed
import analytics.events.NavigateToIngredientsAction
import analytics.events.PickUpTimeEvent
import analytics.events.ShopEvent as PickupHomeEvent
import analytics.events.ProductDisplayedEvent
import analytics.events.ShopCommand as ProductEvent
import pickup.ProductMissing
import analytics.events.QuantityChangedEvent
import analytics.events.SelectPickUpTimeClickedEvent
import pickup.SelectPickUpTimeDisplayed
import pickup.StartOrderClicked
import pickup.StartOrderDisplayed
import analytics.events.SubscribedClickedEvent
import pickup.TimeSlotMissing
import analytics.events.TotalPickUpOrdersUpdate
import analytics.events.TotalPickUpValueUpdate
import analytics.events.UpdateBagErrorAction
import analytics.events.UserUpdate
import app.menu.model.Product
import analytics.event.AccountLogin as AccountLoginEvent
import analytics.event.AccountLogoutEvent
import analytics.event.AddSubscriptionToBagEvent
import analytics.event.AddToCartEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import analytics.event.DeleteAccountRequestSuccessEvent
import analytics.event.EventCallback
import analytics.event.GenericErrorEvent
import analytics.event.ScreenViewEvent
import analytics.event.SelectContentEvent
import tracking.SubscriptionCancelEvent
import analytics.event.ViewContentEvent
import analytics.event.ViewItemEvent
import util.DependencyLazy

// kind picks the event family; for kinds 0-8 tracker is the listener itself, otherwise a lazy holder of it.
class AnalyticsEventHandler(
      @JvmField val tracker: Any,
      @JvmField val kind: Int
) : EventCallback {

      /**
       * Runs once per event, and the kind fixed at construction decides which cast applies.
       * Passing this handler an event from a different family therefore throws at the first cast
       * instead of being skipped. Within a family, any event that no branch below matches logs
       * nothing.
       */
      override fun accept(event: Any?) {
            // Kinds 0 through 8 each select one event family and need tracker to be a
            // CompositeAnalyticsListener. Every other value, negatives included, falls through to
            // the app-wide branch, which unwraps tracker as a lazy holder instead.
            when (kind) {
                  0 -> {
                        // Smart-casts event for the when below. A null event or an event of
                        // another family throws here, before anything is logged.
                        event as AccountEvent
                        // The cast runs on each call rather than once at construction, so a
                        // tracker of the wrong type only fails when the first event of this family
                        // arrives.
                        val listener = tracker as CompositeAnalyticsListener
                        when (event) {
                              // Bare object names such as this one are matched by equality. The is
                              // branches below match classes that carry data and read their
                              // fields.
                              AccountScreenViewed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("account", "account")))
                              // Writes the same subscription_status property that
                              // SubscriptionStatusUpdate sets to an arbitrary status, so whichever
                              // of the two arrives last is the value that stays.
                              SubscriptionInactive ->
                                    listener.setUserProperty("subscription_status", "inactive")
                              PushBannerDisplayed ->
                                    listener.logEvent(ViewContentEvent(AnalyticsEvents.viewContentParams("banner", "Push notification banner", "account")))
                              // Logs the logout singleton when the button is clicked. Kind 1 logs
                              // the same singleton again on LogoutConfirmed, so one logout that is
                              // then confirmed produces two such events.
                              LogoutClicked ->
                                    listener.logEvent(AccountLogoutEvent.INSTANCE)
                              EditDetailsClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "edit details", "personal details")))
                              // Logs two events in a fixed order: first the banner selection on
                              // the account screen, then the screen view of the push notification
                              // consent screen.
                              PushBannerClicked -> {
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("banner", "Push notification banner", "account")))
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("push notification consent", "account")))
                              }
                              is DaysSinceSignupUpdate ->
                                    listener.setUserProperty("days_since_signup", event.days.toString())
                              is SubscriptionStatusUpdate ->
                                    listener.setUserProperty("subscription_status", event.status)
                              is SubscriptionPeriodUpdate ->
                                    listener.setUserProperty("subscription_period", event.period)
                              is DaysSinceSubscribedUpdate ->
                                    listener.setUserProperty("days_since_subscribed", event.days.toString())
                              is PendingSubStatusUpdate ->
                                    listener.setUserProperty("pending_sub_status", event.status)
                              is SubscriptionPlanUpdate ->
                                    listener.setUserProperty("subscription_plan", event.plan)
                              // Passes the four-letter text "null" as the property value. The
                              // three clears that follow pass an actual null to setUserProperty
                              // instead.
                              DaysSinceSubscribedCleared ->
                                    listener.setUserProperty("days_since_subscribed", "null")
                              PendingSubStatusCleared ->
                                    listener.setUserProperty("pending_sub_status", null)
                              SubscriptionPeriodCleared ->
                                    listener.setUserProperty("subscription_period", null)
                              SubscriptionPlanCleared ->
                                    listener.setUserProperty("subscription_plan", null)
                              // Logs the personal details screen under the account class, the same
                              // class that EditDetailsClicked names as its screen in the branch
                              // above.
                              PersonalDetailsDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("personal details", "account")))
                              is AccountLinkClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", event.text, "account", event.detail)))
                              is SubscriptionBannerClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentWithVariantParams("button", "Your subscription", "account", "Club Acme banner - ${event.label}")))
                              is PushPrivacyPolicyClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "Privacy policy", "push notification consent")))
                              is TrackingEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", event.userOption, "push notification consent")))
                              is SubscriptionSelected -> {
                                    // The plan price is held in cents and divided by 100.0 for
                                    // both the ecommerce value and the item price, so a centAmount
                                    // of 499 becomes 4.99 in each.
                                    val plan = event.plan
                                    // Builds the ecommerce totals from the same major-unit price
                                    // and currency as the item, with "signup" as the third
                                    // argument.
                                    val ecommerce = AnalyticsEvents.ecommerceParams(plan.price.centAmount / 100.0, plan.price.currencyCode, "signup")
                                    // Builds a single item. Category slot 2 carries the plan's
                                    // short title and slot 3 is null, quantity is fixed at 1 and
                                    // discount at 0.0. toAnalyticsItemMap turns the item into the
                                    // map form that the event takes.
                                    val items = PaymentSubItems(
                                                itemId = plan.planID,
                                                itemName = plan.title,
                                                itemBrand = "app",
                                                currency = plan.price.currencyCode,
                                                discount = 0.0,
                                                affiliation = "Acme Cafe",
                                                coupon = "subscription",
                                                itemCategory2 = plan.shortTitle,
                                                itemCategory3 = null,
                                                price = plan.price.centAmount / 100.0,
                                                quantity = 1
                                          ).toAnalyticsItemMap()
                                    // Totals and item map go out together as one add-to-cart
                                    // event. No screen view is logged for the selection.
                                    listener.logEvent(AddToCartEvent(ecommerce, items))
                              }
                        }
                  }
                  // Settings family: only a confirmed logout and an account deletion are reported,
                  // each as a singleton event with no parameters.
                  1 -> {
                        event as AccountSettingsEvent
                        val listener = tracker as CompositeAnalyticsListener
                        when (event) {
                              LogoutConfirmed -> listener.logEvent(AccountLogoutEvent.INSTANCE)
                              AccountDeleted -> listener.logEvent(DeleteAccountRequestSuccessEvent.INSTANCE)
                        }
                  }
                  // Marketing preferences family: a screen view, a fetch error and an update.
                  2 -> {
                        event as MarketingPreferencesEvent
                        val listener = tracker as CompositeAnalyticsListener
                        // The error branch turns the numeric code into text for the shared error
                        // parameters. The update branch flattens its two booleans into "yes" or
                        // "no", so emails on and push off are sent as "yes" and "no".
                        when (event) {
                              MarketingPreferencesDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("marketing preferences", "account")))
                              is MarketingPreferencesError ->
                                    listener.logEvent(GenericErrorEvent(AnalyticsEvents.errorParams(
                                          event.errorCode.toString(),
                                          "get marketing preferences",
                                          event.message,
                                          "marketing preferences"
                                    )))
                              is MarketingPreferencesUpdated ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams(
                                          "button",
                                          "Update preferences",
                                          "marketing preferences",
                                          marketingEmails = if (event.emailsEnabled) "yes" else "no",
                                          marketingPush = if (event.pushEnabled) "yes" else "no"
                                    )))
                        }
                  }
                  // Pickup menu family, typed as UserUpdate, which mixes screen views, user
                  // properties and errors. The three pickup properties are stringified with
                  // toString, so a hasOrderedPickUp of true is stored as "true" and an order total
                  // of 3 as "3".
                  3 -> {
                        event as UserUpdate
                        val listener = tracker as CompositeAnalyticsListener
                        when (event) {
                              MenuDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("menu", "pickup")))
                              is HasOrderedPickUpUpdate ->
                                    listener.setUserProperty("has_ordered_pickup", event.hasOrderedPickUp.toString())
                              is TotalPickUpOrdersUpdate ->
                                    listener.setUserProperty("total_pickup_orders", event.totalPickUpOrders.toString())
                              is TotalPickUpValueUpdate ->
                                    listener.setUserProperty("total_pickup_value", event.totalPickUpValue.toString())
                              // A missing categories model is reported with the fixed code "200"
                              // and a fixed message, not with a server code. The same "200"
                              // pattern is used for missing home cards and missing time slots.
                              CategoriesMissing ->
                                    listener.logEvent(GenericErrorEvent(AnalyticsEvents.errorParams("200", "categories", "categories screen model is null", "categories")))
                              is CategoryClickedEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("tile", event.name, "menu")))
                              // Logs a fixed label no matter which shop is currently chosen.
                              ChangeShopClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "Change order shop", "menu")))
                        }
                  }
                  // Pickup home family, which covers the start-order screen, content cards and the
                  // subscription tile.
                  4 -> {
                        event as PickupHomeEvent
                        val listener = tracker as CompositeAnalyticsListener
                        // Button clicks always use the fixed club screen name, while link clicks
                        // take the screen from the event. Both send event.item as both the text
                        // and the variant. The subscription click sends only the id under the key
                        // pretID, with no ecommerce totals.
                        when (event) {
                              is ButtonClickedEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentWithVariantParams("button", event.item, "club acme", event.item)))
                              is LinkClickedEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentWithVariantParams("link", event.item, event.screenName, event.item)))
                              StartOrderClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", "Start your order", "start your order")))
                              StartOrderDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("start your order", "pickup")))
                              // The error message says the card detail is null. The screen is
                              // "start your order", matching StartOrderDisplayed.
                              HomeCardsMissing ->
                                    listener.logEvent(GenericErrorEvent(AnalyticsEvents.errorParams("200", "get acme pickup home cards", "card detail is null", "start your order")))
                              is ContentCardDisplayedEvent ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams(event.title, "content card detail")))
                              is SubscribedClickedEvent ->
                                    listener.logEvent(AddSubscriptionToBagEvent(mapOf(Pair("pretID", event.pretId))))
                        }
                  }
                  // Product detail family. Every error branch here goes through reportError, which
                  // tags it with the product details screen.
                  5 -> {
                        event as ProductEvent
                        val listener = tracker as CompositeAnalyticsListener
                        when (event) {
                              is ProductDisplayedEvent -> {
                                    // A product display logs two events in order: first a screen
                                    // view named after the product, then a view-item event.
                                    val product = event.product
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams(product.name, "pickup")))
                                    // The view-item value is the unit price in major units, so a
                                    // centAmount of 350 gives 3.5. Its item uses the quantity
                                    // already in the bag and no cup size.
                                    val price = product.price
                                    listener.logEvent(ViewItemEvent(
                                          mapOf("currency" to price.currencyCode, "value" to price.centAmount / 100.0),
                                          buildPaymentItems(product, product.quantityInBag, null)
                                    ))
                              }
                              // Missing models here use the code "NA", unlike the "200" used for
                              // missing models in the menu, pickup home and pickup time families.
                              ProductMissing ->
                                    reportError("NA", "get product", "product model is null")
                              is GetProductErrorAction ->
                                    reportError(event.errorCode.toString(), "get product", event.serverMessage)
                              is AddToCartAction -> {
                                    // The cart item uses the quantity chosen in the action and
                                    // records the selected cup size as its variant. The ecommerce
                                    // value is still the single-unit price, so it does not change
                                    // with quantity, and the third ecommerce argument is null
                                    // rather than "signup".
                                    val product = event.product
                                    val price = product.price
                                    listener.logEvent(AddToCartEvent(
                                          AnalyticsEvents.ecommerceParams(price.centAmount / 100.0, price.currencyCode, null),
                                          buildPaymentItems(product, event.quantity, event.selectedCupSize)
                                    ))
                              }
                              is UpdateBagErrorAction ->
                                    reportError(event.errorCode.toString(), "update bag items", event.serverMessage)
                              // The two missing-bag reports share the message and differ only in
                              // the apiInfo text passed to reportError.
                              BagMissing ->
                                    reportError("NA", "get order bag", "bag model is null")
                              BagFromLocalMissing ->
                                    reportError("NA", "get order bag from local", "bag model is null")
                              is NavigateToIngredientsAction ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "Ingredients, Allergy info and Nutrition", event.productName)))
                              is IngredientsDisplayedEvent ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams(event.productName, "product")))
                              is QuantityChangedEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", event.itemText, "order cart", itemVariant = event.itemText)))
                        }
                  }
                  // Pickup time family: screen views for selecting and confirming a time, the two
                  // matching button clicks, and list errors.
                  6 -> {
                        event as PickUpTimeEvent
                        val listener = tracker as CompositeAnalyticsListener
                        // Both click branches pass the slot's startTime as the fourth argument to
                        // selectContentParams. The list error passes errorCode and apiInfo through
                        // unchanged, without calling toString.
                        when (event) {
                              ConfirmPickUpTimeDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("confirm pickup time", "pickup")))
                              SelectPickUpTimeDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("select pickup time", "pickup")))
                              is ConfirmPickUpTimeClickedEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", "Confirm pick up details", "confirm pickup time", event.startTime)))
                              is SelectPickUpTimeClickedEvent ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", "Set pick up time", "select pickup time", event.startTime)))
                              is GenericProductListErrorEvent ->
                                    listener.logEvent(GenericErrorEvent(AnalyticsEvents.errorParams(event.errorCode, event.apiInfo, event.message, "product list")))
                              // A missing time slot model is reported on the product list screen
                              // with code "200", the same screen as the list errors above.
                              TimeSlotMissing ->
                                    listener.logEvent(GenericErrorEvent(AnalyticsEvents.errorParams("200", "get time slot", "time slot model is null", "product list")))
                        }
                  }
                  // Menu family: one error type and one button.
                  7 -> {
                        event as MenuEvent
                        val listener = tracker as CompositeAnalyticsListener
                        // MenuError turns its numeric code into text before building the error
                        // parameters, while OrderNowClicked logs a fixed label.
                        when (event) {
                              is MenuError ->
                                    listener.logEvent(GenericErrorEvent(AnalyticsEvents.errorParams(event.errorCode.toString(), event.apiInfo, event.message, "menu")))
                              OrderNowClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", "Order now", "menu")))
                        }
                  }
                  // Perks family: screen views, link clicks and four user properties.
                  8 -> {
                        event as PerksEvent
                        val listener = tracker as CompositeAnalyticsListener
                        // The star property reads totalNoOfStars from the event's rewardSummary,
                        // while the award, star and redeem totals read event.total. All four are
                        // stored as text through toString.
                        when (event) {
                              HowPerksWorksClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "how acme perks works", "acme perks")))
                              HowPerksWorksDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("how acme perks works", "perks")))
                              PerksDisplayed ->
                                    listener.logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("acme perks", "perks")))
                              RedeemedPerksClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "Redeemed and expired perks", "acme perks")))
                              is StarsSummaryUpdate ->
                                    listener.setUserProperty("current_stars_collected", event.rewardSummary.totalNoOfStars.toString())
                              is PerksLinkClicked ->
                                    listener.logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", event.linkName, "how acme perks works")))
                              is TotalPerksAwardedUpdate ->
                                    listener.setUserProperty("total_perks_awarded", event.total.toString())
                              is TotalStarsCollectedUpdate ->
                                    listener.setUserProperty("total_stars_collected", event.total.toString())
                              is TotalPerksRedeemedUpdate ->
                                    listener.setUserProperty("total_perks_redeemed", event.total.toString())
                        }
                  }
                  else -> {
                        // App-wide family. Every branch calls getTracker, so the listener is
                        // looked up through the lazy holder again for each event rather than kept
                        // in a field.
                        event as AppEvent
                        when (event) {
                              PushConsentDisplayed -> {
                                    // Logs the same screen name and class as the second event of
                                    // PushBannerClicked in kind 0.
                                    getTracker().logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("push notification consent", "account")))
                              }
                              is PrivacyPolicyClickedEvent -> {
                                    getTracker().logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("link", "Privacy policy", "push notification consent")))
                              }
                              is SubmitConsentClicked -> {
                                    // Submit and Exit differ only in their item text. Both pass a
                                    // null variant to the variant form of the helper.
                                    getTracker().logEvent(SelectContentEvent(AnalyticsEvents.selectContentWithVariantParams("button", "Submit", "consent preferences", null)))
                              }
                              is ExitConsentClicked -> {
                                    getTracker().logEvent(SelectContentEvent(AnalyticsEvents.selectContentWithVariantParams("button", "Exit", "consent preferences", null)))
                              }
                              is LoggedInEvent -> {
                                    // Sends the id under the key pretID, the same key the
                                    // subscription tile click uses in kind 4.
                                    getTracker().logEvent(AccountLoginEvent(mapOf(Pair("pretID", event.pretId))))
                              }
                              is LogExceptionEvent -> {
                                    // Exceptions go to logException rather than logEvent, so they
                                    // do not pass through any AnalyticsEvents parameter helper.
                                    getTracker().logException(event.exception)
                              }
                              is UpdateUserIdEvent -> {
                                    // Sets the listener's user id directly from the event.
                                    getTracker().setUserId(event.id)
                              }
                              is CancelSubscriptionEvent -> {
                                    // The parameters come from the event's error type and reason.
                                    getTracker().logEvent(SubscriptionCancelEvent(AnalyticsEvents.cancelSubscriptionParams(event.errorType, event.reason)))
                              }
                              is SendUserOptionForPushNotificationEvent -> {
                                    getTracker().logEvent(SelectContentEvent(AnalyticsEvents.selectContentParams("button", event.userOption, "push notification consent")))
                              }
                              is SendUserOptionForCancelSubscriptionEvent -> {
                                    // Builds the map inline instead of through AnalyticsEvents,
                                    // with a fixed "close" text and the fixed locale "en-GB".
                                    // linkedMapOf keeps the four keys in insertion order.
                                    getTracker().logEvent(SelectContentEvent(linkedMapOf(
                                          "content_type" to "button",
                                          "item_text" to "close",
                                          "page_location" to event.pageLocation,
                                          "site_locale" to "en-GB"
                                    )))
                              }
                              is ConsentDisplayedEvent -> {
                                    // The screen class comes from the event, so the same consent
                                    // screen name can be logged under different classes.
                                    getTracker().logEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("consent preferences", event.screenClass)))
                              }
                              // Debugger and root detection are logged as custom events. In each,
                              // the event name and the screen name are the same string, under the
                              // main_activity class.
                              DebuggerDetected ->
                                    getTracker().logEvent(CustomEvent("app_being_debugged", AnalyticsEvents.screenViewParams("app_being_debugged", "main_activity")))
                              RootDetected ->
                                    getTracker().logEvent(CustomEvent("rooted device", AnalyticsEvents.screenViewParams("rooted device", "main_activity")))
                        }
                  }
            }
      }

      /**
       * Every error branch of the product family goes through here, with the screen fixed to
       * product details. It casts tracker directly, so calling it on a handler whose tracker is a
       * lazy holder (any kind outside 0 to 8) throws.
       */
      fun reportError(errorCode: String, apiInfo: String, message: String) {
            (tracker as CompositeAnalyticsListener).logEvent(
                  GenericErrorEvent(AnalyticsEvents.errorParams(errorCode, apiInfo, message, "product details"))
            )
      }

      /**
       * Reads value from the DependencyLazy holder on every call and casts it to the listener. It
       * throws if tracker is the listener itself, which is what kinds 0 to 8 hold.
       */
      fun getTracker(): CompositeAnalyticsListener {
            return (tracker as DependencyLazy<*>).value as CompositeAnalyticsListener
      }

      /**
       * buildPaymentItems is static to Java callers through JvmStatic and needs no handler
       * instance.
       */
      companion object {
            /**
             * Builds one click-and-collect item with category "NA", discount 0.0 and the price
             * converted from cents, so 275 becomes 2.75. Quantity and cup size come from the
             * caller, and a null cupSize leaves the variant null.
             */
            @JvmStatic
            fun buildPaymentItems(
                  product: Product,
                  quantity: Int,
                  cupSize: String?
            ) = PaymentSubItems(
                        itemId = product.id,
                        itemName = product.name,
                        itemBrand = "app",
                        itemCategory = "NA",
                        currency = product.price.currencyCode,
                        discount = 0.0,
                        affiliation = "Acme Cafe",
                        coupon = "Click and Collect",
                        price = product.price.centAmount / 100.0,
                        quantity = quantity,
                        itemVariant = cupSize
                  ).toAnalyticsItemMap()
      }
}
