/*
 * Builds the Compose UI for the perks screen. showPerksRoute collects the NavigationViewModel's
 * uiState and asks for the reward summary while it is still InitialState. Once the summary is a
 * LoadedState, it hands the summary and the rewards state to showPerksContent. showPerksContent
 * draws a star animation, the "how it works" row, the rewards area chosen by the rewards state,
 * and an optional past-rewards button, all inside a modal bottom sheet layout. A tap on "how it
 * works" opens that sheet through a coroutine and also notifies the view model. The remaining
 * functions are stateless pieces for the header, reward rows, and the empty, loading and error
 * views.
 */
package app.perks.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valranor.android.R
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import app.di5.DataState
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.LoadedState
import app.di5.ThemeConfig
import com.valranor.android.shared.core.model.RewardUi
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import app.ui.modifier.rememberTrackedAction
import app.navigation.Navigator
import app.navigation4.NavigationViewModel
import app.theme.PretColors
import app.theme.ThemeLocals
import app.ui.modifier.clickableWithLabel as trackedClickable
import components.AppToolbar as AppTopBar
import app.subscription9.ImageSource
import components.LoadingIndicator
import image.LoadIconImage as RemoteImage
import app.subscription9.StarRatingElements

/**
 * "How it works" row; taps are tracked before [onClick] runs.
 */
@Composable
fun showHowItWorks(onClick: () -> Unit) {
    // The whole row is the tap target, so the icon and the text share one tracked click labelled
    // "how it works".
    Row(
        modifier = Modifier.trackedClickable("how it works") { onClick.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ){
        // Without a content description the icon is skipped by screen readers, and the text beside
        // it carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp, end = 8.dp),
            tint = LocalContentColor.current
        )
        Text(
            text = stringResource(R.string.how_it_works),
            color = PretColors.current.primary,
            style = ThemeLocals.current.body1,
        )
    }
}

/**
 * Empty state for the perks screen.
 *
 * Displays a sad face image and message when there are no rewards available.
 */
@Composable
fun showEmptyState(){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 32.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The image is decorative, and the message below is what accessibility services read.
        Image(
            painter = painterResource(id = R.drawable.ic_sad_face),
            contentDescription = null,
            modifier = Modifier.width(80.dp).height(80.dp)
        )
        Text(
            text = stringResource(R.string.no_rewards_available),
            modifier = Modifier.padding(top = 20.dp),
            textAlign = TextAlign.Center,
            style = ThemeLocals.current.body1,
        )
    }
}

/**
 * Button to navigate to past rewards view.
 */
@Composable
fun showPastRewardsButton(onClick: () -> Unit){
    val horizontalPadding = dimensionResource(id = R.dimen.default_padding)
    // The wrapped action is handed to clickable below, so a tap anywhere in the column is tracked
    // under "past rewards" before onClick runs.
    val onTap = rememberTrackedAction("past rewards") { onClick.invoke() }
    // Role.Button makes accessibility services announce the column as a button, and the test tag
    // lets UI tests find it.
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .testTag("PastRewardsCTO")
            .clickable(role = Role.Button, onClick = onTap)
    )
    {
        Row(
            modifier = Modifier.height(dimensionResource(id = R.dimen.list_item_height)),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_past_rewards),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.default_padding)))
            Text(
                text = stringResource(R.string.past_rewards),
                style = ThemeLocals.current.body2,
            )
            // The weighted spacer takes up the rest of the width, which pushes the arrow to the
            // row's end whatever the label length.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_small),
                contentDescription = null
            )
        }
        Divider(
            color = PretColors.current.gray100,
            thickness = 1.dp
        )
    }
}

/**
 * Animated loading state for the perks screen.
 */
@Composable
fun showAnimatedLoadingState(){
    // The delegated composition is null until the raw resource has been parsed, so the animation
    // only appears once loading finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.perks_animation))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.default_padding)),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.width(100.dp).height(100.dp),
            iterations = LottieConstants.IterateForever,
            alignment = Alignment.TopCenter
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.default_padding)))
        Text(
            text = stringResource(R.string.loading_rewards),
            style = ThemeLocals.current.headline2,
        )
    }
    // The divider sits outside the Row, so the caller's layout places it; inside
    // showPerksContent's Column it lands under the row.
    Divider(
        color = PretColors.current.gray300,
        thickness = 1.dp
    )
}

