/*
 * Builds two composable bodies as lambdas with receivers, so callers run them inside an
 * AnimatedVisibility or BoxWithConstraints scope. documentPanelContent stacks a header over a
 * scrolling, padded column that holds the document body. pdfPageContent streams a file into
 * PdfViewer and copies the viewer's progress callback into three MutableState holders owned by the
 * caller. Reading isLoading then shows a progress bar and page counter over the viewer. With a
 * null file, no viewer is built and navController.e() is called instead.
 */
package app.map

import G.c_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.document.DocumentContent
import app.header.ScreenHeader
import app.pdf.PdfViewer
import app.theme.ThemeLocals
import java.io.File
import java.io.FileInputStream
import x2.A_2

/**
 * Nothing is composed until the returned lambda runs in an AnimatedVisibilityScope.
 */
fun documentPanelContent(
    navController: A_2,
    title: String,
    onBack: () -> Unit,
    scrollState: ScrollState,
    content: DocumentContent?,
    onAction: (Any?) -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = c_2.f(Modifier.fillMaxSize())
            .background(ThemeLocals.LocalColors.current.background)
    ) {
        ScreenHeader(navController, 2131952468, title, true, onBack = onBack)
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            // A null content leaves the scrolling area blank below the header.
            if (content != null) {
                ContentBody(content, onAction)
            }
        }
    }
}

fun pdfPageContent(
    file: File?,
    onPdfEvent: (Any?) -> Unit,
    isLoading: MutableState<Boolean>,
    loadedPages: MutableState<Int?>,
    totalPages: MutableState<Int?>,
    navController: A_2,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val widthPx = with(LocalDensity.current) { maxWidth.toPx() }.toInt()
    file?.let {
        // One stream is kept per file across recompositions, passed straight to PdfViewer, and
        // closed when it leaves composition.
        val stream = remember(it) { FileInputStream(it) }
        // Keyed on the stream, so a new file disposes this effect and closes the previous stream.
        DisposableEffect(stream) {
            onDispose { stream.close() }
        }
        val background = ThemeLocals.LocalColors.current.background
        // Unkeyed, so one callback instance is kept for this composition, writing into the holders
        // that were passed in first.
        val onProgress = remember {
            { loading: Boolean, loaded: Int?, total: Int? ->
                isLoading.value = loading
                loadedPages.value = loaded
                totalPages.value = total
            }
        }
        // widthPx is the maximum width from BoxWithConstraints, converted to pixels.
        PdfViewer(
            Modifier.fillMaxSize(),
            widthPx,
            stream,
            onPdfEvent,
            background,
            Color.Transparent,
            null,
            null,
            onProgress
        )
        // Reading the state here recomposes this block on each progress update, which shows or
        // hides the overlay.
        if (isLoading.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                // Fraction of pages loaded so far; 0 until both counts are known
                val progress = if (loadedPages.value != null && totalPages.value != null) {
                    // For example, 3 loaded of 12 total gives 0.25.
                    loadedPages.value!!.toFloat() / totalPages.value!!
                } else {
                    0f
                }
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp)
                )
                // Unknown counts print as a dash, as in "- pages loaded/- total pages".
                Text(
                    text = "${loadedPages.value ?: "-"} pages loaded/${totalPages.value ?: "-"} total pages",
                    modifier = Modifier.align(Alignment.End)
                        .padding(top = 5.dp)
                        .padding(horizontal = 30.dp)
                )
            }
        }
    } ?: navController.e()
}
