/*
 * Runs one of many small deferred jobs, picked by taskId, against a single untyped payload that
 * each branch casts to the type it needs. A branch that produces a value returns it at once, and
 * the others fall through to the final return of Unit. The jobs include updating view-model state,
 * building a memory cache sized from the heap limit, decoding a bitmap with EXIF rotation and
 * sampling, enqueueing or rescheduling work inside database transactions, and opening the app
 * settings screen. A payload of the wrong type for its taskId fails with ClassCastException at the
 * cast. Each invoke reads only payload and taskId and keeps no state between calls.
 */
package app.ui.compose2

import activity.BaseActivity
import analytics.event.SelectContentEvent
import android.app.ActivityManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Build
import apiclient.ClientSettings
import app.navigation.Navigator
import app.analytics.util.AnalyticsEvents
import app.market.MarketConfigRepository
import app.pricing.PriceDefaults
import app.subscription2.SubscriptionViewModel
import app.timeslot.TimeSlotViewModel
import appinfo.AppVersion
import bitmaps.BitmapConfigs
import caching.FallbackMemoryCache
import com.braze.BrazeUser
import com.braze.enums.Gender
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.BrazeWebViewClient
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.android.gms.internal.measurement.f2_2
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import common.OptionsBuilder
import common.WeakEntryCache
import decode.BitmapDecodeTask
import decode.DecodeUtils
import decode.DecodedImage
import decode.ExceptionCatchingSource
import decode.ExifData
import decode.ExifInputStream
import diskcache.DiskStore
import exif.ExifReader
import imagecore.ImageLoaderHolder
import imagecore.ImageUtils
import jobs.JobSchedulerProvider
import jobs.SystemJobHelper
import lazyops.ValueSource
import lazyops.ValueSourceTask
import lifecycleext.LifecycleHost
import lifecycleext.LifecycleHostObserver
import memory.CombinedMemoryCache
import reducers.StateReducer
import request.ImageOptionKeys
import request.ImageRequestKeys
import runtime.ContextHolder
import runtime.SizeCalculator
import runtime.SizedMemoryCache
import screens.ScreenModel
import signup.SignUpViewModel
import signup.SignUpViewModel2
import sizing.PrecisionMode
import sizing.ScaleMode
import sizing.TargetSize
import slots.TimeSlotReducer
import streams.Buffers
import streams.SourceInputStream
import wallet.WalletApiHolder
import wallet.WalletClient
import wallet.WalletSettings
import workimpl.SchedulerRunner
import workimpl.WorkChain
import workimpl.WorkManagerCore
import worktasks.EnqueueChecks
import worktasks.EnqueueHelper
import java.io.File
import java.util.HashSet
import kotlin.io.use
import kotlin.math.roundToInt
import org.json.JSONArray

/**
 * The payload is checked only when invoke casts it, so a mismatch between taskId and payload shows
 * up at call time, not at construction.
 */