/**
 * Main perks content showing rewards list inside a modal bottom sheet layout.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showPerksContent(
    summary: RewardSummary,
    rewards: DataState<List<RewardUi>>,
    navigator: Navigator,
    modalState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    onOpen: () -> Unit,
    onRetry: () -> Unit,
    onSelect: () -> Unit,
    onDismiss: (RewardUi) -> Unit,
    onAction: () -> Unit,
    isUKMarket: Boolean,
    displayClickAndCollect: Boolean,
    displayPastRewardsCTO: Boolean,
    isAccessibilityEnabled: Boolean,
    isLoading: Boolean
){

        // Only iconRes is used here, to pick the Lottie file from the summary's star and reward
        // totals.
        val stars = StarRatingElements(
            summary.totalNoOfStars,
            summary.totalNoOfRewards
        )
        // The result object is kept instead of being delegated, and .value is read where the
        // animation is drawn.
        val starsComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(stars.iconRes))
    // The sheet holds RewardsSheet, and its visibility follows modalState, which the onAction
    // lambda built in showPerksRoute expands.
    ModalBottomSheetLayout(
        sheetContent = {
            RewardsSheet(navigator, modalState, coroutineScope, isUKMarket)
        },
        modifier = Modifier.testTag("PRET_PERKS_SCREEN_MODEL"),
        sheetState = modalState,
    )
    {
        // Every reward row is composed at once through forEach, and the column scrolls when the
        // content is taller than the screen.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // isPlaying is false when accessibility is enabled, so the star animation stays still
            // in that case.
            LottieAnimation(
                composition = starsComposition.value,
                modifier = Modifier.fillMaxWidth(),
                isPlaying = !isAccessibilityEnabled,
            )
            showHowItWorks(onClick = onAction)
            // isLoading is separate from the rewards state, so the loading row can appear above
            // any branch of the when below.
            if (isLoading) {
                showAnimatedLoadingState()
            }
            // A LoadedState gives the header plus one row per reward, InitialState gives the empty
            // message, ThemeConfig gives a spinner, and every other DataState gives the error
            // animation.
            when (rewards) {
                is LoadedState<List<RewardUi>> -> {
                    // isFirst is true only for an empty loaded list, so the extra header text
                    // shows with zero rewards; with three rewards only the title appears.
                    showRewardsHeader(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        isFirst = rewards.data.isEmpty()
                    )
                    // onDismiss becomes the row's tap handler, displayClickAndCollect decides
                    // whether taps do anything, and isUKMarket picks the date pattern.
                    rewards.data.forEach { reward ->
                        showRewardItem(reward, onDismiss, displayClickAndCollect, isUKMarket)
                    }
                }
                InitialState -> showEmptyState()
                ThemeConfig -> LoadingIndicator()
                else -> showAnimatedErrorState()
            }
            if (displayPastRewardsCTO) {
                showPastRewardsButton(onClick = onSelect)
            }
        }
    }
}

/**
 * Perks content wrapper handling loading, loaded, and error states.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showPerksRoute(
    modifier: Modifier,
    navigator: Navigator,
    navController: NavController,
){
    val navigationViewModel = koinViewModel<NavigationViewModel>()
    val accessibilityChecker = navigationViewModel.accessibilityChecker
    // Keying remember on the view model looks up the flow once per instance, and collectAsState
    // recomposes on each new state.
    val state by remember(navigationViewModel) { navigationViewModel.uiState }.collectAsState()
    // The sheet starts hidden, and skipHalfExpanded makes show() go straight to fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context: Context = LocalContext.current

    // With Unit as its key, the effect runs once when the route enters composition and not on
    // later recompositions.
    LaunchedEffect(Unit){
        navigationViewModel.resetState()
    }

    // The observer is registered again if the lifecycle owner changes, and onDispose removes it so
    // onResume stops after the route leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                navigationViewModel.onResume(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Nothing requested yet: start loading the reward summary.
    if (state.rewardSummary is InitialState) {
        // This call happens directly during composition, so it repeats on each recomposition while
        // the summary stays InitialState, and nothing, not even the top bar, is drawn in the
        // meantime.
        navigationViewModel.loadRewards()
    } else {
        Column(
            modifier = modifier
        ){
            AppTopBar(navController, R.string.perks, showBackButton = true)
            // ErrorState shows the no-rewards message, ThemeConfig shows a centred spinner, and
            // LoadedState shows the full content; any other state leaves only the top bar.
            when (state.rewardSummary) {
                is ErrorState -> showNoRewardsMessage()
                ThemeConfig -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator()
                    }
                }
                is LoadedState<*> -> {
                    // Matching on LoadedState<*> loses the type argument, so this cast relies on
                    // the summary state always carrying a RewardSummary.
                    @Suppress("UNCHECKED_CAST")
                    val summary = (state.rewardSummary as LoadedState<RewardSummary>).data
                    // The show() launch and the onAction call sit side by side in the onAction
                    // lambda, so the view model is notified without waiting for the sheet
                    // animation to end.
                    showPerksContent(
                        summary = summary,
                        rewards = state.rewards,
                        navigator = navigator,
                        modalState = modalBottomSheetState,
                        coroutineScope = scope,
                        onOpen = { navigationViewModel.onOpen() },
                        onRetry = { navigationViewModel.retry(state) },
                        onSelect = { navigationViewModel.onSelect() },
                        onDismiss = { reward -> navigationViewModel.onDismiss(reward) },
                        onAction = {
                            scope.launch { modalBottomSheetState.show() }
                            navigationViewModel.onAction()
                        },
                        isUKMarket = state.isUKMarket,
                        displayClickAndCollect = state.displayClickAndCollect,
                        displayPastRewardsCTO = state.displayPastRewardsCTO,
                        isAccessibilityEnabled = accessibilityChecker.isEnabled(),
                        isLoading = state.isLoading
                    )
                }
                else -> {}
            }
        }
    }

}

/**
 * Rewards header: the title, plus the header text when [isFirst] is set.
 */
