/*
 * Holds two icon font families loaded from font resources. Compose picks the closest weight that a
 * family has, so standardIcons, which holds one Bold font, serves every requested weight with that
 * font.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object ActionIcons {

    val standardIcons: FontFamily = FontFamily(

        listOf(

            Font(
                2131296271,
                FontWeight.Bold
            )

        )

    )

    /**
     * Holds Normal (the Font default), Medium and Bold faces, so a request for any other weight
     * takes the nearest of these three.
     */
    val extendedIcons: FontFamily = FontFamily(

        listOf(

            Font(
                2131296269
            ),

            Font(
                2131296270,
                FontWeight.Medium
            ),

            Font(
                2131296268,
                FontWeight.Bold
            )

        )

    )

}
