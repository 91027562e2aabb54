/*
 * Builds the subscription bag checkout screen with Jetpack Compose. SubscriptionBagRoute collects
 * the view model's UI state and terms flows, loads the bag for the given name and region, and
 * wraps everything in a modal bottom sheet that shows the terms. It passes the current bag to
 * SubscriptionBagScaffold, which stacks a toolbar and SubscriptionBagContent under a
 * price-increase banner driven by the scaffold's snackbar host. The content lays out price, promo,
 * discount, tax and amount due, then the terms links and the pay buttons. Payment answers return
 * as activity results and go to viewModel.onPaymentResult with the bag they belong to.
 */
package app.screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import bag.CSBagViewState as BagViewState
import app.di5.ErrorState
import app.di5.LoadedState
import app.subscription2.ProceedLambda
import androidx.lifecycle.viewModelScope
import com.valranor.android.R
import payments.CountryCode
import app.bag.TermsAndConditionsSheet
import app.subscription2.SubscriptionViewModel
import app.translations.StringResource as StringResources
import components.AppToolbar as AppTopBar
import app.ui.components.InfoBanner
import components.LoadingIndicator
import components.PrimaryButton
import app.theme.ColorPalette
import app.theme.PretColors as AppColors
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.util.rememberSingleClick
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton
import com.valranor.android.shared.api.domain.subscription.data.model.PriceType
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.api.domain.subscription.domain.model.formatBillingDate
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import launcher.ActivityLauncher
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Renders one bag from the values passed in and reads only localized strings from viewModel; user
 * actions leave through showTnC, startPayment, onCouponChange and onCheckout, except the Google
 * Pay button, which calls the view model directly.
 */
