/*
 * Draws the shopping-bag screen as stateless composable pieces: the empty-bag notice, line items
 * with discount badges, warnings for unavailable products, the upsell carousel, the cutlery
 * switch, the totals block, the terms line and the checkout buttons. Most pieces get their text
 * through a `dynamicText` lambda or `BagViewModel.translate`, so each piece shows whatever
 * translation the caller supplies. User actions go back to the caller through callback parameters
 * rather than changing bag data here. Only `showCollapsibleInfo`, `showBagTotals` and
 * `showCutlerySwitch` keep local `remember` state, and that state covers display or the switch
 * position only. Several pieces clear their children's semantics and set one merged description,
 * so screen readers read each block once.
 */
package app.bag5

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bag.model.DiscountType
import app.bag.model.LineItem
import app.bag.model.NewLineItem
import androidx.compose.material.IconToggleButton as InfoToggle
import androidx.compose.material.SwitchDefaults
import app.R
import app.deposit.formatDepositPrice
import app.description.describeCustomisations
import app.menu.model.Product
import app.order.OrderBag
import app.pricing.formatSubtotal
import components.ActionButton as AddButton
import app.subscription9.ImageSource as ImageUrl
import components.LoadingIndicator
import app.subscription9.OptionCard
import components.ActionButton as PrimaryButton
import image.LoadIconImage as RemoteImage
import app.translations.StringResource
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.theme.PretColors as Palette
import app.util.formatPrice
import interaction.clickAction as rememberClickAction
import app.widgets.ProductTags
import app.ui.modifier.clickableWithLabel as trackedClickable
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton

@Composable
fun showEmptyBag(
    viewModel: BagViewModel,
) {

    // The icon has no content description, so screen readers only read the translated empty-bag
    // message.
    Row(
        modifier = Modifier.padding(16.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_basket),
            contentDescription = null,
            tint = LocalAppColors.current.secondaryContent
        )

        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = viewModel.translate(StringResource.mobile_shoppingbag_emptybag_message),
            style = LocalAppTypography.current.body.copy(color = LocalAppColors.current.secondaryContent),
        )
    }
}

/**
 * Renders one bag entry on a background tinted by its discount type and passes everything to
 * `LineItemRow`. It builds a single spoken description of the entry, which `LineItemRow` receives
 * as `accessibilityText`. `lineItem` supplies the customisations, and `newLineItem` supplies the
 * name, price, quantity and discount.
 */
@Composable
fun showLineItem(
    lineItem: LineItem,
    isAvailable: Boolean,
    isLoading: Boolean,
    isBusy: Boolean,
    dynamicText: (StringResource) -> String,
    onQuantityChange: (LineItem, Int) -> Unit,
    onEdit: (LineItem) -> Unit,
    onInfoClick: (LineItem) -> Unit,
    newLineItem: NewLineItem,
    viewModel: BagViewModel,
) {
    // Unavailable items are drawn at 70% opacity rather than hidden, so they stay visible next to
    // the remove prompt.
    val textAlpha = if (isAvailable) 1f else 0.7f

    val discountType = newLineItem.discountType
    // Picks the suffix spoken when a discount applies. MEAL_DEAL and PROMO share the promo
    // wording, COFFEE_SUB has its own, and every other type, including null, uses the reward
    // wording.
    val discountText = when (discountType) {
        DiscountType.COFFEE_SUB -> viewModel.translate(StringResource.mobile_shoppingbag_coffee_subscription_applied)
        DiscountType.MEAL_DEAL,
        DiscountType.PROMO -> viewModel.translate(StringResource.mobile_meal_deal_promoapplied_text)
        else -> viewModel.translate(StringResource.mobile_shoppingbag_reward_applied)
    }

    // Spoken description: name, customisations (if any), price and quantity
    val customisationText = describeCustomisations(lineItem.subLineItems, lineItem.attributes, null)
    // The name comes from the first entry of `newLineItem.lineItems`. When that list is empty, the
    // description starts with an empty name.
    val itemName = newLineItem.lineItems.firstOrNull()?.name ?: ""
    // Example: a name of "Latte", no customisations and a quantity of 2 gives "Latte, <formatted
    // price>, <quantity label> 2". With customisations, they go between the name and the price.
    val description =
        if (customisationText.isEmpty()) {
            "$itemName, ${formatPrice(newLineItem.linePrice)}, " +
                "${viewModel.translate(StringResource.mobile_shoppingbag_quantity_label_accessibility)} ${newLineItem.quantity}"
        } else {
            "$itemName, $customisationText, ${formatPrice(newLineItem.linePrice)}, " +
                "${viewModel.translate(StringResource.mobile_shoppingbag_quantity_label_accessibility)} ${newLineItem.quantity}"
        }
    // The discount wording is appended only when `originalPrice` is set, so an entry with a
    // discount type but no original price is described without it.
    val discountedLineItemText = description + if (newLineItem.originalPrice != null) ", $discountText" else ""

    // MEAL_DEAL entries get the meal-deal background. Every other type, including no discount,
    // uses the primary colour.
    val discountTextColor =
        if (discountType == DiscountType.MEAL_DEAL) {
            LocalAppColors.current.mealDealBackground
        } else {
            LocalAppColors.current.primary
        }

    Surface(color = discountTextColor) {
        LineItemRow(
            accessibilityText = discountedLineItemText,
            newLineItem = newLineItem,
            lineItem = lineItem,
            isAvailable = isAvailable,
            viewModel = viewModel,
            alpha = textAlpha,
            isLoading = isLoading,
            dynamicText = dynamicText,
            onEdit = onEdit,
            isBusy = isBusy,
            onQuantityChange = onQuantityChange,
            onInfoClick = onInfoClick,
        )
    }
}

