package app.barcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** The QR code of [text], black modules on white, one pixel a module (scaled without smoothing when drawn). */
@Composable
fun rememberBarcodePainter(text: String): Painter = remember(text) {
    // FilterQuality.None scales with nearest-neighbour, keeping module edges sharp rather than
    // blurred.
    BitmapPainter(qrCodeBitmap(text), filterQuality = androidx.compose.ui.graphics.FilterQuality.None)
}

/** The QR code of [text] as a bitmap with a one-module quiet zone. */
fun qrCodeBitmap(text: String): ImageBitmap {
    // Width and height 0 give the smallest matrix: one cell a module plus a quiet zone of 1 each
    // side. A 21-module code gives 23×23.
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 1))
    // Row-major, the order createBitmap reads: with width 23, i = 50 is column 4, row 2.
    val pixels = IntArray(matrix.width * matrix.height) { i ->
        if (matrix.get(i % matrix.width, i / matrix.width)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
}
