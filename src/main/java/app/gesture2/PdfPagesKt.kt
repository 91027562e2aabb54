/*
 * Builds a scrollable PDF viewer in Compose. The document stream is rendered once to PNG files,
 * their paths are kept in a remembered snapshot list, and each path is shown as an item in a lazy
 * row or column. drawPdfSection wraps each page in a colored surface and hands off to
 * drawScrollablePages, which starts the render effect, picks the layout by orientation and
 * delegates item building to PageListLambda and addPageItems. Each item loads its bitmap
 * asynchronously and draws nothing until the bitmap arrives, and a path whose file is missing
 * shows an error screen instead.
 */
package app.gesture2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File
import java.io.FileInputStream
import kotlin.math.sqrt

/**
 * Fills the page area with the given color and passes the bitmap, together with the shared list
 * state, to InstructionsParser for drawing.
 */
@Composable
private fun drawPageImage(imagem: ImageBitmap, lazyState: LazyListState, color: Color) {
    Surface(
        modifier = Modifier
            .background(
                color = color,
                shape = RectangleShape
            )
            .fillMaxSize(),
        content = { InstructionsParser(imagem, lazyState) }
    )
}

/**
 * The width is the render width in pixels, and the page height is derived from it. The color
 * parameter is the backdrop behind each page, while backgroundColor fills the list itself.
 */
@Composable
fun drawPdfSection(
    modifier: Modifier,
    width: Int,
    stream: FileInputStream,
    dynamicText: (String) -> Unit,
    backgroundColor: Color,
    color: Color = Color.White,
    orientation: Orientation = Orientation.VERTICAL,
    verticalArrangement: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(16.dp),
    progressCallback: (init: Boolean, currentPage: Int?, totalCount: Int?) -> Unit,
) {
    // Fixes the page color here, so the layers below only need to pass the list state and the
    // bitmap.
    val pageContent: @Composable (LazyListState, ImageBitmap) -> Unit = { lazyState, imagem ->
        drawPageImage(imagem, lazyState, color)
    }

    drawScrollablePages(
        width = width,
        stream = stream,
        modifier = modifier
            .fillMaxSize(),
        backgroundColor = backgroundColor,
        dynamicText = dynamicText,
        orientation = orientation,
        verticalArrangement = verticalArrangement,
        progressCallback = progressCallback,
        pageContent = pageContent,
    )
}

@Composable
private fun drawScrollablePages(
    width: Int,
    stream: FileInputStream,
    modifier: Modifier,
    backgroundColor: Color,
    dynamicText: (String) -> Unit,
    orientation: Orientation?,
    verticalArrangement: Arrangement.HorizontalOrVertical,
    progressCallback: (init: Boolean, currentPage: Int?, totalCount: Int?) -> Unit,
    pageContent: @Composable (LazyListState, ImageBitmap) -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the rendered paths survive recomposition; loadPages appends to this list and
    // the lazy layout reads from it.
    val pages = remember { mutableStateListOf<String>() }
    // Pages are rendered with the A-series aspect ratio (height = width * sqrt(2)).
    val height = (width * sqrt(2f)).toInt()
    // The effect is keyed on a constant, so it runs once each time this enters composition, and
    // later width changes do not re-render. With a width of 1000, pages are rendered at 1000 by
    // 1414, because 1000 * sqrt(2) is about 1414.2 and toInt truncates it.
    LaunchedEffect(true) {
        loadPages(
            pages = pages,
            context = context,
            width = width,
            height = height,
            stream = stream,
            progressCallback = progressCallback
        )
    }

    // A single list state is shared by the lazy layout and every page item, so page content
    // receives the same scroll position the list uses.
    val lazyState = rememberLazyListState()

    // The parameter is nullable, but the only caller shown passes a non-null Orientation; a null
    // here would throw at the assertion.
    when (orientation!!) {
        // In the row case the spacing passed as verticalArrangement becomes the horizontal spacing
        // between pages.
        Orientation.HORIZONTAL -> LazyRow(
            modifier = modifier
                .background(
                    color = backgroundColor,
                    shape = RectangleShape
                )
                .fillMaxSize(),
            state = lazyState,
            horizontalArrangement = verticalArrangement,
            content = PageListLambda(
                modifier = modifier,
                pages = pages,
                lazyState = lazyState,
                onItemClick = dynamicText,
                pageContent = pageContent,
                orientation = 0,
            )
        )

        Orientation.VERTICAL -> LazyColumn(
            modifier = modifier
                .background(
                    color = backgroundColor,
                    shape = RectangleShape
                )
                .fillMaxSize(),
            state = lazyState,
            verticalArrangement = verticalArrangement,
            content = PageListLambda(
                modifier = modifier,
                pages = pages,
                lazyState = lazyState,
                onItemClick = dynamicText,
                pageContent = pageContent,
                orientation = 1,
            )
        )

    }
}

/**
 * Declares one lazy item per path in pages, identified by position because no key is given. Each
 * item checks for its file on disk and either loads and shows the bitmap or shows an error screen
 * without retry.
 */
fun addPageItems(
        modifier: Modifier,
        lazyScope: LazyListScope,
        pages: SnapshotStateList<String>,
        lazyState: LazyListState,
        onItemClick: (String) -> Unit,
        pageContent: @Composable (LazyListState, ImageBitmap) -> Unit
) {
    lazyScope.items(pages) { path ->
        if (File(path).exists()) {
            // Remembered per item, so the decoded bitmap survives recomposition while the item
            // stays composed. It starts as null, so nothing is drawn until loading finishes.
            val imagem = remember { mutableStateOf<ImageBitmap?>(null) }
            // Keyed on the path, so the bitmap is decoded again only when this item's path
            // changes.
            LaunchedEffect(path) {
                loadBitmap(path, imagem)
            }
            imagem.value?.let { pageContent(lazyState, it) }
        } else {
            Box(
                modifier = modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                // No retry is shown.
                components.ErrorScreen(modifier = modifier, retryEnabled = false)
            }
        }
    }
}
