/*
 * Draws one allergen entry as a padded column on the surface colour. From top to bottom it shows
 * an icon, an optional warning line, the allergen name and a tappable link line that calls
 * onClick.
 */
package app.di4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.modifier.clickableWithLabel
import app.ui.text.BodyText

@Composable
fun allergenRow(allergenName: String, showWarning: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.surface)
            .padding(16.dp)
    ) {
        // With a null content description, screen readers skip the icon.
        Icon(
            painter = painterResource(id = 2131231038),
            contentDescription = null,
            tint = LocalAppColors.current.primaryText
        )
        // The warning text appears above the name only when showWarning is true.
        if (showWarning) {
            BodyText(stringResource(2131952381))
        }
        BodyText(allergenName)
        val linkText = stringResource(2131952386)
        // Only the link line is clickable. Its Button role makes accessibility services announce
        // it as a button, and a tap runs onClick.
        BodyText(
            linkText,
            Modifier
                .clickableWithLabel("allergen") { onClick() }
                .semantics { role = Role.Button },
            LocalAppColors.current.primaryText
        )
    }
}