@Composable
fun SubscriptionBagContent(
    subscriptionBag: SubscriptionBag,
    state: BagViewState,
    showTnC: (Boolean) -> Unit,
    startPayment: () -> Unit,
    isProcessing: Boolean,
    isLoading: Boolean,
    scrollState: ScrollState = rememberScrollState(),
    onCouponChange: (String?) -> Unit,
    onCheckout: (String) -> Unit,
    viewModel: SubscriptionViewModel,
) {
    // The host must be a ComponentActivity or this cast throws; the activity is needed both by the
    // result callback and by ActivityLauncher below.
    val activity = LocalContext.current as ComponentActivity
    // This launcher serves only the Google Pay button path, and its result is matched with the bag
    // given to this composable; the proceed button uses the route's own launcher instead.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.onPaymentResult(result, subscriptionBag, activity)
    }
    // The outer column holds two children, the bag details and then the terms with the buttons,
    // and the whole column scrolls with scrollState.
    Column(
        Modifier
            .background(AppColors.screenBackground, RectangleShape)
            .fillMaxSize()
            .verticalScroll(scrollState, true),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val bagInfo = subscriptionBag.bagInfo
        // The date is formatted with a localized pattern, then only its first character is
        // changed: a leading lowercase letter becomes titlecase in the default locale, while a
        // digit or an uppercase letter is kept.
        val nextBillingDate = formatBillingDate(
            subscriptionBag.nextBillingAt,
            viewModel.getLocalizedString(StringResources.mobile_market_date_format),
        ).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        Column(Modifier.fillMaxWidth()) {
            SubscriptionSubtitle(viewModel)
            // A bag without planTitle falls back to the localized generic line item title.
            val title = subscriptionBag.planTitle
                ?: viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_line_item_title)
            PriceLine(
                title = title,
                price = subscriptionBag.bagInfo.subscriptionDetails.subscriptionPrice,
                viewModel = viewModel,
            )
            Divider(color = AppColors.divider)

            Column(modifier = Modifier.padding(dimensionResource(2131166132))) {
                // Coupon edits and the apply or remove action leave through onCouponChange and
                // onCheckout; the promo box gets both the whole bag and its bagInfo.
                PromoBoxContent(viewModel, state, onCouponChange, onCheckout, subscriptionBag, subscriptionBag.price, bagInfo)
                // Only the first line item is checked for a discount, and the row is drawn only
                // when that item has one.
                subscriptionBag.bagInfo.lineItems[0].discount?.let { discount ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .semantics(mergeDescendants = true) {},
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // A null or empty description falls back to the localized discount title;
                        // the inner let only unwraps the value already checked.
                        if (!discount.description.isNullOrEmpty()) {
                            discount.description?.let { description ->
                                Text(
                                    text = description,
                                    color = ColorPalette.discountText,
                                    style = LocalAppTypography.current.body,
                                )
                            }
                        } else {
                            Text(
                                text = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_discount_title),
                                color = ColorPalette.discountText,
                                style = LocalAppTypography.current.body,
                            )
                        }
                        // Amounts are in minor units, so centAmount is divided by 10 raised to the
                        // currency's default fraction digits: 250 with two digits gives 2.5, and
                        // with zero digits the divisor is 1. The number is shown in the device
                        // locale's layout with the discount's own currency symbol, and
                        // Currency.getInstance needs a valid ISO 4217 code or it throws.
                        val locale = Locale.getDefault()
                        val currency = Currency.getInstance(discount.currencyCode)
                        val formatter = NumberFormat.getCurrencyInstance(locale)
                        formatter.currency = currency
                        val discountPrice = formatter.format(
                            discount.centAmount.toFloat() /
                                Math.pow(10.0, currency.defaultFractionDigits.toDouble()).toFloat() * 1
                        )
                        // A minus sign is put before the formatted amount so the line reads as a
                        // reduction.
                        Text(
                            text = "-$discountPrice",
                            color = ColorPalette.discountText,
                            style = LocalAppTypography.current.body,
                        )
                    }
                }

                // The tax row appears only for tax-exclusive prices, since other price types show
                // no separate tax.
                if ((subscriptionBag.priceType == PriceType.taxExclusive)) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .semantics(mergeDescendants = true) {},
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // taxRate goes unchanged into the localized template, so how the rate
                        // looks depends on that template's format specifier.
                        val formattedRate = (subscriptionBag.taxRate)
                        Text(
                            text = viewModel.getLocalizedString(StringResources.mobile_payment_subscription_tax_rate).format(formattedRate),
                            color = AppColors.secondaryText,
                            style = LocalAppTypography.current.label,
                        )
                        // The tax amount appears only when taxedPrice and totalTax are both
                        // present; the rate label is drawn either way.
                        subscriptionBag.bagInfo.taxedPrice?.totalTax?.let { tax ->
                            Text(
                                text = app.util.formatPrice(tax),
                                color = AppColors.secondaryText,
                                style = LocalAppTypography.current.label,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The amount due row uses the bag's amountDue, not the plan price shown above
                    // it.
                    Text(
                        text = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_cost_now_title),
                        style = LocalAppTypography.current.label,
                    )
                    Text(text = app.util.formatPrice(subscriptionBag.amountDue), style = LocalAppTypography.current.label)
                }
                Spacer(Modifier.height(38.dp))
                // The three texts are stacked by linking each one's top to the bottom of the one
                // before, so the order is benefit, delivery, hint.
                ConstraintLayout {
                    val (benefit, delivery, hint) = createRefs()
                    Text(
                        viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_redemption_benefit_message),
                        Modifier.constrainAs(benefit) { top.linkTo(parent.top) },
                    )
                    val nextBillingDateText = "$nextBillingDate"
                    // The delivery template gets the capitalised billing date as its only
                    // argument.
                    Text(
                        viewModel.getLocalizedString(StringResources.mobile_product_details_cs_subscribe_and_save_regular_delivery_format).format(nextBillingDateText),
                        Modifier.constrainAs(delivery) { top.linkTo(benefit.bottom) },
                    )
                    Text(
                        viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_remove_product_accessibility_hint),
                        Modifier.constrainAs(hint) { top.linkTo(delivery.bottom) },
                    )
                }
            }
        }
        Column(Modifier.fillMaxWidth()) {
            Divider(color = AppColors.divider)
            // isLoading is passed on as the flag that decides whether the second terms line
            // carries a tappable link; the route sets it from the market's country code.
            TermsAndConditions(isLoading, showTnC, viewModel)
            Row(
                Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The split Google Pay layout needs Google Pay to be available and the bag not to
                // skip payment; a null isSkipPayment counts as not skipping.
                if (state.isGPayAvailable && bagInfo.isSkipPayment != true) {
                    val proceedLabel = stringResource(2131952822)
                    // The proceed button takes half the row by weight and is disabled while a
                    // promo is being applied or a Google Pay payment is running.
                    PrimaryButton(
                        proceedLabel,
                        Modifier
                            .weight(0.5f)
                            .padding(
                                start = dimensionResource(2131166134),
                                end = dimensionResource(2131166134),
                                bottom = dimensionResource(2131166134),
                            ),
                        enabled = !state.isPromoApplying && !state.isGpayPaymentProgress,
                        isLoading = isProcessing,
                        onClick = { startPayment() },
                    )
                    // The other half holds the Pay button, with the loading indicator drawn over
                    // it because Box stacks its children.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .weight(0.5f),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Debounced so a double tap does not open the payment sheet twice
                        val requestPayment = rememberSingleClick("request payment") {
                            // The launcher wrapped here is the one at the top of this composable,
                            // so the result comes back with this same bag.
                            viewModel.requestPayment(ActivityLauncher(activity, launcher), subscriptionBag)
                        }
                        val allowedPaymentMethods = state.allowedPaymentMethod.orEmpty()
                        // Unlike the proceed button, which shows its own loading state, the Pay
                        // button is also disabled while isProcessing is true.
                        PayButton(
                            onClick = requestPayment,
                            allowedPaymentMethods = allowedPaymentMethods,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    start = dimensionResource(2131166134),
                                    end = dimensionResource(2131166134),
                                    bottom = dimensionResource(2131166134),
                                ),
                            theme = ButtonTheme.Dark,
                            type = ButtonType.Plain,
                            radius = 5.dp,
                            enabled = !state.isPromoApplying && !state.isGpayPaymentProgress && !isProcessing,
                        )
                        if (state.isGpayPaymentProgress) {
                            LoadingIndicator()
                        }
                    }
                } else {
                    // A skip-payment bag shows the activate label and otherwise the same proceed
                    // label as the Google Pay layout; both still call startPayment.
                    val proceedLabel = if (bagInfo.isSkipPayment == true) {
                        viewModel.getLocalizedString(StringResources.mobile_sollelix_promobox_activate_subscription)
                    } else {
                        stringResource(2131952822)
                    }
                    // The full-width button is disabled only while a promo is being applied, and
                    // its test tag lets UI tests find it.
                    PrimaryButton(
                        proceedLabel,
                        Modifier
                            .testTag("proceed_button")
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(2131166132),
                                end = dimensionResource(2131166132),
                                bottom = dimensionResource(2131166132),
                            ),
                        enabled = !state.isPromoApplying,
                        isLoading = isProcessing,
                        onClick = { startPayment() },
                    )
                }
            }
        }
    }
}

