/*
 * Compose building blocks for a wallet screen: account loading states, an employee profile card
 * that flips between avatar and wallet card, a loyalty stars and rewards summary, a subscription
 * success panel, and a barcode status section. Most text comes from a caller-supplied resolver
 * (`dynamicText`, `function` or `WalletViewModel.resolveString`) keyed by `StringResource`, with
 * some fallbacks to bundled string resources. Colors and type styles are read from the
 * `LocalPretColors` and `LocalPretTypography` composition locals, so callers must run these inside
 * a tree that provides them. The functions hold no shared state; the only local UI state is the
 * remembered card side in `EmployeeProfileSection`.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.modifier.clickableWithLabel as analyticsClickable
import app.barcode.rememberBarcodePainter
import app.components.DrawableImage
import app.components.ImageView
import app.components.InfoStatement
import components.LoadingIndicator as LoadingSpinner
import app.components.ShimmerBox
import app.components.StatusBanner
import components.ActionButton as button
import components.ErrorScreen
import app.di5.ErrorState
import app.di5.InitialState as IdleState
import app.di5.LoadedState
import app.di5.ThemeConfig as LoadingState
import app.subscription.polling.DefaultState
import app.subscription.polling.PollingFailed
import app.subscription.polling.PollingIdle
import app.subscription.polling.PollingInProgress
import app.subscription.polling.PollingStarted
import app.subscription.polling.PollingSucceeded
import app.subscription.polling.PollingTimedOut
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.translations.StringResource
import app.ui.modifier.noRippleClickable
import app.wallet.card.CardSide
import app.wallet.model.ScreenState
import app.wallet.model.WalletCard
import app.subscription10.WalletViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valranor.android.shared.account.domain.model.EmployeeInfo
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.common.domain.model.market.Market

/**
 * Picks what to draw from `state.status`: the error screen, the caller's `content` with the loaded
 * `Profile?`, a centered spinner, or nothing while idle. Only the loaded branch reaches `content`,
 * so callers never see a profile during error or loading.
 */
@Composable
fun AccountsStateContent(
    state: ScreenState,
    dynamicText: (StringResource) -> String,
    content: @Composable (Profile?) -> Unit,
) {
    when (val status = state.status) {
        is ErrorState -> ErrorScreen(dynamicText = dynamicText)
        is LoadedState -> content(status.data)
        // The loading spinner fills the available space and carries the `accounts_loading` test
        // tag, so UI tests can detect this branch.
        LoadingState -> Box(
            modifier = Modifier
                .fillMaxSize()
                .testTag("accounts_loading"),
            contentAlignment = Alignment.Center,
        ) {
            LoadingSpinner()
        }
        is IdleState -> Unit
    }
}

/**
 * Shows the wallet card's code on a full-width band. The background is applied before the padding,
 * so the card color also fills the 10dp strips above and below the text.
 */
@Composable
fun ProfileCard(walletCard: WalletCard) {
    Box(
        modifier = Modifier
            .background(LocalPretColors.current.cardBackground, RectangleShape)
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            Text(text = walletCard.code)
        }
    }
}

/**
 * Shows either the front of the card (profile image text or a placeholder avatar) or the back (the
 * wallet card), with the employee details below. The side is kept with `remember`, so it survives
 * recomposition but starts again at `Front` whenever this composable re-enters the composition.
 */
