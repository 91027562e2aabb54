/*
 * Builds the order confirmation screen in Compose. showOrderConfirmation gets a PickupViewModel
 * from Koin, collects its confirmation state, and picks what to show: an error view, a loading
 * spinner, or showOrderDetails once data has loaded. showOrderDetails lays out a scrolling page
 * with header texts, then a card holding the shop, order lines and profile, and ends with
 * showHelpFooter. Most texts come from a dynamicText lookup keyed by StringResource. Some of them
 * fall back to bundled string resources when that lookup returns an empty string.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.valranor.android.R
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.koin.androidx.compose.koinViewModel
import app.components.ErrorViewWithText
import components.LoadingIndicator
import app.components.ScreenWithNavigation
import app.icons.navigationIcon
import app.navigation.Navigator
import app.order.OrderInfo
import app.orderconfirmation.PickupViewModel
import app.theme.LocalThemeColors
import app.theme.LocalThemeTypography
import app.theme.themeColors
import app.theme.themeTypography
import app.translations.StringResource
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.InitialState
import app.di5.ThemeConfig

/**
 * Renders the help section below the order: a title, then one clickable sentence made of the
 * footer body and a link-styled button title. Each text uses dynamicText first and falls back to
 * the bundled string resource when the lookup is empty.
 */
@Composable
fun showHelpFooter(dynamicText: (StringResource) -> String, onHelpClicked: () -> Unit){
    val singleLineTextLabelR = dynamicText(StringResource.mobile_order_confirmation_footer_body).ifEmpty {
        stringResource(R.string.mobile_order_confirmation_footer_body)
    }
    val singleLineTextLabelC = dynamicText(StringResource.mobile_order_confirmation_footer_button_title).ifEmpty {
        stringResource(R.string.mobile_order_confirmation_footer_button_title)
    }

    val linkSpanStyle = SpanStyle(color = LocalThemeColors.current.link)
    // The body and the button title are joined with one space, and only the button title gets the
    // link colour, so it reads as a link inside the sentence.
    val helpText = AnnotatedString.Builder().apply {
        append(singleLineTextLabelR)
        append(" ")
        withStyle(linkSpanStyle) {
            append(singleLineTextLabelC)
        }
        addStringAnnotation("URL", "", (singleLineTextLabelR.length + 2), (singleLineTextLabelR.length + singleLineTextLabelC.length))
    }.toAnnotatedString()

    Column(modifier = Modifier
        .background(Color.White)
        .padding(16.dp), verticalArrangement = Arrangement.Top) {
        Spacer(modifier = Modifier.padding(8.dp))
        // This name hides the outer singleLineTextLabelR inside the Column. helpText has already
        // captured the body text, so this value only feeds the title Text below.
        val singleLineTextLabelR = dynamicText(StringResource.mobile_order_confirmation_footer_title).ifEmpty {
            stringResource(R.string.mobile_order_confirmation_footer_title)
        }
        Text(text = singleLineTextLabelR, style = LocalThemeTypography.current.title)
        Spacer(modifier = Modifier.padding(4.dp))
        // onClick ignores the tapped offset, so a tap anywhere in the sentence calls
        // onHelpClicked, not only a tap on the link-coloured part.
        ClickableText(
            text = helpText,
            modifier = Modifier.testTag("PRET_HELP_BUTTON"),
            style = LocalThemeTypography.current.body,
            onClick = { onHelpClicked() }
        )
        Spacer(modifier = Modifier.padding(32.dp))
    }
}

/**
 * Screen entry point for one order and shop. It draws the navigation bar, then draws content based
 * on the view model's confirmation state. The diagnoseScreensByCallbackInRegistration flag only
 * changes where closing leads.
 */
@Composable
fun showOrderConfirmation(
    modifier: Modifier,  // Pass modifier to allow customization
    navController: NavController,
    navigator: Navigator,
    orderId: String,
    shopId: String,
    diagnoseScreensByCallbackInRegistration: Boolean,
    onBack: (String) -> Unit,
    dynamicText: (String) -> Unit
) {
    val viewModel2: PickupViewModel = koinViewModel()
    // remember keyed on the view model keeps the same state flow across recompositions.
    // collectAsState then recomposes this function on every new emission.
    val state2 = remember(viewModel2) { viewModel2.orderConfirmationState }.collectAsState()

    // Keyed on Unit, so init runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel2.init()
    }

    Column(modifier = modifier) {
        ScreenWithNavigation(
            navController = navController,
            titleRes = R.string.action_order_confirmation,
            showNavigationIcon = true,
            navigationIcon = navigationIcon(),
            // Closing goes home when the order was just paid, else back to where the screen was opened from.
            onBack = { if (diagnoseScreensByCallbackInRegistration) navigator.navigateWithPopUp(NavigatorDestination.HomeScreenDestination) else navController.popBackStack() }
        )
        // The four cases below cover each state that is handled here. ErrorState offers close and
        // retry with the same ids, and LoadedState hands its data to showOrderDetails.
        when (val state2D = state2.value.orderConfirmationState) {
            is ErrorState -> {
                ErrorViewWithText(
                    onClose = { viewModel2.dismiss() },
                    onRetry = { viewModel2.retry(orderId, shopId) }
                )
            }
            // InitialState draws nothing and asks the view model to load this orderId and shopId.
            InitialState -> {
                viewModel2.launchLoading(orderId, shopId)
            }
            is LoadedState -> {
                val data = state2D.data
                // The help click hands the caller's onBack to the view model. Texts at this level
                // come from the view model's lookup, while the caller's dynamicText lambda only
                // receives the string passed up by the get-direction action.
                showOrderDetails(
                    orderInfo = data.orderInfo,
                    shop = data.shop,
                    profile = data.profile,
                    onHelpClicked = {
                        viewModel2.onHelpClicked(onBack)
                    },
                    dynamicText = {
                        viewModel2.dynamicText(it)
                    },
                    onClickGetDirection = {
                        dynamicText(it)
                    }
                )
            }
            // ThemeConfig shows a spinner centred in the full available size.
            ThemeConfig -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LoadingIndicator()
                }
            }
        }
    }
}

