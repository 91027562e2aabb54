/*
 * Copies a PDF stream into a cache file and renders each page with the platform PdfRenderer into a
 * fixed-size ARGB bitmap. Each bitmap is saved as a PNG in the cache directory, and the PNG paths
 * are returned in page order. progressCallback is called with true before the copy and before each
 * page, and once more with false and the page count after all pages are done.
 */
package app.gesture2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

suspend fun renderPdfPages(
    progressCallback: (init: Boolean, currentPage: Int?, totalCount: Int?) -> Unit,
    context: Context,
    stream: FileInputStream,
    width: Int,
    height: Int
): List<String> {
    progressCallback(true, null, null)
    val cacheDir = context.cacheDir
    val tempFile = File.createTempFile("temp", "pdf", cacheDir)
    tempFile.mkdirs()
    tempFile.deleteOnExit()
    val fileOutputStream = FileOutputStream(tempFile)
    val buffer = ByteArray(8192)
    var bytesRead: Int
    // Copies in 8 KB chunks and stops as soon as read returns zero or less, which includes the -1
    // that signals end of stream.
    while (stream.read(buffer).also { bytesRead = it } > 0) {
        fileOutputStream.write(buffer, 0, bytesRead)
    }
    fileOutputStream.close()
    val fileDescriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = PdfRenderer(fileDescriptor)
    val pages = (0 until renderer.pageCount).map {
        // Example: a 3-page file reports (true, 0, 3), (true, 1, 3), (true, 2, 3) and then (false,
        // null, 3).
        progressCallback(true, it, renderer.pageCount)
        val pageFile = File.createTempFile("PDFpage$it", "png", cacheDir)
        pageFile.mkdirs()
        pageFile.deleteOnExit()
        val page = renderer.openPage(it)
        // Every page gets the same width and height whatever its own page size, and with no clip
        // or transform given, the renderer fits the page to the whole bitmap.
        val bitmapPage = Bitmap.createBitmap(
            /* width = */ width,
            /* height = */ height,
            /* config = */ Bitmap.Config.ARGB_8888
        )
        page.render(bitmapPage, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // The page is closed before the next openPage because PdfRenderer allows only one open
        // page at a time.
        page.close()
        // PNG is lossless and ignores the quality argument, so the 100 has no effect on the
        // output.
        FileOutputStream(pageFile).use { pageStream ->
            bitmapPage.compress(
                Bitmap.CompressFormat.PNG,
                100,
                pageStream
            )
        }
        pageFile.absolutePath.apply { Log.d("TESTE", this) }
    }.apply { progressCallback(false, null, renderer.pageCount) }
    renderer.close()
    return pages
}
