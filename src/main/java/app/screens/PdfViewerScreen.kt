/*
 * Shows a PDF from the app's files directory, rendered by drawPdfSection at the screen's width in
 * pixels, or a non-retryable error when the file is absent. One input stream is opened per file
 * and closed when the screen leaves composition or the file changes.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.gesture2.drawPdfSection
import components.ErrorScreen
import java.io.File
import java.io.FileInputStream

/**
 * The invoice PDF viewer (PdfViewerDestination): the file the invoice download wrote to the app's
 * files (`app.invoice.InvoiceWriter`), its pages rendered one under the other.
 */
@Composable
fun PdfViewerScreen(modifier: Modifier = Modifier, navHostController: NavController, fileName: String = "") {
    val context = LocalContext.current
    // An empty fileName falls back to the fixed invoice name; any other name is resolved under
    // filesDir as given.
    val file = File(context.filesDir, fileName.ifEmpty { "pret_cs_invoice.pdf" })
    if (!file.exists()) {
        ErrorScreen(modifier, retryEnabled = false)
        return
    }
    // Screen width in dp converted to pixels: for example, 360 dp at a density of 3 gives 1080 px.
    val width = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
    val stream = remember(file) { FileInputStream(file) }
    DisposableEffect(stream) { onDispose { stream.close() } }
    drawPdfSection(
        modifier = modifier,
        width = width,
        stream = stream,
        dynamicText = {},
        backgroundColor = Color.LightGray,
        progressCallback = { _, _, _ -> },
    )
}