@Composable
fun EmployeeProfileSection(modifier: Modifier = Modifier, profile: Profile?, walletCard: WalletCard?) {
    var cardSide by remember { mutableStateOf(CardSide.Front) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("employee_content")
            // Tapping the card flips it between its front and back.
            .noRippleClickable {
                cardSide = if (cardSide == CardSide.Front) CardSide.Back else CardSide.Front
            },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            val profileImage = profile?.employeeInfo?.profileImage
            ConstraintLayout {
                // On the back side with a null `walletCard`, nothing is drawn in this area, though
                // the column stays tappable and can be flipped back.
                if (cardSide == CardSide.Front) {
                    if (profileImage != null) {
                        // The `profileImage` string is passed as plain text, and
                        // `HighlightedInfoCard` draws it inside a small circle.
                        HighlightedInfoCard(profileImage)
                    } else {
                        DefaultAvatar()
                    }
                } else if (walletCard != null) {
                    ProfileCard(walletCard)
                }
            }
        }
        // This 8dp gap is always drawn. The details and their trailing 13dp gap appear only when
        // the profile has `employeeInfo`.
        Spacer(modifier = Modifier.height(8.dp))
        profile?.employeeInfo?.let { employeeInfo ->
            EmployeeInfoDetails(employeeInfo)
            Spacer(modifier = Modifier.height(13.dp))
        }
    }
}

/**
 * Lists the name, id and job location, centered, and skips any that are missing. Each gap is drawn
 * only when the item directly above it was drawn.
 */
@Composable
fun EmployeeInfoDetails(employeeInfo: EmployeeInfo) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val firstName = employeeInfo.firstName
        val lastName = employeeInfo.lastName
        val employeeId = employeeInfo.id
        val jobLocation = employeeInfo.jobLocation
        // The name needs both parts. With only a first name, nothing is shown rather than a half
        // name.
        val hasName = firstName != null && lastName != null

        if (hasName) {
            Text(
                text = "$firstName $lastName",
                style = LocalPretTypography.current.titleMedium.copy(fontSize = 18.sp),
            )
        }
        // For example, with no name but an id and a location, the id sits at the top with no gap,
        // then a 6dp gap, then the location. With a name and a location but no id, the location
        // follows the name with no gap.
        employeeId?.let { id ->
            if (hasName) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            Text(text = id, style = LocalPretTypography.current.bodySmall)
        }
        jobLocation?.let { location ->
            if (employeeId != null) {
                Spacer(modifier = Modifier.height(6.dp))
            }
            Text(text = location, style = LocalPretTypography.current.bodySmall)
        }
    }
}

/**
 * Header row for the loyalty block: the title sits on the left and a decorative icon on the right,
 * pushed apart by `SpaceBetween`.
 */
@Composable
fun LoyaltyTitle(viewModel: WalletViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The `heading()` semantics let screen readers jump to this title as a heading. The test
        // tag comes from a string resource rather than a literal.
        Text(
            text = viewModel.resolveString(StringResource.mobile_wallet_loyalty_title),
            modifier = Modifier
                .semantics { heading() }
                .testTag(stringResource(2131952987)),
            style = LocalPretTypography.current.titleMedium,
        )
        Icon(painter = painterResource(2131231083), contentDescription = null)
    }
}

/**
 * Draws `text` inside a 50dp surface with a 50dp corner radius. Compose limits each corner radius
 * to half the shorter side, so the shape becomes a full circle. The padding comes before the size,
 * so the whole thing takes up 82dp per side.
 */
@Composable
fun HighlightedInfoCard(text: String) {
    Box {
        Surface(
            modifier = Modifier
                .padding(16.dp)
                .width(50.dp)
                .height(50.dp),
            shape = RoundedCornerShape(50.dp),
            color = LocalPretColors.current.cardBackground,
        ) {
            Text(text = text)
        }
    }
}

/**
 * Placeholder with the same 82dp footprint as `HighlightedInfoCard`, but it uses the default
 * rectangular surface shape and has no content.
 */
@Composable
fun DefaultAvatar() {
    Box {
        Surface(
            modifier = Modifier
                .padding(16.dp)
                .width(50.dp)
                .height(50.dp),
            color = LocalPretColors.current.cardBackground,
        ) {}
    }
}

/**
 * Tappable loyalty block: title, then a row with the star count and the reward status. The visible
 * strings and one combined accessibility sentence are built separately, so a screen reader hears a
 * single description instead of the pieces.
 */
