/*
 * Shows a bottom sheet of reward options. RewardsSheet turns the sheet state and the navigator
 * into callbacks. RewardOptions stacks a heading, a divider and one or two option rows.
 * RewardOptionItem draws each row as one clickable, merged accessibility node. The primary option
 * hides the sheet, and the voucher option navigates back.
 */
package app.perks.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import com.valranor.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.Navigator
import theme.LocalPretColorScheme
import app.theme.LocalPretTypography
import app.theme.PretColors
import app.ui.modifier.clickableWithLabel as clickableWithTag

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RewardsSheet(
    navigator: Navigator,
    bottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    isPrimaryReward: Boolean,
) {
    // Back is intercepted only while the sheet is visible, so once the sheet is hidden the press
    // falls through to normal navigation; hide() suspends, which is why it is launched on the
    // caller's scope.
    BackHandler(bottomSheetState.isVisible) {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }

    // isPrimaryReward decides whether the first row exists at all; the voucher row calls
    // navigator.back() directly, without hiding the sheet first.
    RewardOptions(
        onPrimaryOptionClick = {
            coroutineScope.launch {
                bottomSheetState.hide()
            }
        },
        onBack = {
            navigator.back()
        },
        showPrimary = isPrimaryReward
    )
}

@Composable
fun RewardOptions(
    onPrimaryOptionClick: () -> Unit,
    onBack: () -> Unit,
    showPrimary: Boolean
) {
    Column(
        modifier = Modifier
            .background(PretColors.sheetBackground)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.select_an_option_content),
            style = LocalPretTypography.current.heading
        )

        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            thickness = 1.dp,
            color = LocalPretColorScheme.current.divider
        )

        // With showPrimary false the column holds only the voucher row, still tagged OPTION_TWO,
        // so the tags identify rows no matter which rows are shown.
        if (showPrimary) {
            RewardOptionItem(
                iconResId = R.drawable.purchase,
                titleResId = R.string.use_a_product_of_similar_value_title,
                contentResId = R.string.use_a_product_of_similar_value_content,
                actionTag = "OPTION_ONE",
                onClick = onPrimaryOptionClick
            )
        }

        RewardOptionItem(
            iconResId = R.drawable.gift,
            titleResId = R.string.future_reward_voucher_title,
            contentResId = R.string.future_reward_voucher_content,
            actionTag = "OPTION_TWO",
            onClick = onBack
        )

    }
}

/**
 * The experimental UI opt-in is needed for invisibleToUser. Every row passes the same string,
 * "redeem", to clickableWithTag, so only actionTag tells rows apart in tests.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RewardOptionItem(
    iconResId: Int,
    titleResId: Int,
    contentResId: Int,
    onClick: () -> Unit,
    actionTag: String,
) {
    // This is resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val content = stringResource(contentResId)

    // The whole row is announced once, using the content text as its description
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithTag("redeem") { onClick() }
            .semantics(mergeDescendants = true) { contentDescription = content }
            .padding(vertical = 8.dp)
            .testTag(actionTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription keeps the icon out of the merged announcement.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            tint = PretColors.iconTint
        )
        // The title is shown on screen but hidden from accessibility, so it is not read alongside
        // the content description.
        Text(
            text = stringResource(titleResId),
            modifier = Modifier.semantics { invisibleToUser() },
            style = LocalPretTypography.current.optionLabel
        )
    }
}
