/*
 * Draws the past rewards screen from PerksViewModel's view state. On first composition it starts
 * fetchPastRewards. The state of the rewards field then chooses between an error screen with
 * retry, a centred loading indicator and the rewards list. showRewardsList and showRewardItem lay
 * out the loaded list. Each entry shows its name, its issue date and a status line whose colour
 * depends on whether the reward was redeemed.
 */
package app.perks.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding as screenPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.di5.ErrorState as DataError
import app.di5.InitialState as DataIdle
import app.di5.LoadedState as DataLoaded
import app.di5.ThemeConfig as DataLoading
import app.perks.PerksViewModel
import app.theme.ColorPalette
import app.theme.ThemeLocals
import com.valranor.android.shared.core.model.RewardUi
import components.AppToolbar as TopBar
import components.ErrorScreen
import components.LoadingIndicator
import org.koin.androidx.compose.koinViewModel

// The past rewards screen (PastRewardsDestination), moved from the R8 facade app/comparisons/ComparisonsKt.kt.

/**
 * Displays the rewards screen: nothing while the rewards are idle, otherwise
 * the top bar with an error, loading or list state.
 */
@Composable
fun showRewardsScreen(
    modifier: Modifier,
    navController: NavHostController
) {
    // Koin supplies the view model, and remember keys the viewState lookup on it so the same flow
    // is collected across recompositions.
    val perksViewModel = koinViewModel<PerksViewModel>()
    val uiState by remember(perksViewModel) { perksViewModel.viewState }.collectAsState()

    // Keyed on Unit, so the fetch runs once when the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        perksViewModel.fetchPastRewards()
    }

    // While rewards are idle nothing is drawn, not even the top bar.
    if (uiState.rewards !is DataIdle) {
        Column(modifier.screenPadding()) {
            TopBar(navController, 2131952222, showBackButton = true)
            // Any state not matched below falls into the empty else branch, so only the top bar
            // shows.
            when (uiState.rewards) {
                is DataError -> {
                    // Retry calls fetchPastRewards again, the same call the launch effect made.
                    ErrorScreen(
                        dynamicText = perksViewModel::dynamicText,
                        onRetry = perksViewModel::fetchPastRewards
                    )
                }
                is DataLoading -> {
                    // The indicator is centred in a full-width row padded by 16dp.
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        LoadingIndicator()
                    }
                }
                is DataLoaded<*> -> {
                    // The type check only proves a LoadedState of some type, so the cast relies on
                    // the rewards field's declared List<RewardUi> type for the element type.
                    @Suppress("UNCHECKED_CAST")
                    showRewardsList((uiState.rewards as DataLoaded<List<RewardUi>>).data)
                }
                else -> {}
            }
        }
    }
}


/**
 * Shows a placeholder text when [rewards] is empty, otherwise a list of
 * [showRewardItem] entries.
 */
@Composable
fun showRewardsList(
    rewards: List<RewardUi>
) {
    // An empty list shows a single placeholder text instead of an empty LazyColumn.
    if (rewards.isEmpty()) {
        Text(
            stringResource(2131952217),
            Modifier.padding(16.dp),
            style = ThemeLocals.LocalTypography.current.bodySmall
        )
    } else {
        LazyColumn(Modifier.fillMaxWidth(), rememberLazyListState()) {
            // items composes a row only as it scrolls into view, one showRewardItem per reward.
            items(rewards) { reward -> showRewardItem(reward) }
        }
    }
}


/**
 * Shows a reward with its name, issue date and expiry or redemption status,
 * followed by a divider.
 */
@Composable
fun showRewardItem(
    reward: RewardUi
) {
    // Unredeemed rewards show their expiry date in lightSurface, and redeemed ones show their
    // redemption date in ocean. For example, a null redeemedDate with an expiry date takes the
    // first branch and gives the expiry text in lightSurface.
    val (statusText, statusColor) = if (reward.redeemedDate == null) {
        stringResource(2131952219, reward.expiryDate) to ColorPalette.lightSurface
    } else {
        reward.redeemedDate?.let { stringResource(2131952224, it) to ColorPalette.ocean }
            ?: ("" to ColorPalette.ocean)
    }

    // mergeDescendants makes accessibility services read the name, issue date and status as one
    // item.
    Column(
        Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .semantics(mergeDescendants = true) {}
    ) {
        Text(reward.name, style = ThemeLocals.LocalTypography.current.titleMedium)
        // The issue date and the status share one line, with the status placed 24dp after the
        // date.
        Row(Modifier.padding(top = 4.dp, bottom = 16.dp)) {
            Text(
                stringResource(2131952221, reward.issueDate),
                style = ThemeLocals.LocalTypography.current.bodySmall
            )
            Text(
                statusText,
                Modifier.padding(start = 24.dp),
                color = statusColor,
                style = ThemeLocals.LocalTypography.current.bodySmall
            )
        }
        // The divider closes every entry, so the last reward also ends with one.
        Divider(color = ColorPalette.divider, thickness = 1.dp)
    }
}