/**
 * Puts the toolbar and the bag content in one column and draws the price-increase banner above
 * them at the top center; every argument except the banner ones goes straight through to
 * SubscriptionBagContent.
 */
@Composable
fun SubscriptionBagScaffold(
    modifier: Modifier,
    navController: NavController,
    subscriptionBag: SubscriptionBag,
    state: BagViewState,
    scaffoldState: ScaffoldState,
    showTnC: (Boolean) -> Unit,
    startPayment: () -> Unit,
    isProcessing: Boolean,
    isLoading: Boolean,
    onCouponChange: (String?) -> Unit,
    onCheckout: (String) -> Unit,
    viewModel: SubscriptionViewModel,
    updateUSPriceChangeState: (Boolean) -> Unit,
) {
    Box {
        Column(
            modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            AppTopBar(
                navController,
                2131952491,
                viewModel.getLocalizedString(StringResources.mobile_shoppingbag_navbar_title),
                true,
            )
            SubscriptionBagContent(
                subscriptionBag = subscriptionBag,
                state = state,
                showTnC = showTnC,
                startPayment = startPayment,
                isProcessing = isProcessing,
                isLoading = isLoading,
                onCouponChange = onCouponChange,
                onCheckout = onCheckout,
                viewModel = viewModel,
            )
        }
        // Both banner texts are read on each recomposition, and the detail template is filled with
        // two fixed arguments.
        val bannerHeader = viewModel.getLocalizedString(StringResources.mobile_banner_price_increase_header)
        val bannerDetail = viewModel.getLocalizedString(StringResources.mobile_banner_price_increase_detail_dynamic)
            .format("22 March", "")
        // The banner gets the scaffold's snackbar host, which the route's price-change effect uses
        // to show it.
        InfoBanner(
            scaffoldState.snackbarHostState,
            modifier
                .statusBarsPadding()
                .align(Alignment.TopCenter),
            bannerHeader,
            bannerDetail,
            false,
        ) {
            // The price-change flag is cleared first so the route's effect sees false, and only
            // then is the current snackbar dismissed.
            updateUSPriceChangeState(false)
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}

/**
 * Entry point for the bag screen: it wires the view model, the terms sheet, the payment launcher
 * and the price-change banner, and renders the bag whenever one is known.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionBagRoute(
    modifier: Modifier,
    navController: NavController,
    name: String,
    region: TaxRegion?,
    viewModel: SubscriptionViewModel = koinViewModel(),
    destination: NavigatorDestination
) {
    val activity = LocalContext.current as ComponentActivity
    // collectAsState recomposes the route on each new UI state or terms value.
    val state by viewModel.uiState.collectAsState()
    val termsAndConditions by viewModel.termsAndConditions.collectAsState()
    // The sheet starts hidden and skips the half-expanded stop. Every requested sheet state change
    // goes through ScreenActions(viewModel, 0), whose result must be a Boolean to be cast here and
    // decides whether the change is allowed.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { ScreenActions(viewModel, 0)(it) as Boolean },
        skipHalfExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // show and hide suspend, so they run in the composition's coroutine scope and the callbacks
    // can be called from plain click handlers.
    val hideSheet: () -> Unit = { coroutineScope.launch { sheetState.hide() } }
    val showSheet: () -> Unit = { coroutineScope.launch { sheetState.show() } }
    val isProcessing = remember { mutableStateOf(false) }
    // The bag being paid stays on screen while the drop-in runs; its answer comes back as an
    // activity result.
    val paying = remember { mutableStateOf<SubscriptionBag?>(null) }
    val dropIn = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        paying.value?.let { viewModel.onPaymentResult(result, it, activity) }
    }
    // The bag loads when the route enters composition and again whenever name or region changes.
    LaunchedEffect(name, region) { viewModel.loadSubscriptionBag(name, region) }
    // Keyed on the flag, so only a true value starts the snackbar, and null or false does nothing.
    // showSnackbar is launched in the route's scope, not the effect's, so a later change of the
    // flag does not cancel it; the banner's close action dismisses it.
    LaunchedEffect(state.showUSPriceChangeMessage) {
        if (state.showUSPriceChangeMessage == true) {
            coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar("") }
        }
    }
    // The sheet's own background is transparent, so TermsAndConditionsSheet draws its own surface
    // and closes itself with hideSheet.
    ModalBottomSheetLayout(
        sheetContent = { TermsAndConditionsSheet(viewModel, termsAndConditions, hideSheet) },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        // The error text and a bag can both appear. The bag comes from the loaded state when its
        // data is a SubscriptionBag, else from paying, else nothing is drawn. startPayment stores
        // the bag in paying before beginCheckout so the result can be matched. While a promo is
        // applied, onCheckout sends the first line item's couponId, or the typed code if there is
        // none.
        if (state.bagState is ErrorState) {
            Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp))
        }
        ((state.bagState as? LoadedState<*>)?.data as? SubscriptionBag ?: paying.value)?.let { bag ->
            SubscriptionBagScaffold(
                modifier = modifier,
                navController = navController,
                subscriptionBag = bag,
                state = state,
                scaffoldState = scaffoldState,
                showTnC = { showSheet() },
                startPayment = {
                    paying.value = bag
                    viewModel.beginCheckout(ActivityLauncher(activity, dropIn), name, region, destination)
                },
                isProcessing = isProcessing.value,
                isLoading = state.marketConfiguration?.countryCode == CountryCode.FR,
                onCouponChange = { ScreenActions(viewModel, 1)(it) },
                onCheckout = { code ->
                    // The promo box's one button applies the code, or removes the applied one.
                    val couponId = if (state.isPromoSuccess) bag.bagInfo.lineItems.firstOrNull()?.discount?.couponId ?: code else code
                    viewModel.viewModelScope.launch { ProceedLambda(viewModel, bag.bagInfo.bagId, couponId)(this) }
                },
                viewModel = viewModel,
                updateUSPriceChangeState = { ScreenActions(viewModel, 2)(it) },
            )
        }
    }
}

/**
 * Draws the plan icon, title and price with its suffix. Screen readers get the row as one node
 * with a separately built description, so the spoken suffix and the visible suffix come from
 * different strings.
 */
@Composable
fun PriceLine(
    title: String,
    price: String,
    viewModel: SubscriptionViewModel,
) {
    // An empty localized accessibility suffix falls back to the bundled string resource, and the
    // visible suffix below uses the same fallback pattern.
    val pricePerDelivery = viewModel.getLocalizedString(StringResources.mobile_subscriptions_price_suffix_accessibility_text)
        .ifEmpty { stringResource(2131952907) }
    // Price and suffix are joined with no separator, both here and in the visible text.
    val accessibilityDescription = "$title $price$pricePerDelivery"
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp, 32.dp, 16.dp, 32.dp)
            .semantics(mergeDescendants = true) { contentDescription = accessibilityDescription }
    ) {
        // The icon has no content description because the merged row description already speaks
        // for it.
        Image(painterResource(2131231005), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(
                text = title,
                modifier = Modifier.semantics {},
                color = AppColors.textPrimary,
                style = LocalAppTypography.current.body,
            )
            val priceSuffix = viewModel.getLocalizedString(StringResources.mobile_subscriptions_price_suffix)
                .ifEmpty { stringResource(2131952906) }
            Text(
                text = "$price$priceSuffix",
                modifier = Modifier.semantics {},
                style = LocalAppTypography.current.price,
            )
        }
    }
}