@Composable
fun showRewardsHeader(modifier: Modifier, isFirst: Boolean) {
    // The title always shows, and the second text appears only when isFirst is set.
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.my_rewards),
            style = ThemeLocals.current.title
        )
        if (isFirst) {
            Text(
                text = stringResource(R.string.header_text),
                modifier = Modifier.padding(top = 8.dp),
                style = ThemeLocals.current.body2
            )
        }
    }
}

/**
 * Reward row item showing reward image, name, pick-up text and expiry date.
 */
@Composable
fun showRewardItem(
    reward: RewardUi,
    onClick: ((RewardUi) -> Unit)?,
    isEnabled: Boolean,
    isVisible: Boolean,
) {
    val rewardPickupDesc = stringResource(id = R.string.reward_pick_up_desc)
    val claimStr = stringResource(id = R.string.claim_your_rewards_using_store_screen)
    // The trailing spaces keep the three strings apart once they are joined below.
    val newRewardPickupStr = "$claimStr "
    val availStrFirst = stringResource(id = R.string.available_rewards_pick_up)
    val availStrSecond = "$availStrFirst "
    val availThird = stringResource(id = R.string.new_now)
    val availString = buildAnnotatedString {
        // With the strings "A", "B" and "C", the joined text is "A B C", indexOf("B ") gives start
        // 2 and end 4, and only "B " is styled and annotated.
        val finalAnnotatedStr = newRewardPickupStr + availStrSecond + availThird
        val start = finalAnnotatedStr.indexOf(availStrSecond)
        val end = start + availStrSecond.length
        append(finalAnnotatedStr)
        // The colour span and the "clickable" annotation share one range, so the highlighted words
        // are exactly the tappable ones.
        addStyle(SpanStyle(color = PretColors.current.primary), start, end)
        // Marks the span that reacts to taps.
        addStringAnnotation(tag = "clickable", annotation = "", start = start, end = end)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.default_padding))
    ){
        Row(
            verticalAlignment = Alignment.CenterVertically
        ){
            RemoteImage(
                modifier = Modifier.width(100.dp).height(100.dp),
                imageSource = ImageSource(reward.imageUrl)
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.default_padding)))
            Text(
                text = reward.name,
                style = ThemeLocals.current.subtitle1,
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_padding)))
        // The merged semantics replace the spoken text with rewardPickupDesc, so screen readers
        // read that description instead of the built string.
        ClickableText(
            text = availString,
            modifier = Modifier
                .semantics(mergeDescendants = true) { contentDescription = rewardPickupDesc }
                .testTag("PRET_PERKS_REWARD_ELIGIBLE_ITEM"),
            style = ThemeLocals.current.body1,
            onClick = { offset ->
                if (isEnabled) {
                    // The offset is the index of the tapped character; a tap outside the annotated
                    // range finds no annotation and does nothing, and a null onClick or a false
                    // isEnabled also ignores the tap.
                    availString.getStringAnnotations("clickable", offset, offset)
                        .firstOrNull()
                        ?.let { onClick?.invoke(reward) }
                }
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // isVisible picks a day-first or a month-first pattern, and the month abbreviation follows
        // the default locale.
        val formatter = DateTimeFormatter.ofPattern(if (isVisible) "dd MMM yyyy" else "MMM dd yyyy")
        // format throws if expiryDate lacks day, month or year fields, so a temporal type with all
        // three is required.
        val expiryFormatted = formatter.format(reward.expiryDate)
        // The formatted date fills the expires_date format argument.
        Text(
            text = stringResource(R.string.expires_date, expiryFormatted),
            style = ThemeLocals.current.body1,
        )
    }


}

/**
 * Message shown when there are no rewards.
 */
@Composable
fun showNoRewardsMessage() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 40.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The flower image is decorative, and the text below carries the no-rewards message.
        Image(painter = painterResource(id = R.drawable.ic_flower_circled), contentDescription = null)
        Text(
            text = stringResource(R.string.no_rewards_for_now),
            modifier = Modifier.padding(top = 32.dp),
            textAlign = TextAlign.Center,
            style = ThemeLocals.current.body1,
        )
    }
}

/**
 * Animated error state for the perks screen.
 */
@Composable
fun showAnimatedErrorState(){
    // This uses the same raw animation as the loading state, so loading and error look alike and
    // differ only in their text.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.perks_animation))
    // The two padding modifiers add up: the horizontal default padding first, then 32dp on every
    // side inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.default_padding))
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.width(80.dp).height(80.dp),
            iterations = LottieConstants.IterateForever,
            alignment = Alignment.TopCenter
        )
        Text(
            text = stringResource(R.string.whoops),
            modifier = Modifier.padding(top = 24.dp),
            textAlign = TextAlign.Center,
            style = ThemeLocals.current.body1,
        )
    }

}
