package app.dispatch3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.detail.state.DetailEvent
import app.detail.state.OnCtaClick
import app.ui.model.UiPageCta
import app.ui.model.UiSubscriptionPlanSelector

/**
 * A detail page's subscription plan selector: its title and description, then each plan with its
 * price and features; with [UiSubscriptionPlanSelector.showPlanButtons] and an [onEvent], each plan
 * has its button, which acts as the page's call to action of the plan's action.
 */
@Composable
fun SubscriptionPlansSection(section: UiSubscriptionPlanSelector, onEvent: ((DetailEvent) -> Any?)?) {
    Column(Modifier.padding(top = 8.dp)) {
        Text(section.title, style = MaterialTheme.typography.titleMedium)
        section.description?.let { Text(it) }
        section.plans.forEach { plan ->
            Column(Modifier.padding(top = 8.dp)) {
                // The title description is read in place of the plan's visible title.
                Text(plan.title, Modifier.semantics { contentDescription = plan.titleDescription }, style = MaterialTheme.typography.titleSmall)
                // Nulls are skipped; the order subtitle, price, features description is fixed.
                listOfNotNull(plan.subTitle, plan.price, plan.featuresDescription).forEach { Text(it) }
                plan.features.forEach { Text(it) }
                plan.additionalFeaturesTitle?.let { Text(it) }
                plan.additionalFeatures.forEach { Text(it) }
                // Both are needed: with a null onEvent the buttons stay hidden even when the
                // section asks for them.
                if (section.showPlanButtons && onEvent != null) {
                    // Wraps the plan as a UiPageCta (id, null, label, action), so a plan button
                    // acts as a page call to action.
                    Button(onClick = { onEvent(OnCtaClick(UiPageCta(plan.id, null, plan.buttonLabel, plan.buttonAction))) }) { Text(plan.buttonLabel) }
                }
                // The disclaimer comes last, under the plan's button.
                plan.disclaimer?.let { Text(it) }
            }
        }
    }
}