/**
 * Lays out the loaded order as one vertically scrolling column on the screen background colour. It
 * has a white header block, a rounded card with shop, lines and profile, and then the help footer.
 * The 1.dp top padding leaves a thin strip of background showing below the navigation bar.
 */
@Composable
fun showOrderDetails(orderInfo : OrderInfo,
                     shop: Shop,
                     profile: Profile?,
                     onHelpClicked: () -> Unit,
                     dynamicText: (StringResource) -> String,
                     onClickGetDirection: (String) -> Unit){

    val pickUpTime = orderInfo.pickupTime
    val orderNumber = orderInfo.orderNumber


    Column(
        modifier = Modifier
            .background(themeColors().screenBackground)
            .verticalScroll(rememberScrollState())
            .padding(top = 1.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp, 16.dp)
        ) {
            // Unlike headerBodyTwo and the footer texts, these header lookups have no fallback, so
            // an empty lookup result shows an empty Text.
            val singleLineTextLabelR =
                dynamicText(StringResource.mobile_order_confirmation_header_title)
            Text(text = singleLineTextLabelR, style = themeTypography().headline)
            Spacer(modifier = Modifier.padding(8.dp))
            val singleLineTextLabelC = dynamicText(StringResource.mobile_order_confirmation_ordernumber_accessibilitytext)
            // Characters of the order number joined with dots, used in the accessibility description
            val spokenOrderNumber = orderNumber.split("").subList(1, orderNumber.length + 1).joinToString(".")

            // The visible text is the label followed by the raw number. Screen readers instead
            // hear the accessibility label and then the characters joined with dots. For "A12",
            // split("") gives "", "A", "1", "2", "", and subList(1, 4) keeps A, 1, 2, which is
            // read as "A.1.2".
            Text(
                text = dynamicText(StringResource.mobile_order_confirmation_ordernumber_text) + orderNumber,
                modifier = Modifier.semantics {
                    contentDescription = "$singleLineTextLabelC $spokenOrderNumber"
                },
                color = themeColors().highlight,
                style = themeTypography().title
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = dynamicText(StringResource.mobile_order_confirmation_header_body),
                style = themeTypography().body
            )
            Divider(
                modifier = Modifier.padding(vertical = 24.dp),
                color = themeColors().divider,
                thickness = 1.dp
            )
            Text(
                text = dynamicText(StringResource.mobile_order_confirmation_header_title_two),
                style = themeTypography().title
            )
            Spacer(modifier = Modifier.padding(8.dp))
            // Falls back to the bundled string when the lookup returns an empty string.
            val headerBodyTwo = dynamicText(StringResource.mobile_order_confirmation_header_body_two).ifEmpty {
                stringResource(R.string.mobile_order_confirmation_header_body_two)
            }
            Text(text = headerBodyTwo, style = themeTypography().body)
            Spacer(modifier = Modifier.padding(16.dp))
        }
        // Padding comes before shadow and background, so the 16.dp is an outer margin. The shadow
        // clips to the 8.dp rounded shape, and the card colour is drawn inside that shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp)
                .shadow(1.dp, RoundedCornerShape(8.dp), clip = true)
                .background(themeColors().cardBackground)
        ) {
            // The get-direction callback passes its string straight up to onClickGetDirection.
            OrderShopDetails(
                shop,
                pickUpTime,
                dynamicText,
                { onClickGetDirection(it) }
            )
            OrderLines(
                Modifier
                    .padding(16.dp, 8.dp),
                orderInfo,
                dynamicText
            )
            OrderProfile(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                profile,
                null
            )
        }
        Spacer(modifier = Modifier.padding(16.dp, 8.dp))
        // The footer shares the same dynamicText lookup as the rest of the page and scrolls with
        // it as the last item.
        showHelpFooter(dynamicText, { onHelpClicked() })
    }
}
