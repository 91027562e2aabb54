/*
 * Lays out the order-now page as one scrolling, padded column: the title, the body, then one
 * button for each entry of content.items, in list order. It keeps no state; a tap sends onAction
 * an OnOrderOptionSelected wrapping that option.
 */
package content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.ordernow.UiOrderNowScreen
import app.shop.event.OnOrderOptionSelected

/** The order-now page: its title and body, then one button per way to order, which reports the option picked. */
@Composable
fun OrderNowContent(modifier: Modifier, content: UiOrderNowScreen, onAction: (Any?) -> Unit) {
    // verticalScroll comes before padding, so the 24dp padding lies inside the scrolled content
    // and scrolls with it.
    Column(modifier.verticalScroll(rememberScrollState()).padding(24.dp)) {
        Text(content.title)
        Text(content.body)
        content.items.forEach { option ->
            OutlinedButton(onClick = { onAction(OnOrderOptionSelected(option)) }) {
                Column {
                    Text(option.title)
                    // An option without a description shows only its title.
                    option.description?.let { Text(it) }
                }
            }
        }
    }
}
