package app.ui.plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.formatPrice
import com.valranor.android.shared.common.domain.model.Price

/** A plan as the change plan screen shows it: its name and its monthly price. */
@Composable
fun PlanCard(name: String, iconName: String, price: Price, dynamicText: (String) -> String) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(name)
            // Formatted in the device's locale, so the same price can read differently on devices
            // with other language settings.
            Text(formatPrice(price))
        }
    }
}