/**
 * A fixed-width, 144dp rounded badge with a star icon and the promo-applied label.
 */
@Composable
fun showMealDealPromoApplied(
    viewModel: BagViewModel,
) {
    Row(
        Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(LocalAppColors.current.promoBackground)
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .width(144.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_angular_star),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = LocalAppColors.current.primary,
        )

        Spacer(modifier = Modifier.padding(2.dp))
        // The text's semantics are cleared so screen readers do not read the badge on its own. The
        // line item's description already includes the discount wording.
        Text(
            text = viewModel.translate(StringResource.mobile_meal_deal_promoapplied_text),
            modifier = Modifier.clearAndSetSemantics { },
            style = LocalAppTypography.current.label.copy(color = LocalAppColors.current.primary),
        )
    }
}

/**
 * Maps a discount type to one of three badges.
 */
@Composable
fun showDiscount(
    discountType: DiscountType, viewModel: BagViewModel,
) {
    when (discountType) {
        // These four values share the promo badge.
        DiscountType.MEAL_DEAL,
        DiscountType.PROMO,
        DiscountType.BUNDLE,
        DiscountType.PROMOTION -> showMealDealPromoApplied(
            viewModel = viewModel,
        )
        // These three membership-type values share the membership badge.
        DiscountType.COFFEE_SUB,
        DiscountType.CLUB_PRET,
        DiscountType.SUBSCRIPTION -> showMembershipApplied(
            viewModel = viewModel,
        )
        // REWARD and LOYALTY share the reward badge.
        DiscountType.REWARD,
        DiscountType.LOYALTY -> showRewardApplied(
            viewModel = viewModel,
        )
    }
}

/**
 * Unlike the promo and reward badges, this one has no fixed width, so it grows to fit its
 * translated label.
 */
@Composable
fun showMembershipApplied(
    viewModel: BagViewModel,
) {
    Row(
        Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(LocalAppColors.current.clubBackground)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_mug_react),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalAppColors.current.clubContent,
        )

        Spacer(modifier = Modifier.padding(2.dp))
        // Cleared from semantics like the other badges, so only the line item's combined
        // description is spoken.
        Text(
            text = viewModel.translate(StringResource.mobile_club_pret_applied),
            modifier = Modifier.clearAndSetSemantics { },
            style = LocalAppTypography.current.label.copy(color = LocalAppColors.current.clubContent),
        )
    }
}

/**
 * Same layout as the promo badge, but with a drink-cup icon and the reward-applied label.
 */
@Composable
fun showRewardApplied(
    viewModel: BagViewModel,
) {
    Row(
        Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(LocalAppColors.current.promoBackground)
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .width(144.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_drink_cup),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = LocalAppColors.current.primary,
        )

        Spacer(modifier = Modifier.padding(2.dp))
        Text(
            text = viewModel.translate(StringResource.mobile_club_pret_reward_applied),
            modifier = Modifier.clearAndSetSemantics { },
            style = LocalAppTypography.current.label.copy(color = LocalAppColors.current.primary),
        )
    }
}