/**
 * Draws a gray band at least 32dp high with the localized subtitle centred vertically and aligned
 * to the start edge.
 */
@Composable
fun SubscriptionSubtitle(viewModel: SubscriptionViewModel) {
    Column(
        Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 32.dp)
            .background(AppColors.gray100, RectangleShape)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_subtitle),
            modifier = Modifier.padding(start = dimensionResource(2131166132)),
            textAlign = TextAlign.Start,
            style = LocalAppTypography.current.caption,
        )
    }
}

/**
 * Draws two tappable caption texts. A tap inside the first one's link range calls showTnC(false),
 * and a tap inside the second one's calls showTnC(true), though the second text has a link only
 * when showSubscriptionTnC is true.
 */
@Composable
fun TermsAndConditions(
    showSubscriptionTnC: Boolean,
    showTnC: (Boolean) -> Unit,
    viewModel: SubscriptionViewModel,
) {
    val message = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_tandc_message)
    val buttonTitle = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_tandc_button_title)
    val statusExtra = viewModel.getLocalizedString(StringResources.mobile_subscription_manage_status_extra_accessibility)
    val buttonAccessibility = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_tandc_button_accessibility)
    val linkColor = LocalAppColors.current.link
    val termsText = buildAnnotatedString {
        // The link range is the first place buttonTitle occurs in the joined text. With message
        // "Read our" and title "terms", fullText is "Read our terms", start is 9 and end is 14; if
        // the title text also appeared inside the message, the link would land there.
        val fullText = "$message $buttonTitle"
        val start = fullText.indexOf(buttonTitle)
        val end = buttonTitle.length + start
        append(fullText)
        addStyle(SpanStyle(color = linkColor), start, end)
        addStringAnnotation(tag = "clickable", annotation = "", start = start, end = end)
    }
    // The builder lambda runs at once, so this var is set in one of its branches before the Column
    // reads it for the first text's description.
    var termsAccessibilityText = ""
    val subscriptionInfo = viewModel.getLocalizedString(StringResources.mobile_subscriptions_bag_cs_tandc_message_subscription_info)
    val subscriptionInfoText = buildAnnotatedString {
        // Without showSubscriptionTnC the second text gets no annotation, so taps on it find
        // nothing and do nothing.
        if (showSubscriptionTnC) {
            termsAccessibilityText = "$message $buttonTitle, $statusExtra, $buttonAccessibility"
            val fullText = "$subscriptionInfo $buttonTitle"
            val start = fullText.indexOf(buttonTitle)
            val end = buttonTitle.length + start
            append(fullText)
            addStyle(SpanStyle(color = linkColor), start, end)
            addStringAnnotation(tag = "clickable", annotation = "", start = start, end = end)
        } else {
            termsAccessibilityText = message
            append(subscriptionInfo)
        }
    }
    Column(Modifier.padding(dimensionResource(2131166132))) {
        ClickableText(
            text = termsText,
            modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = termsAccessibilityText },
            style = LocalAppTypography.current.caption,
            onClick = { offset ->
                termsText.getStringAnnotations("clickable", offset, offset).firstOrNull()?.let { showTnC(false) }
            },
        )
        Spacer(Modifier.height(dimensionResource(2131166132)))
        ClickableText(
            text = subscriptionInfoText,
            modifier = Modifier.semantics(mergeDescendants = true) {
                // The second text's description is always the full link wording, whether or not
                // the link is shown.
                contentDescription = "$subscriptionInfo $buttonTitle, $statusExtra, $buttonAccessibility"
            },
            style = LocalAppTypography.current.caption,
            onClick = { offset ->
                subscriptionInfoText.getStringAnnotations("clickable", offset, offset).firstOrNull()?.let { showTnC(true) }
            },
        )
    }
}
