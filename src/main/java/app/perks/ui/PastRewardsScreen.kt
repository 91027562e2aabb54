package app.perks.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.perks.PerksViewModel
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.valranor.android.R
import com.valranor.android.shared.core.model.RewardUi
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import org.koin.androidx.compose.koinViewModel

/**
 * The past rewards screen (PastRewardsDestination): loads once on entry; nothing is drawn until
 * the first load starts, then the toolbar with the error, loading or list state.
 */
@Composable
fun PastRewardsScreen(navHostController: NavHostController, modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<PerksViewModel>()
    val state by viewModel.viewState.collectAsState()

    LaunchedEffect(Unit) {
        viewModel.fetchPastRewards()
    }

    val rewards = state.rewards
    if (rewards is InitialState) return
    Column(modifier) {
        AppToolbar(navHostController, titleRes = R.string.past_rewards_title, showBackButton = true)
        when (rewards) {
            is ErrorState -> ErrorScreen(onRetry = viewModel::fetchPastRewards)
            ThemeConfig -> Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center) {
                LoadingIndicator()
            }
            is LoadedState<*> -> {
                // The view model stores a List<RewardUi>; the element type is erased at runtime.
                @Suppress("UNCHECKED_CAST")
                PastRewardsList(rewards.data as List<RewardUi>)
            }
        }
    }
}

@Composable
fun PastRewardsList(rewards: List<RewardUi>) {
    if (rewards.isEmpty()) {
        Text(stringResource(R.string.past_rewards_empty), Modifier.padding(16.dp), style = LocalAppTypography.current.body2)
    } else {
        LazyColumn(Modifier.fillMaxWidth()) {
            items(rewards) { reward -> PastRewardItem(reward) }
        }
    }
}

/** One reward: its name, when it was issued, and when it was redeemed or when it expires. */
@Composable
fun PastRewardItem(reward: RewardUi) {
    val colors = LocalAppColors.current
    val redeemedDate = reward.redeemedDate
    val (statusText, statusColor) = if (redeemedDate == null) {
        stringResource(R.string.past_rewards_expires, reward.expiryDate) to colors.pretRed700
    } else {
        stringResource(R.string.past_rewards_redeemed, redeemedDate) to colors.successText
    }
    Column(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).semantics(mergeDescendants = true) {}) {
        Text(reward.name, style = LocalAppTypography.current.subtitle1Bold)
        Row(Modifier.padding(top = 4.dp, bottom = 16.dp)) {
            Text(stringResource(R.string.past_rewards_issued, reward.issueDate), style = LocalAppTypography.current.body2)
            Text(statusText, Modifier.padding(start = 24.dp), color = statusColor, style = LocalAppTypography.current.body2)
        }
        Divider(color = colors.divider, thickness = 1.dp)
    }
}