@Composable
fun LoyaltyRewardsSummary(
    stars: Int,
    rewardCount: Int,
    viewModel: WalletViewModel,
    onClick: () -> Unit,
) {
    // Only a count of exactly 1 uses the singular string, which takes no format argument. Counts
    // of 0, 2 and so on go through the plural string, formatted with the count.
    val rewardsText = if (rewardCount == 1) {
        viewModel.resolveString(StringResource.mobile_wallet_loyalty_reward)
    } else {
        viewModel.resolveString(StringResource.mobile_wallet_loyalty_rewards).format(rewardCount)
    }
    val extraAccessibility =
        viewModel.resolveString(StringResource.mobile_subscription_manage_status_extra_accessibility)
    // In each branch, the dynamic accessibility string is used when it is non-empty and formatted
    // with the same arguments. Otherwise a bundled string resource takes `stars` (and
    // `rewardCount` for the plural) as format args. For example, rewardCount 3 with an empty
    // dynamic string uses the bundled plural with (stars, 3).
    val accessibilityText = if (rewardCount == 1) {
        val rewardDescription =
            if (viewModel.resolveString(StringResource.mobile_wallet_loyalty_reward_accessibility).length > 0) {
                viewModel.resolveString(StringResource.mobile_wallet_loyalty_reward_accessibility).format(stars)
            } else {
                stringResource(2131952982, stars)
            }
        // `extraAccessibility` is joined directly with no separator, so any spacing must already
        // be in the strings.
        AnnotatedString(rewardDescription + extraAccessibility)
    } else {
        val rewardsDescription =
            if (viewModel.resolveString(StringResource.mobile_wallet_loyalty_rewards_accessibility).length > 0) {
                viewModel.resolveString(StringResource.mobile_wallet_loyalty_rewards_accessibility)
                    .format(stars, rewardCount)
            } else {
                stringResource(2131952984, stars, rewardCount)
            }
        AnnotatedString(rewardsDescription + extraAccessibility)
    }
    // `mergeDescendants` makes the whole column one accessibility node, and `text` supplies its
    // spoken content. The click handler is applied before the padding, so the padded area is
    // tappable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { text = accessibilityText }
            .analyticsClickable("see more") { onClick() }
            .padding(dimensionResource(2131166132)),
        verticalArrangement = Arrangement.Bottom,
    ) {
        LoyaltyTitle(viewModel)
        Spacer(modifier = Modifier.height(dimensionResource(2131166132)))
        // Receives the reward text already chosen above as its second caption.
        LoyaltyStarsRow(stars, rewardsText, viewModel)
    }
}

@Composable
fun LoyaltyStarsRow(
    stars: Int,
    activeStatus: String,
    viewModel: WalletViewModel
) {
    // `IntrinsicSize.Max` sets the row to its tallest child's height. This gives the divider's
    // `fillMaxHeight` a bounded height to match instead of stretching to the parent's.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Same fallback as the accessibility text: the non-empty dynamic stars string formatted
        // with `stars`, otherwise a bundled string resource formatted with `stars`.
        val starsText = if (viewModel.resolveString(StringResource.mobile_wallet_loyalty_stars).length > 0) {
            viewModel.resolveString(StringResource.mobile_wallet_loyalty_stars).format(stars)
        } else {
            stringResource(2131952986, stars)
        }
        IconCaption(
            icon = 2131231016,
            text = starsText
        )
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
        )
        IconCaption(
            icon = 2131231015,
            text = activeStatus
        )
    }
}

/**
 * Shows a decorative drawable resource beside a caption, 12dp apart and vertically centered.
 * `icon` must be a drawable resource id.
 */
@Composable
fun IconCaption(icon: Int, text: String) {
    Column {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = painterResource(icon), contentDescription = null)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = text,
                modifier = Modifier.semantics(mergeDescendants = true) {},
                style = LocalPretTypography.current.bodySmall,
            )
        }
    }
}

/**
 * Success panel after a subscription is set up: a looping Lottie animation, a header, a first line
 * that depends on whether loyalty is included, the formatted plan name, and a get-started button.
 * The caller's `modifier` goes only on the inner column; the outer box always uses its own fixed
 * modifier.
 */
