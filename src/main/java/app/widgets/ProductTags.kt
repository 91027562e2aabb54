package app.widgets

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R

/** A product's diet tag: the vegan icon, else the vegetarian one, else nothing. */
@Composable
fun ProductTags(vegetarian: Boolean, vegan: Boolean) {
    // Vegan is checked first, so a product flagged both ways shows only the vegan icon. The icons
    // are decorative and carry no description.
    when {
        vegan -> Image(painterResource(R.drawable.ic_vegan_diet_icon), contentDescription = null)
        vegetarian -> Image(painterResource(R.drawable.ic_vegetarian_diet_icon), contentDescription = null)
    }
}