/**
 * Shows a full error state with an image, a message and a retry button. When `errorMessage` is
 * null, the generic translated description is shown instead.
 */
@Composable
fun showErrorView(
    errorMessage: String?,
    dynamicText: (StringResource) -> String,
    onActionButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.primary)
            .padding(dimensionResource(2131166132)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_cross_deliveries),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = errorMessage
                ?: dynamicText(StringResource.mobile_errorview_description),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.bodyLarge,
        )

        Spacer(modifier = Modifier.height(8.dp))
        // The test tag lets UI tests find the retry button. The click lambda just forwards to
        // `onActionButtonClick`.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ERROR_VIEW_TRY_AGAIN_BUTTON"),
            text = dynamicText(StringResource.mobile_errorview_button_title),
            onClick = { onActionButtonClick() }
        )
    }
}

/**
 * Shows the inline warning for an unavailable entry, with a remove action that passes the whole
 * `NewLineItem` to `removeItemFromBag`.
 */
@Composable
fun showUnavailableItem(
    lineItem: NewLineItem,
    removeItemFromBag: (NewLineItem) -> Unit,
    viewModel: BagViewModel,
) {
    // These two strings override what screen readers announce for the warning label and the remove
    // button. The visible text stays the shorter translation.
    val removeText = AnnotatedString(viewModel.translate(StringResource.mobile_shoppingbag_unavailable_accessibility_remove_text))
    val removeButtonText = AnnotatedString(viewModel.translate(StringResource.mobile_shoppingbag_unavailable_accessibility_remove_button))

    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            tint = LocalAppColors.current.warningIcon,
        )

        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = viewModel.translate(StringResource.mobile_shoppingbag_product_unavailable),
            modifier = Modifier.semantics { text = removeText },
            style = LocalAppTypography.current.bodySmall.copy(color = LocalAppColors.current.warningText),
        )

        Spacer(modifier = Modifier.width(24.dp))

        // `trackedClickable` gets the label "remove" and calls `removeItemFromBag` with this
        // entry. Padding is applied after the click modifier, so the padded area is part of the
        // tap target.
        Text(
            text = viewModel.translate(StringResource.mobile_shoppingbag_item_button_unavailable_remove),
            modifier = Modifier
                .trackedClickable("remove") { removeItemFromBag(lineItem) }
                .semantics { text = removeButtonText }
                .padding(4.dp),
            style = LocalAppTypography.current.button.copy(color = LocalAppColors.current.accent),
        )
    }
}

/**
 * Shows a full-width warning strip preceded by a 16dp spacer. The spacer is emitted straight into
 * the caller's layout, so the caller's container decides its direction.
 */
@Composable
fun showUnavailableWarning(
    dynamicText: (StringResource) -> String,
) {
    val warningMsg = dynamicText(StringResource.mobile_shoppingbag_warning_unavailable)

    Spacer(modifier = Modifier.height(16.dp))
    // The column merges its children into one node whose description is the warning text. The
    // inner `Text` clears its own semantics so the message is not read twice.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .semantics(mergeDescendants = true) { contentDescription = warningMsg }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.warningBackground)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = null,
                tint = LocalAppColors.current.warningIcon,
            )

            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = warningMsg,
                modifier = Modifier.clearAndSetSemantics { },
                style = LocalAppTypography.current.bodySmall.copy(color = LocalAppColors.current.warningText),
            )
        }
    }
}

/**
 * Shows the checkout row. `onCheckoutClick(false)` comes from the main button, and
 * `onCheckoutClick(true)` comes from the Google Pay button.
 */
