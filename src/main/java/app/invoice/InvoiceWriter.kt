/*
 * Copies an incoming PDF stream into a fixed file in the app's private files directory,
 * overwriting any earlier copy and closing both streams.
 */
package app.invoice

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class InvoiceWriter(private val context: Context) {

    fun writePdf(inputStream: InputStream) {
        inputStream.use { source ->
            val destFile = File(context.filesDir, "pret_cs_invoice.pdf")

            FileOutputStream(destFile).use { out ->
                source.copyTo(out)
            }

            destFile.absolutePath
        }
    }
}
