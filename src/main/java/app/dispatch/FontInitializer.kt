/*
 * Implements MetadataLoader and LoaderFactory around one stored Context. load hands its work to a
 * one-thread background executor, createTypeface turns an IconEntry into a Typeface with its
 * variation axes applied, and createLoader builds a ContextLoader. Whatever mode is passed, the
 * Int constructor stores the application context, while the Byte constructor keeps the given
 * context.
 */
package app.dispatch

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import app.client.AppUtils
import app.common.ContextUtils
import app.dispatch2.TaskRunnable
import app.fonts.AxisFormatter
import app.fonts.IconEntry
import app.fonts.PaintCache
import app.format.ListUtils
import app.loader.ContextLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRequest
import app.productrow.MetadataLoader
import app.productrow.NamedThreadFactory
import app.res.FontResources
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

public class FontInitializer : MetadataLoader, LoaderFactory {
    public val context: Context

    public constructor(context: Context, marker: Byte) {
        this.context = context
    }

    public constructor(context: Context, mode: Int) {
        when (mode) {
            2 -> this.context = context.applicationContext
            else -> this.context = context.applicationContext
        }
    }

    public override fun load(callback: AppUtils) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        // Core size 0, at most one thread and a 15 second keep-alive, so the named worker ends
        // after 15 idle seconds. The unbounded deque queues any further tasks behind that single
        // worker.
        val createDefaultExecutor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory
        )
        createDefaultExecutor.allowCoreThreadTimeOut(true)
        createDefaultExecutor.execute(TaskRunnable(this, 21, callback, createDefaultExecutor))
    }

    public fun createTypeface(iconEntry: IconEntry?): Typeface? {
        var typeface: Typeface? = null
        // A null entry gives null, and an entry with no axes gets the loaded font unchanged.
        if (iconEntry is IconEntry) {
            val resId = iconEntry.resourceId
            val baseTypeface = FontResources.getFont(context, resId)!!
            val axes = iconEntry.variations.axes
            if (baseTypeface != null) {
                if (axes.isEmpty()) {
                    typeface = baseTypeface
                } else {
                    // reuse one Paint per thread to apply the variation settings
                    val paintRef = PaintCache.threadPaint
                    var paint = paintRef.get() as Paint?
                    if (paint == null) {
                        paint = Paint()
                        paintRef.set(paint)
                    }
                    // Clears any settings left by the previous use of this thread's Paint before
                    // the typeface and the joined axis string are applied. The typeface is then
                    // read back from the Paint.
                    paint.setFontVariationSettings(null as String?)
                    paint.setTypeface(baseTypeface)
                    ContextUtils.ensureContext(context)
                    paint.setFontVariationSettings(ListUtils.joinToString(axes, null, AxisFormatter(1), 31))
                    typeface = paint.getTypeface()
                }
            }
        }
        return typeface
    }

    public override fun createLoader(request: LoaderRequest): Loader {
        // The request is ignored, so every loader is built from the stored context.
        return ContextLoader(context, 1)
    }

}