@Composable
fun showCheckoutButton(
    isLoading: Boolean,
    isGooglePayEnabled: Boolean,
    isEnabled: Boolean,
    allowedPaymentMethods: String,
    isOrderNow: Boolean,
    isGooglePayAvailable: Boolean,
    dynamicText: (StringResource) -> String,
    onCheckoutClick: (Boolean) -> Unit,
) {
    // Google Pay is shown beside the pay button only for a regular checkout
    val showGooglePay = isGooglePayAvailable && !isOrderNow
    // With Google Pay shown, the two buttons split the row 0.5/0.5 with 8dp on each side of the
    // gap. Without it, the main button takes the full width and has no end padding.
    val buttonWeight = if (showGooglePay) 0.5f else 1f
    val buttonEndPadding = if (showGooglePay) 8.dp else 0.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Order-now flows label the main button with the order-now text. Other flows use the pay
        // text.
        val buttonText =
            if (isOrderNow) {
                dynamicText(StringResource.mobile_home_buttons_order_now)
            } else {
                dynamicText(StringResource.mobile_shoppingbag_button_pay)
            }

        PrimaryButton(modifier = Modifier
            .weight(buttonWeight)
            .padding(end = buttonEndPadding, bottom = 8.dp),
            text = buttonText,
            enabled = isEnabled,
            isLoading = isLoading,
            onClick = { onCheckoutClick(false) },
        )

        // Availability decides whether the Google Pay button appears at all. `isGooglePayEnabled`
        // only decides whether it can be tapped.
        if (showGooglePay) {
            PayButton(
                onClick = rememberClickAction("payment") { onCheckoutClick(true) },
                allowedPaymentMethods = allowedPaymentMethods.trim(),
                modifier = Modifier
                    .weight(0.5f)
                    .padding(start = 8.dp, bottom = 8.dp),
                theme = ButtonTheme.Dark,
                type = ButtonType.Plain,
                radius = 5.dp,
                enabled = isGooglePayEnabled,
            )
        }
    }
}

/**
 * Draws one upsell card: a 240dp image, a name of at most two lines, diet tags, calories, a price,
 * an optional unavailable tag, and an add button wired to `addToBag`.
 */
