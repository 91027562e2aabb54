/*
 * Decodes an image file from disk and stores it in a Compose state holder, so composables reading
 * that state redraw with it.
 */
package app.gesture2

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

suspend fun loadBitmap(path: String, imagem: MutableState<ImageBitmap?>) {
    imagem.value = BitmapFactory.decodeFile(path).asImageBitmap()
}
