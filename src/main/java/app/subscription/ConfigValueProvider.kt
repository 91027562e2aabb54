/*
 * Selected by an integer kind, one class acts as a wall-clock time source, a batch uploader,
 * storage and prerequisite observer that do nothing, a supplier of the RemoteConfigManager
 * singleton, and a reader of one flag value per kind. Only provideValue depends on the kind, and
 * the companion keeps one shared instance for each flag kind from 8 to 21. The companion also
 * builds a calendar item style from theme attributes and tells whether the caller runs on the main
 * thread.
 */
package app.subscription

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import app.check.StringResources
import app.common.MapExtensions
import app.context.SdkContext
import app.feature.Feature
import app.measurement.FlagListener
import app.measurement.FlagRegistry
import app.inject.InstanceProvider
import app.observer.PrerequisiteObserver
import app.prerequisite.PrerequisiteEvent
import app.prerequisite.PrerequisiteSource
import app.reason.BatchReason
import app.res.StyleableAttrs
import app.shape.CornerSpec
import app.shape.ShapeFactory
import app.shared.ui.ComposeHelpers
import app.storage.BatchKey
import app.storage.BatchStorage
import app.storage.StoredBatch
import app.time.TimeSource
import app.upload.BatchUploader
import app.upload.UploadOutcome
import app.upload.UploadOutcomes
import app.util.BatchCallback
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3
import com.google.android.gms.internal.measurement.v3_2
import com.google.firebase.perf.config.RemoteConfigManager

/**
 * kind is fixed at construction and read only by provideValue; every other override ignores it.
 */
class ConfigValueProvider(@JvmField val kind: Int) : TimeSource, BatchUploader, FlagListener, InstanceProvider, BatchStorage, Feature, PrerequisiteObserver {

    /**
     * The prerequisite source is discarded, so every instance built this way has kind 22.
     */
    constructor(source: PrerequisiteSource) : this(22)

    /**
     * Returns the RemoteConfigManager singleton after handing it to requireProvidedNonNull,
     * whatever the kind.
     */
    override fun get(): Any? {
        val instance = RemoteConfigManager.getInstance()
        ComposeHelpers.requireProvidedNonNull(instance)
        return instance
    }

    /**
     * Each shared instance is built once when the class initializes, and through JvmField it is a
     * static field that Java callers read directly.
     */
    companion object {
        @JvmField
        val boolSettingFirst = ConfigValueProvider(8)

        @JvmField
        val intSettingFirst = ConfigValueProvider(9)

        @JvmField
        val setting10 = ConfigValueProvider(10)

        @JvmField
        val setting11 = ConfigValueProvider(11)

        @JvmField
        val setting12 = ConfigValueProvider(12)

        @JvmField
        val setting13 = ConfigValueProvider(13)

        @JvmField
        val setting14 = ConfigValueProvider(14)

        @JvmField
        val setting15 = ConfigValueProvider(15)

        @JvmField
        val setting16 = ConfigValueProvider(16)

        @JvmField
        val setting17 = ConfigValueProvider(17)

        @JvmField
        val setting18 = ConfigValueProvider(18)

        @JvmField
        val setting19 = ConfigValueProvider(19)

        @JvmField
        val setting20 = ConfigValueProvider(20)

        @JvmField
        val setting21 = ConfigValueProvider(21)

        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): ConfigValueProvider {
            // A style id of 0 is rejected before any attribute is read.
            StringResources.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem)
            // Rect takes left, top, right, bottom, so attribute indices 0, 2, 1 and 3 become left,
            // top, right and bottom; each missing attribute gives 0.
            val inset = Rect(
                obtainStyledAttributes.getDimensionPixelOffset(0, 0),
                obtainStyledAttributes.getDimensionPixelOffset(2, 0),
                obtainStyledAttributes.getDimensionPixelOffset(1, 0),
                obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            )
            MapExtensions.resolveAttribute(context, obtainStyledAttributes, 4)
            MapExtensions.resolveAttribute(context, obtainStyledAttributes, 9)
            MapExtensions.resolveAttribute(context, obtainStyledAttributes, 7)
            obtainStyledAttributes.getDimensionPixelSize(8, 0)
            ShapeFactory.create(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), CornerSpec(0)).build()
            // recycle hands the TypedArray back for reuse, so every attribute read has to come
            // before it.
            obtainStyledAttributes.recycle()
            // Each inset edge goes through checkNonNegative, and the returned provider has kind
            // 28.
            return ConfigValueProvider(28).apply {
                StringResources.checkNonNegative(inset.left)
                StringResources.checkNonNegative(inset.top)
                StringResources.checkNonNegative(inset.right)
                StringResources.checkNonNegative(inset.bottom)
            }
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null from myLooper and so reports false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    /**
     * Wall-clock milliseconds since the Unix epoch, which can jump backwards if the device clock
     * is changed.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Nothing is sent; the batch, metadata and key are ignored, and the shared default outcome is
     * returned every time.
     */
    override fun upload(context: SdkContext, batch: List<*>, metadata: ByteArray?, batchKey: BatchKey?): UploadOutcome {
        return UploadOutcomes.DEFAULT
    }

    override fun confirmBatch(batchKey: BatchKey?, reason: BatchReason?, remove: Boolean) {
    }

    override fun writeBatch(datadogContext: SdkContext, callback: BatchCallback?) {
    }

    /**
     * Always null, so callers never get a stored batch.
     */
    override fun nextBatch(): StoredBatch? {
        return null
    }

    override fun onPrerequisite(event: PrerequisiteEvent) {
    }

    // Each kind touches the flag registry and its flag group, then reads one flag value.
    override fun provideValue(): Any? {
        // Kinds 9, 13, 15 and the else branch narrow a Long flag with toInt, keeping only its low
        // 32 bits, so 4294967297 becomes 1. Kinds 10, 11, 12 and 17 return the Long whole, kinds
        // 8, 18, 19 and 20 return a Boolean, and kinds 14 and 16 return a nullable String. A flag
        // of another type makes its cast throw ClassCastException.
        when (kind) {
            8 -> {
                FlagRegistry.flags
                O3_2.b.get()
                return Q3.c.b() as Boolean
            }
            9 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return (d3_2.k0.b() as Long).toInt()
            }
            10 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return d3_2.A.b() as Long
            }
            11 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return d3_2.R.b() as Long
            }
            12 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return d3_2.i.b() as Long
            }
            13 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return (d3_2.s0.b() as Long).toInt()
            }
            14 -> {
                FlagRegistry.flags
                L3_2.b.get()
                return N3_2.f.b() as String?
            }
            15 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return (d3_2.q.b() as Long).toInt()
            }
            16 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return d3_2.Y.b() as String?
            }
            17 -> {
                FlagRegistry.flags
                b3_2.b.get()
                return d3_2.Z.b() as Long
            }
            18 -> {
                FlagRegistry.flags
                // This group is reached through a field chain and a cast rather than get(), and
                // the cast throws if the object has another type.
                t3_2.b.a.a as u3
                return v3_2.b.b() as Boolean
            }
            19 -> {
                FlagRegistry.flags
                q3_2.b.a.a as r3_2
                return s3_2.a.b() as Boolean
            }
            20 -> {
                FlagRegistry.flags
                O3_2.b.get()
                return Q3.g.b() as Boolean
            }
            else -> {
                FlagRegistry.flags
                b3_2.b.get()
                return (d3_2.n0.b() as Long).toInt()
            }
        }
    }
}
