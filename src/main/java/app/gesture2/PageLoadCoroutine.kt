/*
 * Fills the shared page list with the file paths of rendered page images. The rendering runs on
 * the Default dispatcher, and the results are added back on the caller's context.
 */
package app.gesture2

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPages(
    pages: SnapshotStateList<String>,
    context: Context,
    width: Int,
    height: Int,
    stream: FileInputStream,
    progressCallback: (Boolean, Int?, Int?) -> Unit
) {
    // Skipping when pages already has entries keeps a relaunched call from rendering the whole
    // document again and appending duplicate paths.
    if (pages.isEmpty())
        pages.addAll(
            withContext(Dispatchers.Default) {
                renderPdfPages(
                    progressCallback = progressCallback,
                    context = context,
                    stream = stream,
                    width = width,
                    height = height
                )
            }
        )
}