@Composable
fun showUpsellProduct(
    product: Product,
    addingProductId: String,
    dynamicText: (StringResource) -> String,
    addToBag: (Product, Boolean) -> Unit,
) {
    Column {
        Box(
            modifier = Modifier
                .height(240.dp)
                .width(240.dp)
                .clip(RoundedCornerShape(2.dp))
        ) {
            RemoteImage(
                modifier = Modifier.fillMaxSize(),
                imageSource = ImageUrl(product.imageUrl),
                contentScale = ContentScale.FillWidth,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = product.name,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .width(228.dp),
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LocalAppTypography.current.title,
        )

        Spacer(modifier = Modifier.height(5.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .width(228.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The calories text is shown only when `product.calories` is non-null. It is cleared
            // from semantics, so it is not read separately.
            ProductTags(product.suitableForVegetarians, product.suitableForVegans)
            val productInfoText = product.calories
            if (productInfoText != null) {
                Text(
                    text = productInfoText,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clearAndSetSemantics { },
                    textAlign = TextAlign.Left,
                    maxLines = 3,
                    style = LocalAppTypography.current.productInfo,
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .width(228.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = product.displayPrice,
                modifier = Modifier.clearAndSetSemantics { },
                textAlign = TextAlign.Left,
                maxLines = 3,
                style = LocalAppTypography.current.productPrice,
            )
            // Unavailable products still show the add button. The extra tag only marks them.
            if (!product.isAvailable) {
                Spacer(modifier = Modifier.padding(8.dp))
                Row(
                    modifier = Modifier
                        .background(Palette.warningBackground)
                        .padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(2131231001),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 2.dp),
                        tint = Palette.warningIcon,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = dynamicText(StringResource.mobile_shoppingbag_product_unavailable),
                        color = Palette.warningText,
                        style = LocalAppTypography.current.body,
                    )
                }
            }
        }

        // Only the card whose id equals `addingProductId` is disabled and shows a spinner. For
        // example, while "p1" is being added, every other card stays enabled. `addToBag` receives
        // the product's availability flag along with the product.
        AddButton(
            text = dynamicText(StringResource.mobile_ppu_upsell_add_to_bag),
            enabled = addingProductId != product.id,
            isLoading = addingProductId == product.id,
            onClick = rememberClickAction("add to bag") { addToBag(product, product.isAvailable) },
        )
    }
}

/**
 * A confirmation panel with the remove question above a "no" card and a "yes" primary button, each
 * taking half of the row.
 */
@Composable
fun showRemoveDialog(
    onNoOptionClicked: () -> Unit,
    onYesOptionClicked: () -> Unit,
    viewModel: BagViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 24.dp, vertical = 20.dp)
    ) {
        Text(
            text = viewModel.translate(StringResource.mobile_shoppingbag_remove_dialog_message),
            style = LocalAppTypography.current.dialogText,
        )

        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            OptionCard(
                title = viewModel.translate(StringResource.mobile_shoppingbag_remove_dialog_no_button_title),
                modifier = Modifier.weight(1f),
                onClick = { onNoOptionClicked() },
            )
            Spacer(modifier = Modifier.width(24.dp))
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = viewModel.translate(StringResource.mobile_shoppingbag_remove_dialog_yes_button_title),
                onClick = { onYesOptionClicked() },
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Shows the terms sentence with the terms part coloured as a link. Tapping anywhere on the text
 * calls `onTermsAndConditionsClick`.
 */
@Composable
fun showTermsAndConditions(
    onTermsAndConditionsClick: () -> Unit,
    dynamicText: (StringResource) -> String,
) {
    val termsAndConditionsString =
        dynamicText(StringResource.mobile_shoppingbag_termsandconditions_message)
    val term =
        dynamicText(StringResource.mobile_shoppingbag_termsandconditions_button_title)
    val value =
        dynamicText(StringResource.mobile_shoppingbag_termsandconditions_accessibility_value)

    // The terms part of the sentence is highlighted and tagged as clickable
    val annotatedText = buildAnnotatedString {
        // The message and the term are joined with one space. `indexOf` finds the first occurrence
        // of the term. For example, "By paying you accept the" plus "terms" gives start 25 and end
        // 30. If the term already appears inside the message, that earlier occurrence is the one
        // styled.
        val fullText = "$termsAndConditionsString $term"
        val start = fullText.indexOf(term)
        val end = term.length + start
        append(fullText)
        addStyle(SpanStyle(color = LocalAppColors.current.accent), start, end)
        // The "clickable" annotation marks the span, but `onClick` below ignores the offset, so
        // the whole text acts as one button.
        addStringAnnotation("clickable", "", start, end)
    }

    Row(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // Semantics are replaced with the plain sentence plus a state description, so screen
        // readers announce it as one element and do not read the styled spans.
        ClickableText(
            text = annotatedText,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = "$termsAndConditionsString $term"
                stateDescription = value
            },
            style = LocalAppTypography.current.body,
            onClick = {
                onTermsAndConditionsClick()
            }
        )
    }
    // The 16dp spacer is emitted after the row, into the caller's layout.
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Shows a success strip telling the user that the pickup time changed, with `pickUpTime` inserted
 * into the message.
 */
@Composable
fun showTimeslotUpdated(
    pickUpTime: String,
    dynamicText: (StringResource) -> String,
) {
    // When the translated template is non-empty, it is formatted with `pickUpTime`. When it is
    // empty, the bundled string resource is used with the same argument. The translation is looked
    // up twice, once for the check and once for formatting.
    val message =
        if (dynamicText(StringResource.mobile_shoppingbag_timeslot_updated_message).isNotEmpty()) {
            String.format(dynamicText(StringResource.mobile_shoppingbag_timeslot_updated_message), pickUpTime)
        } else {
            stringResource(R.string.mobile_shoppingbag_timeslot_updated_message, pickUpTime)
        }

    Spacer(modifier = Modifier.height(16.dp))
    // The border is applied after the horizontal padding, so it is drawn inset by 16dp. The merged
    // semantics carry the whole message, and the inner `Text` is cleared.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(1.dp, LocalAppColors.current.divider)
            .semantics(mergeDescendants = true) { contentDescription = message }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.successBackground)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = "success_msg",
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp),
            )

            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = message,
                modifier = Modifier.clearAndSetSemantics { },
                style = LocalAppTypography.current.label.copy(color = LocalAppColors.current.successText),
            )
        }
    }
}

/**
 * An info toggle whose expanded state lives only here. Each change is reported through `onToggle`,
 * and the parent cannot set or reset that state.
 */
@Composable
fun showCollapsibleInfo(
    onToggle: (Boolean) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }

    InfoToggle(
        expanded,
        {
            // Local state is updated before the callback, so the icon redraws with the new opacity
            // in the same pass as the parent's change.
            expanded = it
            onToggle(it)
        },
    ) {
        // Full opacity marks the expanded state, and 0.6 marks collapsed.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.alpha(if (expanded) 1f else 0.6f),
        )
    }
}

