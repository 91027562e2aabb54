/*
 * Draws a category's products as one lazy list, grouping them under a header row for each
 * subcategory, with a clickable row for each product showing its name and price. Only elements
 * that are SubcategorySection are used.
 */
package app.menu.products

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.menu.model.Product
import app.menu.model.SubcategorySection
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource

/**
 * A category's products, one section a subcategory: the section's name (and sub-heading) takes
 * one list position before its products, as [SubcategorySection.index] counts them, so the tabs
 * can scroll [listState] to a section. A product opens with its sku.
 */
@Composable
fun SubcategoryProductList(
    sections: List<*>,
    modifier: Modifier,
    listState: LazyListState,
    onError: (StringResource) -> Any?,
    onProductClick: (String, Product) -> Unit,
) {
    // The caller owns the list state, so anything else holding it can read or scroll this list.
    LazyColumn(modifier.fillMaxWidth(), state = listState) {
        // Elements of any other type are skipped, so an empty or mismatched list draws an empty
        // column.
        sections.filterIsInstance<SubcategorySection>().forEach { section ->
            item(key = "section-" + section.id) {
                Column(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                    // A section without a name still gets its header item, with an empty title.
                    Text(section.name.orEmpty(), style = LocalAppTypography.current.subtitle1Bold)
                    // A null sub-heading only drops this line: the header still takes exactly one
                    // list position.
                    section.subHeading?.let { Text(it, style = LocalAppTypography.current.body2) }
                }
            }
            // Keys join the section id and the product id, so one product in two sections gets two
            // keys. A product listed twice in one section would repeat a key, which LazyColumn
            // does not allow.
            items(section.products, key = { section.id + "-" + it.id }) { product ->
                Column(Modifier.fillMaxWidth().clickable { onProductClick(product.sku, product) }) {
                    Row(Modifier.fillMaxWidth().padding(16.dp)) {
                        // Weight 1f gives the name the remaining width and pushes the price to the
                        // row's end.
                        Text(product.name, Modifier.weight(1f), style = LocalAppTypography.current.body1)
                        Text(product.displayPrice, style = LocalAppTypography.current.body2)
                    }
                    // Every product, the last one included, gets a divider under it.
                    Divider(color = LocalAppColors.current.divider, thickness = 1.dp)
                }
            }
        }
    }
}
