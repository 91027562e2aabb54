/*
 * Builds the customisation part of a product screen. Up to four categories are shown in a fixed
 * order: Toppers, Extras, Syrups, then Toppings. Each product in a category becomes either a
 * quantity stepper or a checkbox or radio row. Whether an item is selected, and its quantity, is
 * worked out on every recomposition by matching product skus against the passed-in productOptions
 * list, so these composables keep no state of their own. Every user action is passed up through
 * the handler lambdas, and the caller is expected to update productOptions so the next
 * recomposition shows the change.
 */
package app.callbacks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.R
import app.barista.ProductOption
import app.menu.model.CustomisationType
import app.menu.model.Product
import app.menu.model.getCustomisationOption
import app.ui.modifier.clickableWithLabel
import app.theme.ColorPalette
import theme.PretTheme
import app.theme.pretCheckboxColors
import app.translations.StringResource

/**
 * The default getString is wrapped in remember so the same lambda instance survives recomposition;
 * with this default, every label is just the resource key's toString(). Categories that
 * getCustomisationOption returns as null are dropped by listOfNotNull, so a product with no syrups
 * simply has no Syrups block.
 */
@Composable
fun ProductCustomisationsSection(
    product: Product,
    productOptions: List<ProductOption>,
    handleToppersSelection: (Product?) -> Unit,
    handleOptionSelection: (Product, Boolean) -> Unit,
    handleInformationIconClick: (Product) -> Unit,
    handleQuantityChange: (Product, Int) -> Unit,
    getString: (StringResource) -> String = remember { { key: StringResource -> key.toString() } },
) {
    val categories = listOfNotNull(
        product.getCustomisationOption(CustomisationType.Toppers),
        product.getCustomisationOption(CustomisationType.Extras),
        product.getCustomisationOption(CustomisationType.Syrups),
        product.getCustomisationOption(CustomisationType.Toppings),
    )

    categories.forEach { category ->
        val label = category.label ?: ""
        val products = category.products
        val type = category.type

        Text(
            text = label,
            style = PretTheme.typography.headline3Bold,
            modifier = Modifier.testTag("extras_section"),
        )
        CategorySubheader(type, getString)

        // Skus of this category's products that are currently chosen
        val selectedIds = products.map { it.sku }
            .intersect(productOptions.map { it.product.sku }.toSet())

        // This is reassigned to the same selectedIds.isEmpty() value on each pass. After the loop
        // it is true when nothing in the category is chosen. For a category with no products the
        // loop never runs and it stays false.
        var isLastNoneSelected = false
        products.forEachIndexed { index, currentProduct ->
            val productId = currentProduct.sku
            val selected = productId in selectedIds

            // The toppers subtitle appears once, above the first topper only.
            if (type == CustomisationType.Toppers && index == 0) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = getString(StringResource.mobile_pdp_customisation_toppers_subtitle),
                        style = PretTheme.typography.subtitle2,
                    )
                }
            }

            // A maxQty above 1 switches the product from a select row to a stepper. Its quantity
            // comes from the matching option, or 0 if none matches.
            if (currentProduct.maxQty > 1) {
                // find takes the first option with this sku if several match.
                val selectedOption = productOptions.find { it.product.sku == currentProduct.sku }
                QuantityStepper(
                    product = currentProduct,
                    quantity = selectedOption?.quantity ?: 0,
                    onQuantityChange = handleQuantityChange,
                    resolve = getString,
                )
            } else {
                val multiSelect = category.multiSelect
                val isLast = index == products.lastIndex
                // The info row is shown for Toppers and Extras but not for Syrups or Toppings.
                val showInformationIcon =
                    type != CustomisationType.Syrups && type != CustomisationType.Toppings
                OptionRow(
                    product = currentProduct,
                    multiSelect = multiSelect,
                    selected = selected,
                    isLast = isLast,
                    showInformationIcon = showInformationIcon,
                    onSelect = handleToppersSelection,
                    onSelectOption = handleOptionSelection,
                    onInfo = handleInformationIconClick,
                    resolve = getString,
                )
            }

            isLastNoneSelected = selectedIds.isEmpty()
        }

        // Only single-select Toppers get an explicit "none" choice. It calls
        // handleToppersSelection with null, and its radio is on when no topper in the category is
        // chosen.
        if (!category.multiSelect && type == CustomisationType.Toppers) {
            NoneOptionRow(handleToppersSelection, isLastNoneSelected)
        }
    }
}

/**
 * Only Syrups gets a subheader and trailing spacer; every other type draws nothing here.
 */