/**
 * Shows the price summary. Subtotal, deposits, carrier bag and sales tax appear only when the bag
 * displays tax and both net and tax totals are present. The gross total is always shown.
 */
@Composable
fun showBagTotals(
    bag: OrderBag,
    dynamicText: (StringResource) -> String,
) {
    val bottleDepositLabel = bag.totalBottleDepositPrice
    val carrierBagLabel = bag.totalCarrierBagPrice
    val subtotal = bag.totalNet
    val salesTax = bag.totalTax
    // Drives the carrier-bag disclaimer. It starts hidden and is set only by
    // `showCollapsibleInfo`'s `onToggle`.
    var showCarrierBagDisclaimer by remember { mutableStateOf(false) }

    // `mergeDescendants = true` makes the whole totals block one accessibility node, read as one
    // unit.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .semantics(mergeDescendants = true) { }
    ) {
        Divider(color = LocalAppColors.current.divider)

        Spacer(modifier = Modifier.height(24.dp))

        // If `displayTax` is false or either total is null, the whole block down to the sales-tax
        // row is skipped and only the total row is drawn.
        if (bag.displayTax && subtotal != null && salesTax != null) {
            Row {
                Text(
                    text = dynamicText(StringResource.mobile_shoppingbag_section_subtotal_header),
                    fontWeight = FontWeight.Light,
                    style = LocalAppTypography.current.body,
                )
                // The subtotal text is built by `formatSubtotal` from the net total and the
                // bottle-deposit value together.
                Text(
                    text = formatSubtotal(subtotal, bottleDepositLabel),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.End,
                    style = LocalAppTypography.current.body,
                )
            }

            // The deposit row appears only when the deposit has a localised price. The `?: ""`
            // below covers a null deposit.
            if (bottleDepositLabel?.localisedPrice != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Row {
                    Text(
                        text = dynamicText(StringResource.mobile_order_total_bottle_deposit),
                        color = Palette.mutedText,
                        fontWeight = FontWeight.Light,
                        style = LocalAppTypography.current.bodySmall,
                    )
                    Text(
                        text = bottleDepositLabel?.let { formatDepositPrice(it) } ?: "",
                        modifier = Modifier.weight(1f),
                        color = Palette.mutedText,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.End,
                        style = LocalAppTypography.current.bodySmall,
                    )
                }
            }

            if (carrierBagLabel?.localisedPrice != null) {
                // The negative spacing draws the disclaimer and the row closer together than their
                // natural heights allow.
                Column(verticalArrangement = Arrangement.spacedBy((-5).dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy((-10).dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = dynamicText(StringResource.mobile_order_total_carrier_bag),
                            color = Palette.mutedText,
                            fontWeight = FontWeight.Light,
                            style = LocalAppTypography.current.caption,
                        )
                        // Each toggle of the info button writes straight into
                        // `showCarrierBagDisclaimer`, which shows or hides the disclaimer text
                        // below.
                        showCollapsibleInfo(onToggle = { showCarrierBagDisclaimer = it })
                        Text(
                            text = carrierBagLabel?.let { formatDepositPrice(it) } ?: "",
                            modifier = Modifier.weight(1f),
                            color = Palette.mutedText,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.End,
                            style = LocalAppTypography.current.bodySmall,
                        )
                    }
                    // When shown, the disclaimer is followed by a 16dp spacer, so the sales-tax
                    // row moves down with it.
                    if (showCarrierBagDisclaimer) {
                        Text(
                            text = dynamicText(StringResource.mobile_shoppingbag_section_carrier_bag_disclaimer),
                            color = Palette.mutedText,
                            fontWeight = FontWeight.W600,
                            textAlign = TextAlign.Start,
                            style = LocalAppTypography.current.caption,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }

            Row {
                Text(
                    text = dynamicText(StringResource.mobile_shoppingbag_section_salestax_header),
                    fontWeight = FontWeight.Light,
                    style = LocalAppTypography.current.body,
                )
                Text(
                    text = formatPrice(salesTax),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.End,
                    style = LocalAppTypography.current.body,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The total row is outside the tax condition, so it is drawn for every bag.
        Row {
            Text(
                text = dynamicText(StringResource.mobile_shoppingbag_section_total_header),
                style = LocalAppTypography.current.title,
            )
            Text(
                text = formatPrice(bag.totalGross),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = LocalAppTypography.current.title,
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * A dismissable panel with a close icon at the top end and a coloured banner explaining that
 * unavailable items must be removed.
 */
@Composable
fun showUnavailableBanner(
    onCloseClicked: () -> Unit,
    dynamicText: (StringResource) -> String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)
    ) {
        // The close icon has its own translated description, and its click is tracked with the
        // label "close" before calling `onCloseClicked`.
        Icon(
            painter = painterResource(R.drawable.ic_remove),
            contentDescription = dynamicText(StringResource.mobile_common_close_button_accessibility),
            modifier = Modifier
                .align(Alignment.End)
                .padding(4.dp)
                .trackedClickable("close") { onCloseClicked() }
                .alpha(0.8f),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.bannerBackground)
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(2131231084),
                    contentDescription = null,
                    tint = Color.Yellow,
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = dynamicText(StringResource.mobile_shoppingbag_unavailable_warning),
                    color = LocalAppColors.current.bannerText,
                    style = LocalAppTypography.current.bannerTitle,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = dynamicText(StringResource.mobile_shoppingbag_unavailable_removefrombag),
                style = LocalAppTypography.current.body,
            )
        }
    }
}

/**
 * A 100dp-high placeholder with a centred spinner, tagged so UI tests can find the upsell loading
 * state.
 */
@Composable
fun showUpsellLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .testTag("UPSELL_LOADING_VIEW"),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator()
    }
}

/**
 * Shows a titled horizontal carousel of upsell cards between two dividers. Each card uses the same
 * `addingProductId` and `addToBag`.
 */
@Composable
fun showUpsellList(
    productList: List<Product>,
    addingProductId: String,
    dynamicText: (StringResource) -> String,
    addToBag: (Product, Boolean) -> Unit,
) {
    // An empty list draws nothing at all, including no dividers and no title.
    if (productList.isEmpty()) return

    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(LocalAppColors.current.divider)
    )
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        text = dynamicText(StringResource.mobile_ppu_upsell_add_bite),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = LocalAppTypography.current.sectionTitle,
    )
    Spacer(modifier = Modifier.height(20.dp))

    LazyRow(
        modifier = Modifier.testTag("upsell_product_list"),
        contentPadding = PaddingValues(8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Items are given without keys, so the lazy row tracks cards by position in `productList`.
        items(productList) { product ->
            showUpsellProduct(
                product = product,
                addingProductId = addingProductId,
                dynamicText = dynamicText,
                addToBag = addToBag,
            )
        }
    }

    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(LocalAppColors.current.divider)
    )
    Spacer(modifier = Modifier.height(20.dp))
}

/**
 * Shows the include-cutlery switch row, but only for bags that allow cutlery and have at least one
 * line item.
 */
@Composable
fun showCutlerySwitch(
    bag: OrderBag,
    enabled: Boolean,
    onCutleryChange: (Boolean) -> Unit,
    dynamicText: (StringResource) -> String,
) {
    if (!bag.canAddCutlery || bag.lineItems.isEmpty()) return

    // The switch position is seeded once from `bag.includeCutlery`. Because `remember` has no key,
    // a later bag value does not reset it. It changes only through the row's toggle.
    var checked by remember { mutableStateOf(bag.includeCutlery) }

    // A 1dp spacer with a background is drawn as the divider above the row.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(1.dp)
            .background(LocalAppColors.current.divider)
    )

    // The whole row is the toggle target, with switch semantics. `enabled` controls both the row
    // and the switch's look. Each tap flips local state, then reports the new value.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = {
                    checked = it
                    onCutleryChange(it)
                },
            )
            .padding(16.dp)
            .testTag("cutlery_switch"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = dynamicText(StringResource.mobile_shoppingbag_utensils_text),
            style = LocalAppTypography.current.body,
        )
        // `onCheckedChange` is null, so the switch only displays state. Taps go to the row's
        // `toggleable`, and each tap is handled once.
        Switch(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = SwitchDefaults.colors(),
        )
    }
}

/**
 * Shows the order section header. A non-null `heading` replaces the translated default.
 */
@Composable
fun showOrderHeader(
    heading: String? = null,
    dynamicText: (StringResource) -> String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.headerBackground)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = heading ?: dynamicText(StringResource.mobile_shoppingbag_section_order_header),
            style = LocalAppTypography.current.body,
        )
    }
}
