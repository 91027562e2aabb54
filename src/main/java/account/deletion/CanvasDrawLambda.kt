/*
 * Fills the whole drawing area with the palette's surface colour, as a reusable draw callback.
 */
package account.deletion

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.ColorPalette

object CanvasDrawLambda : Function1<DrawScope, Unit> {

    override operator fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(color = ColorPalette.surface)
    }
}