@Composable
fun SubscriptionSetupSuccess(
    modifier: Modifier,
    planName: String,
    includesLoyalty: Boolean,
    onClickAction: () -> Unit,
    function: (StringResource) -> String,
) {
    // The composition loads from a raw resource and starts out null; `LottieAnimation` draws
    // nothing until loading finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886096))
    // The clip comes before the background, so the white fill shows the 8dp rounded top corners
    // while the bottom corners stay square.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp))
            .background(Color.White, RectangleShape)
            .padding(
                start = dimensionResource(2131166132),
                end = dimensionResource(2131166132),
                bottom = dimensionResource(2131166132),
            ),
    ) {
        Column(modifier = modifier) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .width(180.dp)
                        .height(180.dp),
                    iterations = LottieConstants.IterateForever,
                )
            }
            Text(
                text = function(StringResource.mobile_sollelix_setup_success_header),
                textAlign = TextAlign.Center,
                style = LocalPretTypography.current.headlineMedium.copy(fontSize = 28.sp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both first-line variants are resolved on every recomposition, and `includesLoyalty`
            // only chooses which one is shown.
            val loyaltyOnText = function(StringResource.mobile_sollelix_setup_success_message_firstline_loyalty_on)
            val firstLineText = function(StringResource.mobile_sollelix_setup_success_message_firstline)
            val headerText = if (includesLoyalty) {
                loyaltyOnText
            } else {
                firstLineText
            }
            Text(
                text = headerText,
                textAlign = TextAlign.Center,
                style = LocalPretTypography.current.bodyLarge,
            )
            Spacer(modifier = Modifier.height(21.dp))
            Column {
                Text(
                    text = function(StringResource.mobile_subscriptions_setup_success_message_secondline),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = LocalPretTypography.current.bodyLarge,
                )
                // Collapses runs of whitespace in the plan name to single spaces.
                val formattedPlanName = Regex("\\s+").split(planName.trim())
                    .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
                // Besides collapsing whitespace, each word gets its first character uppercased: "
                // gold   plus " becomes "Gold Plus". A blank plan name gives an empty string.
                Text(
                    text = formattedPlanName,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = LocalPretTypography.current.bodyLarge.copy(fontWeight = FontWeight.Bold),
                )
            }
            Spacer(modifier = Modifier.height(44.dp))
            // The button's trailing lambda just forwards to `onClickAction`.
            button(
                function(StringResource.mobile_subscriptions_setup_success_getstarted_button_title),
                Modifier.fillMaxWidth(),
            ) {
                onClickAction()
            }
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}

/**
 * Row with a bundled string resource caption on the left and a 24dp drawable on the right. It
 * shows no progress animation and takes no parameters.
 */
@Composable
fun LoadingIndicator() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(2131166132), vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(2131952917),
            style = LocalPretTypography.current.titleSmall,
        )
        ImageView(
            modifier = Modifier.height(24.dp),
            image = DrawableImage(2131230854),
        )
    }
}

/**
 * Full-width image button for adding the card to a wallet. `Market.FRANCE` gets its own artwork
 * and every other market shares one. The string resource label becomes the image's content
 * description.
 */
@Composable
fun addToGooglePlayButton(
    modifier: Modifier = Modifier,
    callback: () -> Unit,
    market: Market
) {
    val icon = if (market == Market.FRANCE) {
        painterResource(2131231060)
    } else {
        painterResource(2131231059)
    }
    val label = stringResource(2131952241)
    // The padding comes before the click handler, so the horizontal margins are not tappable; only
    // the image area reacts.
    val buttonModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = dimensionResource(2131166132))
        .analyticsClickable("add to google play") { callback() }
    Image(
        painter = icon,
        contentDescription = label,
        modifier = buttonModifier,
        contentScale = ContentScale.Crop,
    )
}

/**
 * Plain text band in the card color. The background comes before the padding, so the color also
 * fills the 10dp bottom margin.
 */