@Composable
fun CategorySubheader(
    type: CustomisationType,
    resolve: (StringResource) -> String,
) {
    when (type) {
        CustomisationType.Syrups -> {
            Text(
                text = resolve(StringResource.mobile_pdp_barista_flavours_subheader),
                style = PretTheme.typography.subtitle2,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_03)))
        }

        else -> Unit
    }
}

/**
 * Draws one selectable product line. The whole row is merged into a single accessibility node, and
 * an optional diet, calories and info line sits beneath it.
 */
@Composable
fun OptionRow(
    product: Product,
    multiSelect: Boolean,
    selected: Boolean,
    isLast: Boolean,
    showInformationIcon: Boolean,
    onSelect: (Product?) -> Unit,
    onSelectOption: (Product, Boolean) -> Unit,
    onInfo: (Product) -> Unit,
    resolve: (StringResource) -> String,
) {
    val price = product.price
    val calories = product.calories
    // Vegan is checked first, so a product flagged both vegan and vegetarian shows only the vegan
    // icon and title.
    val (dietIcon, dietText) = when {
        product.suitableForVegans -> R.drawable.ic_vegan_diet_icon to resolve(
            StringResource.mobile_pdpextrainfo_vegan_title,
        )

        product.suitableForVegetarians -> R.drawable.ic_vegetarian_diet_icon to resolve(
            StringResource.mobile_pdpextrainfo_vegetarians_title,
        )

        else -> null to null
    }

    // A zero cent amount shows the "free" string instead of a formatted price.
    val priceLabel = if (price.centAmount == 0) {
        resolve(StringResource.mobile_common_free)
    } else {
        price.localisedPrice
    }

    val dietPrefix = dietText?.let { "$it. " }.orEmpty()
    val caloriesSuffix = calories?.takeIf { it.isNotBlank() }?.let { "$it. " }.orEmpty()
    // For example, a selected vegan item with calories "50 kcal" is read as "Selected. <name>.
    // <vegan title>. 50 kcal. <price>.". Blank calories and a missing diet are dropped from the
    // string. The Selected/Unselected prefix is fixed English and does not go through resolve.
    val rowDescription = "${if (selected) "Selected. " else "Unselected. "}${product.name}. $dietPrefix" +
        "$caloriesSuffix$priceLabel."

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Spacer(Modifier.height(16.dp))
        // The clickable role follows multiSelect so screen readers announce a checkbox or a radio
        // button. A multi-select tap sends the flipped state, while a single-select tap always
        // sends the product, even if it is already selected.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    role = if (multiSelect) Role.Checkbox else Role.RadioButton,
                    onClick = {
                        if (multiSelect) onSelectOption(product, !selected) else onSelect(product)
                    },
                )
                .semantics(mergeDescendants = true) {
                    contentDescription = rowDescription
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Child semantics are cleared so only the row's merged contentDescription is read, not
            // the name and price a second time.
            Text(
                text = product.name,
                modifier = Modifier
                    .weight(2f)
                    .clearAndSetSemantics { },
                style = PretTheme.typography.subtitle2,
            )
            Spacer(Modifier.width(12.dp))
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clearAndSetSemantics { },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = priceLabel,
                    modifier = Modifier.clearAndSetSemantics { },
                    style = PretTheme.typography.subtitle2,
                )
                Spacer(Modifier.width(8.dp))
                if (multiSelect) {
                    // onCheckedChange is null, so the checkbox is only a visual indicator and the
                    // row's clickable handles taps. The RadioButton below works the same way.
                    Checkbox(
                        checked = selected,
                        onCheckedChange = null,
                        modifier = Modifier.testTag("multiselect_checkbox"),
                        colors = pretCheckboxColors(),
                    )
                } else {
                    RadioButton(
                        selected = selected,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = PretTheme.colors.pretRed700,
                            unselectedColor = PretTheme.colors.gray500,
                        ),
                        modifier = Modifier.testTag("single_select_radio_button"),
                    )
                }
            }
        }

        if (showInformationIcon) {
            Spacer(Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The diet and calories are merged into one node so they are read together,
                // separate from the info icon.
                Row(
                    modifier = Modifier.semantics(mergeDescendants = true) { },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    dietIcon?.let { icon ->
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = dietText.toString(),
                            tint = ColorPalette.deepGreen,
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    // Unlike the row description, blank calories are still rendered here as an
                    // empty text with its spacing.
                    calories?.let {
                        Text(
                            text = calories,
                            modifier = Modifier.padding(vertical = 4.dp),
                            style = PretTheme.typography.subtitle2,
                        )
                        Spacer(Modifier.width(12.dp))
                    }
                }
                // The icon has no contentDescription of its own; tapping it calls onInfo with this
                // product.
                Icon(
                    painter = painterResource(R.drawable.ic_extras_information),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("option_info_icon")
                        .clickableWithLabel("item info") { onInfo(product) },
                    tint = PretTheme.colors.pretRed700,
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // The last row skips its divider; for single-select Toppers, NoneOptionRow draws its own
        // divider above it.
        if (!isLast) {
            Divider(
                color = PretTheme.colors.gray100,
            )
        }
    }
}

/**
 * Draws a name, price and plus/minus control for products that can be added more than once. It
 * reports the new quantity through onQuantityChange and leaves the caller to store it.
 */
@Composable
fun QuantityStepper(
    product: Product,
    quantity: Int,
    onQuantityChange: (Product, Int) -> Unit,
    resolve: (StringResource) -> String,
) {
    val perItemLabel = resolve(StringResource.mobile_pdp_barista_options_each)
    // For example, a localised price of "0.50" and an "each" label give "0.50 each".
    val itemPrice = "${product.price.localisedPrice} $perItemLabel"
    val decreaseLabel = resolve(StringResource.mobile_pdp_quantiy_decrease_accessibility)
    val increaseLabel = resolve(StringResource.mobile_pdp_quantiy_increase_accessibility)
    val quantityAccessibilityLabel =
        resolve(StringResource.mobile_shoppingbag_quantity_label_accessibility) + " " + quantity
    // At the limit the plus icon turns grey; the clickable below is disabled by the same quantity
    // < maxQty check. For example, with maxQty 3 and quantity 3, the plus stops responding.
    val increaseTint = if (quantity < product.maxQty) {
        PretTheme.colors.pretRed700
    } else {
        PretTheme.colors.gray300
    }

    Spacer(Modifier.height(16.dp))
    Row(
        modifier = Modifier.testTag("multiple_qty_extra_section"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = product.name,
            modifier = Modifier
                .weight(1f)
                .semantics {
                    // The name text carries the full spoken summary of name, unit price and
                    // current quantity, because the price and count texts clear their own
                    // semantics.
                    contentDescription = "${product.name} $itemPrice $quantityAccessibilityLabel"
                },
            style = PretTheme.typography.subtitle2,
        )
        Spacer(Modifier.width(12.dp))
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = itemPrice,
                modifier = Modifier.clearAndSetSemantics { },
                style = PretTheme.typography.subtitle2,
            )
            Spacer(Modifier.width(8.dp))

            // The minus button and count are hidden at zero, so this control cannot send a
            // quantity below 0. Pressing minus at 1 sends 0, and the minus then disappears.
            if (quantity > 0) {
                Icon(
                    painter = painterResource(R.drawable.ic_info_round_icon),
                    contentDescription = decreaseLabel,
                    modifier = Modifier
                        .clickableWithLabel("reduce quantity") {
                            onQuantityChange(product, quantity - 1)
                        }
                        .testTag("multiple_minus"),
                    tint = PretTheme.colors.pretRed700,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "$quantity",
                    modifier = Modifier.clearAndSetSemantics { },
                    style = PretTheme.typography.headline3Bold,
                )
                Spacer(Modifier.width(8.dp))
            }

            Icon(
                painter = painterResource(R.drawable.ic_add_new_icon),
                contentDescription = increaseLabel,
                modifier = Modifier
                    .clickable(enabled = quantity < product.maxQty) {
                        onQuantityChange(product, quantity + 1)
                    }
                    .testTag("multiple_plus"),
                tint = increaseTint,
            )
        }
    }

    Spacer(Modifier.height(12.dp))
    // Unlike OptionRow, the stepper always ends with a divider, whether or not it is the last
    // item.
    Divider(
        color = PretTheme.colors.gray100,
    )
}

/**
 * This label comes from stringResource directly, not from the resolve lambda the other rows use.
 */
@Composable
fun NoneOptionRow(
    onSelect: (Product?) -> Unit,
    selected: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Divider(
            color = PretTheme.colors.gray100,
        )
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.RadioButton) { onSelect(null) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.mobile_pdp_customisation_no_toppers),
                modifier = Modifier.weight(2f),
                style = PretTheme.typography.subtitle1Bold,
            )
            Spacer(Modifier.width(12.dp))
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = selected,
                    onClick = null,
                    modifier = Modifier.testTag("none_radio_button"),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = PretTheme.colors.pretRed700,
                    ),
                )
            }
        }
        Spacer(Modifier.height(12.dp))
    }
}
