/*
 * A lifecycle observer whose d callback serves one of two home screens, chosen by mode. Mode 0
 * hands StartLambda to dn.H_2.o on create; on resume it updates the push state and passes
 * StartNavigationLambda on; on pause it hides the banner. Any other mode acts only on resume: it
 * passes on the subscription refresh, card, loyalty, order confirmation and tile loaders, resets
 * two default destinations, updates the push state and sends mapped cards to the callback. The
 * Any? constructor fields are cast per mode, so the caller must supply the matching types.
 */
package account.deletion

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.home3.HomeViewModel
import app.home3.StartLambda
import app.home3.StartNavigationLambda
import app.home3.StartPushLambda
import app.home5.CardsReady
import app.home5.CollectLambda
import app.home5.HomeScreenState
import app.home5.HomeViewModel as HomeViewModelV5
import app.home5.LoadCardsLambda
import app.home5.LoadHomeCardsLambda
import app.home5.LoadLoyaltyLambda
import app.home5.LoadOrderConfirmationLambda
import app.home5.LoadTilesLambda
import app.home5.RefreshSubscriptionLambda
import app.home5.SubscribeLambda
import app.home5.SyncPushPermissionLambda
import app.market2.AppPushState
import app.navigation3.FlowUtils
import app.viewstate.AccountViewState
import app.viewstate.PushRequested
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.BaristaMenuDefaults
import com.valranor.android.shared.navigation.domain.model.LandingScreenDefaults
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.jvm.internal.Ref

/**
 * Lifecycle observer for two screens, selected by [mode]: 0 drives [HomeViewModel],
 * any other value drives [HomeViewModelV5].
 */