@Composable
fun IconMessageBanner(text: String) {
    Box(
        modifier = Modifier
            .background(LocalPretColors.current.cardBackground, RectangleShape)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Box {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                Text(text = text)
            }
        }
    }
}

@Composable
fun SubscriptionUpsell(
    market: Market,
    headerText: String,
    onClick: () -> Unit
) {
    // Nothing is emitted for `Market.FRANCE`, so callers get no upsell row there.
    if (market == Market.FRANCE) return
    // Here the click handler comes before the padding, unlike the wallet button, so the whole
    // padded row is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("subscription_upsell")
            .analyticsClickable("subscription upsell") { onClick() }
            .padding(horizontal = dimensionResource(2131166132), vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = headerText,
            style = LocalPretTypography.current.titleMedium.copy(fontSize = 13.sp),
        )
        Icon(painter = painterResource(2131231083), contentDescription = null)
    }
}

/**
 * Stacks a barcode block, a market info statement, and a banner that appears while polling. Until
 * `walletCard` is available, a 100dp shimmer stands in for the barcode block.
 */
@Composable
fun SubscriptionStatusSection(
    topSpacing: Dp,
    barcodeSize: Dp,
    walletCard: WalletCard?,
    showUpgradeButton: Boolean,
    onAddToWalletClick: () -> Unit,
    market: Market,
    subscriptionPollState: DefaultState,
    planName: String,
    dynamicText: (StringResource) -> String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(topSpacing))
        if (walletCard != null) {
            val isActive = walletCard.isActive
            // The active badge is centered on top of the square barcode inside the same `Box`.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = rememberBarcodePainter(walletCard.barcode),
                    contentDescription = null,
                    modifier = Modifier
                        .width(barcodeSize)
                        .height(barcodeSize),
                )
                if (isActive) {
                    ImageView(
                        modifier = Modifier.height(31.dp),
                        image = DrawableImage(2131231195),
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Active cards show the code in the accent color, others in black. The content
            // description repeats the code so screen readers read it as written.
            Text(
                text = walletCard.code,
                modifier = Modifier.semantics { contentDescription = walletCard.code },
                color = if (isActive) LocalPretColors.current.accent else Color.Black,
                style = LocalPretTypography.current.labelLarge,
            )
            // With the upgrade button off, a fixed 50dp spacer takes its place and the usage text
            // is skipped.
            if (showUpgradeButton) {
                Spacer(modifier = Modifier.height(28.dp))
                addToGooglePlayButton(
                    callback = onAddToWalletClick,
                    market = market
                )
                val usageInfo = dynamicText(StringResource.mobile_wallet_usage_info_text)
                // Blank usage text, including text with only whitespace, is not drawn, so no empty
                // padded block appears.
                if (!usageInfo.isBlank()) {
                    Text(
                        text = usageInfo,
                        modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp, bottom = 16.dp),
                        textAlign = TextAlign.Center,
                        style = LocalPretTypography.current.bodySmall,
                    )
                }
            } else {
                Spacer(modifier = Modifier.height(50.dp))
            }
        } else {
            ShimmerBox(Modifier.height(100.dp))
        }
        // The info statement is shown whether or not a wallet card is loaded. Its last argument is
        // an empty string.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("US_MARKET_TEXT_TAG"),
        ) {
            InfoStatement(
                Modifier.align(Alignment.CenterHorizontally),
                2131231001,
                dynamicText(StringResource.mobile_wallet_info_statement_us_market),
                "",
            )
        }
        // The plan banner shows only while polling has started or is in progress. Idle, succeeded,
        // failed and timed-out states add nothing, so the banner disappears as soon as polling
        // ends in any way.
        when (subscriptionPollState) {
            PollingInProgress, PollingStarted -> StatusBanner(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                0,
                planName,
                "",
            )
            PollingIdle, PollingSucceeded, PollingFailed, PollingTimedOut -> Unit
        }
    }
}
