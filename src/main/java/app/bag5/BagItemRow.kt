/*
 * Draws one bag line in Compose: a header with quantity, name and prices, then a detail block
 * chosen by discount type, then a footer that either edits the line or lists its contents, then a
 * divider. Most values come from the NewLineItem; only options and extras come from the LineItem2.
 * Changes are reported through the callbacks rather than applied here, so the caller owns the
 * quantity, edit and selection state. Screen readers get the row through key, because the header
 * and its texts clear their own semantics.
 */
package app.bag5

import app.bag.components.ProductOptionsList
import app.bag.model.DiscountType
import app.bag.model.LineItem2
import app.bag.model.NewLineItem
import app.components.QuantityStepper
import app.components.StepperSize
import app.shared.common.formatPrice
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.theme.PretColors
import app.translations.StringResource
import app.ui.modifier.applyScreenPadding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.launchdarkly.sdk.android.O_2

/**
 * key becomes the column's content description. editable chooses between the stepper and the
 * product list, allowChangeQuantity only enables the stepper, and isEnabled is the stepper's
 * checked value.
 */
@Composable
 fun BagItemRow(
     key: String,
     lineItem: NewLineItem,
     product: LineItem2,
     editable: Boolean,
     bagViewModel: BagViewModel,
     screenPadding: Float,
     allowChangeQuantity: Boolean,
     onQuantityChange: (Int) -> Unit,
     onEdit: (NewLineItem) -> Unit ,
     isEnabled: Boolean,
     onSelectionChanged:  (Boolean, NewLineItem) -> Unit,
     onInfoClick: (String) -> Unit
 ) {
     val productName = lineItem.name
     val productPrice = lineItem.originalPrice
     val includedProducts = lineItem.lineItems
     val discountType = lineItem.discountType
     val productQuantity = lineItem.quantity
    val bodyTextStyle = LocalPretTypography.current.body

    // Convert product name to lowercase
    val formattedProductName =  productName.let { if (it.isNotEmpty()) it.lowercase() else "" }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = key }
            .padding(16.dp)
    ) {
        // Product Name
        Row(modifier = Modifier.clearAndSetSemantics { }, verticalAlignment = Alignment.Top) {
                // An empty label means no translated template was found, which makes the text
                // below use the string resource instead.
                var quantityLabel = ""
                if (productName.isNotEmpty()) {
                    // Quantity prefix, from the translated template when one exists
                    if (bagViewModel.getTranslation(StringResource.mobile_shoppingbag_quantity_label_accessibility).isNotEmpty()) {
                        // The translation serves as a format template with the quantity as its
                        // only argument, so it needs exactly one placeholder that accepts an
                        // integer.
                        quantityLabel = String.format(
                            bagViewModel.getTranslation(StringResource.mobile_shoppingbag_quantity_label_accessibility),
                            productQuantity
                        )
                    }
                    // The trailing space keeps the quantity apart from the name drawn next to it.
                    Text(
                        text = (if (quantityLabel.isEmpty()) stringResource(2131952448, productQuantity) else quantityLabel) + " ",
                        modifier = Modifier.clearAndSetSemantics { }.applyScreenPadding(screenPadding),
                        style = bodyTextStyle
                    )
                    // weight(1f) gives the name whatever width is left, which keeps both prices
                    // pushed to the row's end.
                    Text(
                        text =   O_2.C(formattedProductName),
                        modifier = Modifier.clearAndSetSemantics { }.weight(1f).applyScreenPadding(screenPadding),
                        style = bodyTextStyle
                    )
                }
                 else {
                    // A line without a name of its own is labelled with its first included item's
                    // name, or with nothing when there are no included items.
                    Text(
                        text = lineItem.lineItems.firstOrNull()?.name ?: "",
                        modifier = Modifier.clearAndSetSemantics { }.weight(1f).applyScreenPadding(screenPadding),
                        style = bodyTextStyle
                    )
                }

                Spacer(modifier = Modifier.width(24.dp))

                // Original price, struck through
                if (productPrice != null) {
                    // The original price is drawn only when present. It is struck through and
                    // carries the ORIGINAL_PRICE test tag for UI tests.
                    Text(
                        text = formatPrice(productPrice,0,3),
                        modifier = Modifier.padding(end = 8.dp).clearAndSetSemantics { }.testTag("ORIGINAL_PRICE"),
                        textAlign = TextAlign.End,
                        style = bodyTextStyle.copy(textDecoration = TextDecoration.LineThrough)
                    )
                }

                // Line price, coloured by discount type when there is an original price
                val priceColor = if (productPrice != null) {
                    // For example, a PROMOTION line with an original price shows its line price in
                    // errorRed, while a LOYALTY or SUBSCRIPTION line uses memberPrice. With no
                    // original price, every type falls back to textPrimary.
                    when (discountType) {
                        DiscountType.LOYALTY -> PretColors.memberPrice
                        DiscountType.MEAL_DEAL, DiscountType.BUNDLE -> PretColors.errorRed
                        DiscountType.SUBSCRIPTION -> PretColors.memberPrice
                        DiscountType.PROMOTION -> PretColors.errorRed
                        else -> PretColors.textPrimary
                    }
                } else {
                    PretColors.textPrimary
                }
                Text(
                     text= formatPrice(lineItem.linePrice,0,3),
                    modifier = Modifier.applyScreenPadding(screenPadding).clearAndSetSemantics { },
                    textAlign = TextAlign.End,
                    style = bodyTextStyle.copy(color = priceColor)
                )
        }

        // Meal deals pass their included products and quantity, and other named lines pass their
        // nested lines and quantity. Unnamed lines instead list the product's options and extras,
        // editable or not.
        when (discountType) {
            DiscountType.MEAL_DEAL -> O_2.b(includedProducts, productQuantity)
            else -> if (productName.isNotEmpty()) {
                O_2.l(lineItem.lineItems, lineItem.quantity, 26)
            } else {
                ProductOptionsList(product.options, product.extras, editable)
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            if (editable) {
                // mergeDescendants turns the stepper into one accessibility node. minQuantity 0
                // lets the user step down to zero, and onCheckedChange passes the new checked
                // value together with this line.
                QuantityStepper(
                    modifier = Modifier.width(100.dp).semantics(mergeDescendants = true) { },
                    quantity = lineItem.quantity,
                    minQuantity = 0,
                    enabled = allowChangeQuantity,
                    size = StepperSize.Small,
                    onQuantityChange = onQuantityChange,
                    onEdit = { onEdit(lineItem) },
                    checked = isEnabled,
                    onCheckedChange = { onSelectionChanged(it, lineItem) }
                )
                // The discount badge appears only beside the stepper, and only when the line has a
                // discount type.
                if (discountType != null) {
                    DiscountBadge(discountType, bagViewModel)
                }
            } else {
                // Read-only rows show ProductListSection instead of a stepper and pass onInfoClick
                // through to it.
                ProductListSection(lineItem, onInfoClick, bagViewModel)
            }
        }

    }

    // The divider is emitted after the column rather than inside it, so the column's padding does
    // not apply to it.
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = LocalPretColors.current.textLightGrey
    )
}
