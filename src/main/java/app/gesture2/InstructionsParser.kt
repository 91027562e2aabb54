/*
 * Draws one page bitmap at full width and lets pinch and pan gestures move it. The composable owns
 * the remembered float states and hands them, with the list state and a coroutine scope, to one
 * GestureCollector, whose pointers() runs inside pointerInput. The graphics layer reads scale and
 * offsets back at draw time, so whatever the collector writes to them moves the image.
 */
package app.gesture2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

/**
 * One rendered PDF page that pinches to zoom and pans while zoomed; [GestureCollector] reads the
 * gestures and holds the list's scrolling while a page is zoomed.
 */
@Composable
fun InstructionsParser(image: ImageBitmap, lazyState: LazyListState) {
    val scope = rememberCoroutineScope()
    // Scale starts at 1, the page's unzoomed size; the collector holds these same state instances.
    val scale = remember { mutableFloatStateOf(1f) }
    val offsetX = remember { mutableFloatStateOf(1f) }
    val offsetY = remember { mutableFloatStateOf(1f) }
    val rotation = remember { mutableFloatStateOf(0f) }
    // remember without keys builds the collector once, so an image or lazyState passed in later
    // still goes to the first collector.
    val gestures = remember { GestureCollector(scale, lazyState, offsetX, offsetY, rotation, scope) }
    Image(
        bitmap = image,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) { with(gestures) { pointers() } }
            .graphicsLayer {
                // Both axes take the same factor, so the page keeps its proportions while zoomed.
                scaleX = scale.floatValue
                scaleY = scale.floatValue
                translationX = offsetX.floatValue
                translationY = offsetY.floatValue
            },
    )
}