@OptIn(ExperimentalPermissionsApi::class)
class ScreenLifecycleObserver(
    val viewModel: androidx.lifecycle.h0_2,
    val permissionRef: Ref.ObjectRef<PermissionState?>,
    stateHolder: Z.H_2,
    val navControllerOrCallback: Any?,
    val stateOrContext: Any?,
    val activityOrState: Any?,
    val mode: Int,
) : androidx.lifecycle.A_2 {
  /**
   * Mode 0 reads its state as AccountViewState and the other mode reads HomeScreenState, so the
   * state object given must hold the type that mode expects.
   */
  override fun d(source: androidx.lifecycle.C_2, event: androidx.lifecycle.r_2) {
    when (mode) {
      0 -> {
        val viewModel = this.viewModel as HomeViewModel
        val navController = navControllerOrCallback as x2.A_2
        val state = stateOrContext as Z.a1_2
        val activity = activityOrState as d.l_2
        when (event) {
          androidx.lifecycle.r_2.ON_CREATE -> {
            dn.H_2.o(
                androidx.lifecycle.c0_2.i(viewModel), null, null, StartLambda(viewModel, null), 3)
          }
          androidx.lifecycle.r_2.ON_RESUME -> {
            val ref = permissionRef
            val permission = ref.element
            val requested = PushRequested
            // With a PermissionState present, a pending PushRequested request comes first and
            // passes StartPushLambda on. Otherwise a granted status records AUTHORISED, a denied
            // one records DENIED, and any other status leaves the push state unchanged.
            if (permission != null) {
              if ((state.value as AccountViewState).pushRequest == requested) {
                dn.H_2.o(
                    androidx.lifecycle.c0_2.i(viewModel),
                    null,
                    null,
                    StartPushLambda(viewModel, null),
                    3,
                )
              } else if (!FlowUtils.isGranted(ref.element!!.status)) {
                if (FlowUtils.isDenied(ref.element!!.status)) {
                  viewModel.updatePushState(AppPushState.DENIED)
                }
              } else {
                viewModel.updatePushState(AppPushState.AUTHORISED)
              }
            } else if ((state.value as AccountViewState).pushRequest == requested) {
              dn.H_2.o(
                  androidx.lifecycle.c0_2.i(viewModel),
                  null,
                  null,
                  StartPushLambda(viewModel, null),
                  3,
              )
            } else if ((state.value as AccountViewState).appPushState != AppPushState.UNDETERMINED) {
              if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                viewModel.updatePushState(AppPushState.AUTHORISED)
              } else {
                viewModel.updatePushState(AppPushState.DENIED)
              }
            }
            // StartNavigationLambda is passed on at every resume, after whichever push branch ran.
            dn.H_2.o(
                androidx.lifecycle.c0_2.i(viewModel),
                null,
                null,
                StartNavigationLambda(viewModel, navController, null),
                3,
            )
          }
          // Pausing always turns the banner off. The remaining events do nothing in this mode.
          androidx.lifecycle.r_2.ON_PAUSE -> viewModel.setShowBanner(false)
          androidx.lifecycle.r_2.ON_START,
          androidx.lifecycle.r_2.ON_STOP,
          androidx.lifecycle.r_2.ON_DESTROY,
          androidx.lifecycle.r_2.ON_ANY -> {}
        }
        return
      }
      else -> {
        // In this mode, navControllerOrCallback is a callback, stateOrContext is a Context and
        // activityOrState is a Z.a0_2. Every event except ON_RESUME is ignored.
        val viewModel = this.viewModel as HomeViewModelV5
        @Suppress("UNCHECKED_CAST")
        val onCards = navControllerOrCallback as Function1<Any?, Any?>
        val context = stateOrContext as Context
        val state: Z.a1_2 = activityOrState as Z.a0_2
        if (event == androidx.lifecycle.r_2.ON_RESUME) {
          val isLoggedIn = viewModel.userRepository.isLoggedIn()
          // The subscription is read once from the current HomeScreenState. The same value goes to
          // the refresh, home card and loyalty lambdas.
          val subscription: Subscription? =
              (viewModel.state.stateFlow.value as HomeScreenState).subscription
          val analyticsTracker = viewModel.tracker
          dn.H_2.o(
              androidx.lifecycle.c0_2.i(viewModel),
              null,
              null,
              RefreshSubscriptionLambda(viewModel, subscription, null),
              3,
          )
          // Only when this flag check passes is LoadCardsLambda passed on, with the tracker's
          // dispatcher and 2 as the last argument instead of 3, followed by SubscribeLambda.
          if (viewModel.featureFlags.isEnabled(FeatureFlag.MOBILE_ENABLE_BRAZE_CONTENT_CARDS, false)) {
            dn.H_2.o(
                androidx.lifecycle.c0_2.i(viewModel),
                analyticsTracker.dispatcher,
                null,
                LoadCardsLambda(viewModel, null),
                2,
            )
            dn.H_2.o(
                androidx.lifecycle.c0_2.i(viewModel), null, null, SubscribeLambda(viewModel, null), 3)
          }
          // Home cards load only for a logged-in user, based on the check made at the start of
          // this resume.
          if (isLoggedIn) {
            dn.H_2.o(
                androidx.lifecycle.c0_2.i(viewModel),
                analyticsTracker.dispatcher,
                null,
                LoadHomeCardsLambda(viewModel, subscription, null),
                2,
            )
          }
          dn.H_2.o(
              androidx.lifecycle.c0_2.i(viewModel),
              null,
              null,
              LoadLoyaltyLambda(viewModel, subscription, null),
              3,
          )
          dn.H_2.o(
              androidx.lifecycle.c0_2.i(viewModel),
              null,
              null,
              LoadOrderConfirmationLambda(viewModel, null),
              3,
          )
          // The landing and barista menu holders get new destination objects on every resume.
          LandingScreenDefaults.holder.destination = NavigatorDestination.LandingScreenDestination()
          BaristaMenuDefaults.holder.destination = NavigatorDestination.BaristaMenuDestination()
          val ref = permissionRef
          val permission = ref.element
          // Unlike mode 0, this branch has no pending-request check. A granted permission passes
          // SyncPushPermissionLambda on and then records AUTHORISED, a denied one records DENIED,
          // and any other status changes nothing.
          if (permission != null) {
            if (!FlowUtils.isGranted(permission.status)) {
              if (FlowUtils.isDenied(ref.element!!.status)) {
                viewModel.handlePushState(AppPushState.DENIED)
              }
            } else {
              dn.H_2.o(
                  androidx.lifecycle.c0_2.i(viewModel),
                  null,
                  null,
                  SyncPushPermissionLambda(viewModel, null),
                  3,
              )
              viewModel.handlePushState(AppPushState.AUTHORISED)
            }
          } else if ((state.value as HomeScreenState).appPushState != AppPushState.UNDETERMINED) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
              viewModel.handlePushState(AppPushState.AUTHORISED)
            } else {
              viewModel.handlePushState(AppPushState.DENIED)
            }
          }
          // The login state is read a second time for LoadTilesLambda instead of reusing
          // isLoggedIn.
          val isLoggedIn2 = viewModel.userRepository.isLoggedIn()
          dn.H_2.o(
              androidx.lifecycle.c0_2.i(viewModel),
              null,
              null,
              LoadTilesLambda(null, viewModel, isLoggedIn2),
              3,
          )
          dn.H_2.o(
              androidx.lifecycle.c0_2.i(viewModel), null, null, CollectLambda(viewModel, null), 3)
          // Only a CardsReady value with at least one card reaches the callback, and each card is
          // first mapped through viewModel.mapCard. An empty list or any other cards state skips
          // the call.
          val cards = (state.value as HomeScreenState).cards
          if (cards is CardsReady) {
            if (!cards.cards.isEmpty()) {
              onCards.invoke(cards.cards.map { viewModel.mapCard(it) })
            }
          }
        }
        return
      }
    }
  }
}
