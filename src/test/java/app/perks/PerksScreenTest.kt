package app.perks

import account.profile.MarketSelector
import android.app.Activity
import android.os.Looper
import app.auth.SignInWithEmailUseCase
import app.di5.LoadedState
import app.navigation.Navigator
import app.navigation2.NavigateSimple
import app.navigation3.NavigationDispatcher
import app.navigation4.NavigationViewModel
import auth.AuthRepository
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import account.ui.AppScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 43: the perks screen's view model, as the running app builds it, for a signed-in customer with no perks yet. */
@RunWith(AndroidHostRunner::class)
class PerksScreenTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun loadsTheCustomersStarsAndOpensThePastPerks() {
        runBlocking {
            koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
            koin<SignInWithEmailUseCase>().invoke()
            koin<MarketSelector>().select()
        }
        val viewModel = koin<NavigationViewModel>()
        viewModel.loadRewards()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiState.value.rewardSummary is LoadedState<*> && viewModel.uiState.value.rewards is LoadedState<*>) return@repeat
            Thread.sleep(50)
        }
        val state = viewModel.uiState.value
        // alex's 3 stars, no perks yet, and the past perks link shown (UK)
        @Suppress("UNCHECKED_CAST")
        assertEquals(3, (state.rewardSummary as LoadedState<RewardSummary>).data.totalNoOfStars)
        assertEquals(emptyList<Any>(), (state.rewards as LoadedState<*>).data)
        assertTrue(state.displayPastRewardsCTO)

        viewModel.onSelect()
        assertEquals(NavigatorDestination.PastRewardsDestination, ((koin<Navigator>() as NavigationDispatcher).store.value as NavigateSimple).destination)
    }
}