class StoreLazyFactory(
    val payload: Any?,
    val taskId: Int
) : () -> Any? {
    /**
     * Any taskId without its own branch, including negative values and values above 28, goes to
     * the else branch and must carry the payload type that branch casts to.
     */
    override fun invoke(): Any? {
        when (taskId) {
            0 -> (payload as SignUpViewModel).stateHolder.update(StateReducer(16))

            1 -> {
                val viewModel = payload as SignUpViewModel2
                val analytics = viewModel.errorReporter
                val eventName = "button"
                val source = "login_here"
                val screenType = "enter_otp"
                // The four optional slots are left null and 0x78 is passed as given; the three
                // literal strings make up the event.
                val extraParams1 = AnalyticsEvents.buildSelectItemParams(
                    eventName, source, screenType, null, null, null, null, 0x78
                )
                analytics.track(SelectContentEvent(extraParams1))
                // The event is tracked before navigation is requested, so the record is made even
                // if the screen changes right away.
                Navigator.navigate(viewModel, NavigatorDestination.OnboardingScreenDestination, false, null, 62)
            }

            2 -> return f2_2.P(payload as Pair<*, *>)

            3 -> {
                val context = (payload as ContextHolder).context as Context
                // The strong cache gets 20% of the heap limit by default, or 15% on a low-RAM
                // device; if the ActivityManager lookup throws, the default is kept.
                var percent = 0.20
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    if (manager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                // Both possible values, 0.20 and 0.15, pass this range check.
                if (!(0.0 <= percent && percent <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }
                // This one weak cache instance is handed to whichever strong cache is built and
                // also to the combined cache.
                val weakCache = WeakEntryCache(5)
                // 256 is the megabyte fallback, used when the memory class can't be read.
                var memoryClass = 256
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    val isLargeHeap = (context.applicationInfo.flags and
                            android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0
                    // An app that declares a large heap is sized against largeMemoryClass, others
                    // against memoryClass; both are in megabytes, hence the 1048576 factor below.
                    memoryClass = if (isLargeHeap)
                        manager.largeMemoryClass
                    else
                        manager.memoryClass
                } catch (e: Exception) {
                }
                // cache size in bytes as a share of the heap limit
                val maxSize = (percent * (memoryClass * 1048576L)).toLong()
                // With the 256 MB fallback at 20%, maxSize is 0.20 × 268435456 = 53687091 bytes
                // after truncation; only a memoryClass of 0 or less makes it non-positive and
                // selects FallbackMemoryCache.
                val strongCache = if (maxSize > 0L) SizedMemoryCache(maxSize, weakCache) else {
                    FallbackMemoryCache(weakCache, 0x13)
                }
                return CombinedMemoryCache(strongCache, weakCache)
            }

            // This branch and the other one-call branches below only cast the payload and return
            // what the static call gives back.
            4 -> return com.braze.triggers.actions.f_2.a(
                payload as com.braze.triggers.actions.f_2
            )

            5 -> return com.braze.triggers.managers.a_2.a(payload as Array<File>)

            6 -> return com.braze.triggers.managers.f_2.a(payload as com.braze.triggers.actions.g_2)

            7 -> return com.braze.triggers.managers.f_2.e(
                payload as com.braze.triggers.actions.h_2
            )

            8 -> {
                // The image is decoded in two passes over one buffered source: a bounds-only pass,
                // then the real decode, which consumes and closes the buffer.
                val req = payload as BitmapDecodeTask
                val opts = BitmapFactory.Options()
                val target = req.options
                val source = req.source.source()
                // Read errors from the underlying source are held by this wrapper and rethrown
                // after each read below, so they are not lost inside BitmapFactory.
                val tracker = ExceptionCatchingSource(source)
                val buffered = Buffers.buffer(tracker)
                // first pass reads only the bounds and mime type
                opts.inJustDecodeBounds = true
                // The bounds pass reads through a peek of the buffer, so the later full decode can
                // read the same bytes from the start.
                BitmapFactory.decodeStream((SourceInputStream(buffered.peek(), 0x1)), null, opts)
                tracker.exception?.let { throw it }
                opts.inJustDecodeBounds = false
                val paint = DecodeUtils.paint
                val mimeType = opts.outMimeType
                // Only JPEG, WebP, HEIC and HEIF are read for EXIF orientation; any other or
                // unknown mime type takes ExifData.NONE.
                val orientation = if (mimeType != null && (
                            mimeType == "image/jpeg" ||
                                    mimeType == "image/webp" ||
                                    mimeType == "image/heic" ||
                                    mimeType == "image/heif")
                ) {
                    val exifDebug = ExifReader.DEBUG
                    val peekedSource = buffered.peek()
                    val exifReader = ExifReader(ExifInputStream(SourceInputStream(peekedSource, 0x1)))
                    val orientationCode = exifReader.readOrientation()
                    // EXIF orientations 2, 4, 5 and 7 are mirrored
                    val isFlip = orientationCode == 2 ||
                            orientationCode == 7 ||
                            orientationCode == 4 ||
                            orientationCode == 5
                    // The codes map as 3 and 4 to 180, 5 and 8 to 270, and 6 and 7 to 90, with
                    // anything else giving 0; for example, code 7 yields 90 degrees plus a flip.
                    val rotationDegrees = when (exifReader.readOrientation()) {
                        3, 4 -> 180

                        5, 8 -> 270

                        6, 7 -> 90

                        else -> 0
                    }
                    ExifData(rotationDegrees, isFlip)
                } else {
                    ExifData.NONE
                }
                val rotationDegrees = orientation.rotationDegrees
                val isFlipped = orientation.isFlipped
                // The EXIF read went through the same tracked source, so its errors are checked
                // here before decoding goes on.
                tracker.exception?.let { throw it }
                opts.inMutable = false
                val targetColorSpace = ImageOptionKeys.colorSpace(target)
                val context = target.context
                // The preferred color space is set only when the request carries one; otherwise
                // BitmapFactory keeps its default.
                if (targetColorSpace != null) {
                    opts.inPreferredColorSpace =
                        ImageUtils.getExtra(
                            target,
                            ImageOptionKeys.COLOR_SPACE
                        ) as ColorSpace?
                }
                opts.inPremultiplied =
                    ImageUtils.getExtra(target, ImageOptionKeys.PREMULTIPLIED) as Boolean
                // A rotated or flipped bitmap is later redrawn through a Canvas, so a missing or
                // HARDWARE config is replaced with ARGB_8888; for example, a 90-degree image
                // requested as HARDWARE decodes as ARGB_8888.
                var requestedConfig =
                    ImageUtils.getExtra(target, ImageOptionKeys.BITMAP_CONFIG) as Bitmap.Config?
                if ((isFlipped || rotationDegrees > 0) &&
                    (requestedConfig == null || BitmapConfigs.isHardware(requestedConfig))
                ) {
                    requestedConfig = Bitmap.Config.ARGB_8888
                }
                val prefer565 = ImageUtils.getExtra(target, ImageOptionKeys.ALLOW_RGB565)
                        as Boolean
                // RGB_565 replaces ARGB_8888 only when the request allows it and the source is
                // JPEG, which has no alpha channel to lose.
                if (prefer565 && requestedConfig == Bitmap.Config.ARGB_8888 && opts.outMimeType == "image/jpeg") {
                    requestedConfig = Bitmap.Config.RGB_565
                }
                // A source the bounds pass reported as RGBA_F16 keeps that config unless HARDWARE
                // was requested, so half-float data is not narrowed.
                opts.inPreferredConfig = if (opts.outConfig == Bitmap.Config.RGBA_F16 &&
                    requestedConfig != Bitmap.Config.HARDWARE
                ) Bitmap.Config.RGBA_F16 else requestedConfig
                val imageWidth = opts.outWidth
                // Sampling and scaling are worked out only when both dimensions are known;
                // otherwise the image is decoded at full size with no scaling.
                if (imageWidth > 0 && opts.outHeight > 0) {
                    // source dimensions, swapped when the image is rotated by a quarter turn
                    val outWidth: Int
                    val outHeight: Int
                    // Despite their names, outHeight carries the width passed to computeTargetSize
                    // and outWidth the height. Unrotated, they are the source width and height; at
                    // 90 or 270 degrees they become height and width, which matches the rotated
                    // result.
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        outHeight = opts.outHeight
                        outWidth = opts.outWidth
                    } else {
                        outHeight = opts.outWidth
                        outWidth = opts.outHeight
                    }
                    val requestLimit = target.size
                    val outScale = target.scale
                    val sizes = SizeCalculator.computeTargetSize(
                        outHeight,
                        outWidth,
                        requestLimit,
                        outScale,
                        (ImageUtils.getExtra(target, ImageRequestKeys.MAX_SIZE) as TargetSize)
                    )
                    // computeTargetSize packs both target sides into one Long, with the width in
                    // the high 32 bits and the height in the low 32.
                    val sizeW = (sizes shr 32).toInt()
                    val sizeH = (sizes and 0xFFFFFFFFL).toInt()
                    // Source-to-target ratios are rounded down to a power of two, the steps
                    // inSampleSize works in; for example, a 3000-pixel side and a 900-pixel target
                    // give 3000/900 = 3, and highestOneBit gives 2.
                    val widthRatio = Integer.highestOneBit(outHeight / sizeW)
                    val heightRatio = Integer.highestOneBit(outWidth / sizeH)
                    // FILL takes the smaller ratio so the sampled image still covers the target,
                    // while FIT takes the larger one so the whole image fits inside it.
                    val reduce = when (outScale) {
                        ScaleMode.FILL -> kotlin.math.min(widthRatio, heightRatio)
                        ScaleMode.FIT -> kotlin.math.max(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A ratio of 0, from a source smaller than the target, becomes 1, so no
                    // subsampling is done.
                    val decodeReduce = if (reduce < 1) 1 else reduce
                    opts.inSampleSize = decodeReduce
                    // After sampling, the ratio that remains is applied through density scaling;
                    // FILL keeps the larger side ratio and FIT the smaller one, mirroring the
                    // sampling choice.
                    val decodeWidth: Double = (outHeight.toDouble()) / decodeReduce.toDouble()
                    val decodeHeight = outWidth.toDouble() / decodeReduce.toDouble()
                    val widthRatio2 = sizeW.toDouble() / decodeWidth
                    val heightRatio2 = sizeH.toDouble() / decodeHeight
                    val scale2 = when (outScale) {
                        ScaleMode.FILL -> kotlin.math.max(widthRatio2, heightRatio2)
                        ScaleMode.FIT -> kotlin.math.min(widthRatio2, heightRatio2)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val scaleLimit = target.precision
                    var scale3 = scale2
                    // INEXACT precision never upscales: a ratio above 1 is capped to 1, which
                    // turns density scaling off.
                    if (scaleLimit == PrecisionMode.INEXACT && scale3 > 1.0) {
                        scale3 = 1.0
                    }
                    val densityScale = scale3 == 1.0
                    opts.inScaled = !densityScale
                    // The scale is expressed as inTargetDensity divided by inDensity, with
                    // Integer.MAX_VALUE on one side to keep rounding small; for example, 0.5 gives
                    // 2147483647 and 1073741824, and 2.0 gives 1073741824 and 2147483647.
                    if (!densityScale) {
                        if (scale3 > 1.0) {
                            opts.inDensity = (Integer.MAX_VALUE / scale3).roundToInt()
                            opts.inTargetDensity = Integer.MAX_VALUE
                        } else {
                            opts.inDensity = Integer.MAX_VALUE
                            opts.inTargetDensity = (2147483647 * scale3).roundToInt()
                        }
                    }
                } else {
                    opts.inSampleSize = 1
                    opts.inScaled = false
                }
                // use closes the buffered source once the full decode ends, even if decodeStream
                // throws.
                var bitmap = buffered.use {
                    BitmapFactory.decodeStream(
                        SourceInputStream(it, 0x1),
                        null,
                        opts
                    )
                }
                tracker.exception?.let { throw it }
                // A null bitmap with no exception recorded from the source means the bytes did not
                // decode as an image.
                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapF" +
                                "actory could not decode the image data read from the image sour" +
                                "ce (e.g. network, disk, or memory) as it's not encoded as a val" +
                                "id image format."
                    )
                }
                // The bitmap is tagged with the display density, the same density the
                // BitmapDrawable below takes from these resources.
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)
                if (isFlipped || rotationDegrees > 0) {
                    // The flip is applied before the rotation, both about the bitmap center; the
                    // bounds are then mapped, and any offset is shifted back so the result starts
                    // at the origin.
                    val matrix = android.graphics.Matrix()
                    val halfWidth = bitmap.width / 2.0f
                    val y = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, halfWidth, y)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), halfWidth, y)
                    }
                    val rectF = android.graphics.RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rectF)
                    val offsetX = rectF.left
                    if (offsetX != 0.0f || rectF.top != 0.0f) {
                        matrix.postTranslate(-offsetX, -rectF.top)
                    }
                    // A quarter turn swaps the output sides, so a 400×300 decode rotated 90
                    // degrees is drawn onto a 300×400 bitmap; the config falls back to ARGB_8888
                    // when the decoded one is null.
                    val bitmap2 = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                    android.graphics.Canvas(bitmap2)
                        .drawBitmap(bitmap, matrix, DecodeUtils.paint)
                    // The decoded bitmap is recycled once it has been drawn, so only the
                    // transformed copy remains.
                    bitmap.recycle()
                    bitmap = bitmap2
                }
                val drawable = android.graphics.drawable.BitmapDrawable(
                    context.resources,
                    bitmap
                )
                val image = ImageUtils.asImage(drawable)
                // The flag is true when the pixels differ in size from the source, either because
                // they were sampled by more than 1 or because density scaling was applied.
                return DecodedImage(
                    image,
                    opts.inSampleSize > 0x1 || opts.inScaled
                )
            }

            9 -> return com.braze.triggers.utils.c_2.b(
                payload as JSONArray
            )

            10 -> return com.braze.ui.BrazeWebViewClient.f(
                payload as BrazeWebViewClient
            )

            11 -> return com.braze.ui.actions.UriAction.d(
                payload as android.content.pm.ResolveInfo
            )

            12 -> return ValueSourceTask(payload as ValueSource, 0)

            13 -> return com.braze.ui.contentcards.ContentCardsFragment.m(
                payload as ContentCardsUpdatedEvent
            )

            14 -> {
                val owner = payload as LifecycleHost
                owner.lifecycle.a(LifecycleHostObserver(owner, 0))
            }

            15 -> (payload as Navigator).navigateBack()

            16 -> {
                // A new client is built on every call; nothing is cached in this branch.
                val viewModel = payload as SubscriptionViewModel
                val defaultAmount = PriceDefaults.DEFAULT_AMOUNT
                val application = viewModel.application
                val builder = OptionsBuilder(2)
                builder.setEnvironment(1)
                val settings = WalletSettings(builder)
                val api = WalletApiHolder.API
                val clientSettings = ClientSettings.DEFAULT
                return WalletClient(application, null, api, settings, clientSettings)
            }

            // Reading value makes the lazy disk cache create itself on first access; later calls
            // get the same instance.
            17 -> return (payload as ImageLoaderHolder).options.diskCacheLazy.value as DiskStore

            18 -> (payload as TimeSlotViewModel).uiState.update(TimeSlotReducer(6))

            19 -> return DefaultInAppMessageViewWrapper.b(
                payload as com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
            )

            20 -> {
                val context = (payload as MarketConfigRepository).context
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val longVersionCode = packageInfo.longVersionCode
                val versionName = packageInfo.versionName
                // A null versionName becomes an empty string, and longVersionCode is a platform
                // property from API 28 on.
                return AppVersion(versionName ?: "", longVersionCode)
            }

            // Arrays and any Iterable both come back as a plain iterator over their elements.
            21 -> return (payload as Array<Any?>).iterator()

            22 -> return (
                    payload as Iterable<*>
                    ).iterator()

            23 -> return BrazeUser.r(payload as Gender)

            24 -> return androidx.lifecycle.c0_2.h(payload as androidx.lifecycle.o0_2)

            25 -> (payload as ScreenModel).reload()

            26 -> {
                val chain = payload as WorkChain
                val tag = EnqueueHelper.TAG
                val workManager = chain.workManager
                val visited = HashSet<String>()
                // The chain's own ids are checked against its prerequisites, and any overlap
                // throws before anything is written; after a clean scan the ids are removed from
                // the set again.
                visited.addAll(chain.ids)
                val prerequisites = WorkChain.prerequisitesFor(chain)
                var hasCycles = false
                val iterator = visited.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        visited.removeAll(chain.ids)
                        break
                    }
                    if (prerequisites.contains(iterator.next() as String)) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($chain)")
                }
                val database = workManager.database
                val configuration = workManager.configuration
                // The checks and the insert run in one transaction, so a failed check writes
                // nothing; the schedulers run only when something was actually added.
                database.beginTransaction()
                var added = false
                try {
                    EnqueueChecks.check(database, configuration, chain)
                    added = EnqueueHelper.addToDatabase(chain)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                if (added) {
                    SchedulerRunner.schedule(configuration, workManager.database, workManager.schedulers)
                }
            }

            27 -> {
                val workManager = payload as WorkManagerCore
                val database = workManager.database
                val sdkInt = Build.VERSION.SDK_INT
                val context = workManager.context
                val tag = SystemJobHelper.TAG
                // On API 34 and up, every job known to the provider for this context is cancelled
                // first; after that, each pending job listed by the platform scheduler is
                // cancelled by id.
                if (sdkInt >= 34) {
                    JobSchedulerProvider.forContext(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = SystemJobHelper.getPendingJobs(context, jobScheduler)
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs as ArrayList<JobInfo>) {
                        SystemJobHelper.cancelJob(jobScheduler, info.id)
                    }
                }
                val workSpecs = database.u()
                val specDatabase = workSpecs.database
                specDatabase.b()
                val statementHolder = workSpecs.resetScheduledStatement
                // The statement runs in its own transaction and is always released in finally,
                // even on failure; afterwards the schedulers run again against the same database.
                val statement = statementHolder.acquire()
                try {
                    specDatabase.beginTransaction()
                    try {
                        statement.execute()
                        specDatabase.setTransactionSuccessful()
                    } finally {
                        specDatabase.endTransaction()
                    }
                } finally {
                    statementHolder.release(statement)
                }
                SchedulerRunner.schedule(workManager.configuration, database, workManager.schedulers)
            }

            28 -> {
                val context: Context = payload as BaseActivity
                // Opens the system app-details page for this package; because the context is an
                // Activity, startActivity needs no new-task flag.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.fromParts("package", context.packageName, null))
                context.startActivity(intent)
            }

            else -> return com.braze.dispatch.g_2.a(
                payload as com.braze.storage.z_2
            )
        }
        // Reached only by the branches that don't return a value: state updates, tracking and
        // navigation, observer registration, reload, the work enqueue and reschedule jobs, and the
        // settings launch.
        return Unit
    }
}
