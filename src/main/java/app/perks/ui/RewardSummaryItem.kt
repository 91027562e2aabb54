/*
 * Lazy list header that sums up star progress as a centred column on the surface colour. From top
 * to bottom it shows a progress animation, a title formatted with the total star count, a
 * description formatted with the stars left to a reward, an optional earn-stars caption and a
 * perks info button. The text resources and the enabled switch come from StarRatingElements, and
 * the numbers come from RewardSummary.
 */
package app.perks.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import app.subscription9.StarRatingElements
import app.theme.LocalPretColors
import app.theme.LocalPretTypography

class RewardSummaryItem(
    private val horizontalPadding: Dp,
    private val starsInfo: StarRatingElements,
    private val rewardSummary: RewardSummary,
    private val onPerksClick: () -> Unit,
    private val progressState: LottieCompositionResult,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val info = starsInfo
        val summary = rewardSummary
        // This value is used below as the width and height of the animation, not as padding, so
        // horizontalPadding sets the icon size.
        val padding = horizontalPadding

        Column(
            modifier = Modifier
                .background(LocalPretColors.current.surface)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation follows a 24 dp gap. Until its composition has loaded, the result's
            // value is null and the square stays empty.
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            // The animation is drawn as a square of the given size.
            LottieAnimation(
                composition = progressState.value,
                modifier = Modifier.width(padding).height(padding),
                alignment = Alignment.TopCenter
            )
            Spacer(
                modifier = Modifier.size(8.dp)
            )
            // The title resource is formatted with totalNoOfStars. For example, a summary with 7
            // stars fills the title's placeholder with 7.
            Text(
                text = stringResource(info.titleRes, summary.totalNoOfStars),
                modifier = Modifier.padding(horizontal = dimensionResource(2131166132)),
                style = LocalPretTypography.current.headline
            )

            Spacer(
                modifier = Modifier.height(4.dp)
            )

            // Only the description and the caption set centred text alignment. The title is
            // centred as a block by the column but keeps its default alignment when it wraps.
            Text(
                text = stringResource(info.descriptionRes, summary.starsLeftToReward),
                modifier = Modifier.padding(horizontal = dimensionResource(2131166132)),
                textAlign = TextAlign.Center,
                style = LocalPretTypography.current.body
            )

            // When enabled is false, both the caption and its 8 dp gap are left out.
            if (info.enabled) {
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
                // The test tag lets UI tests find the caption, and merging descendants exposes it
                // as a single accessibility node.
                Text(
                    text = stringResource(2131952204),
                    modifier = Modifier
                        .testTag("pret_perks_screen_earn_stars_message")
                        .semantics(mergeDescendants = true) {}
                        .padding(horizontal = dimensionResource(2131166132)),
                    textAlign = TextAlign.Center,
                    style = LocalPretTypography.current.caption
                )
            }

            // The gap above the button reuses the horizontal inset dimension, and the gap below it
            // reuses the list spacing dimension.
            Spacer(
                modifier = Modifier.height(dimensionResource(2131166132))
            )
            PerksInfoButton({ onPerksClick() })
            Spacer(
                modifier = Modifier.height(dimensionResource(2131166133))
            )
        }
    }
}
