@file:JvmName("ComparisonsKt")

package app.comparisons

import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.navigation.NavHostController
import cache.CacheHolder
import cache.SqlCache
import com.android.volley.toolbox.c_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.core.model.RewardUi
import common.LazyListLayout
import common.parseDdSession
import components.ErrorScreen
import components.LoadingIndicator
import components.NoInternetScreen
import components.AppToolbar as TopBar
import config.parseDdConfiguration
import content.DetailContent
import content.OrderNowContent
import content.TaxRegionOptions
import crypto.DigestAlgorithm
import dependency.Component
import dependency.DependencyCycleException
import dependency.DependencyKey
import dependency.DependencyNode
import app.detail.DetailPageViewModel
import detailstate.DetailLoaded
import detailstate.LoadingState
import app.detail.state.NoInternetError
import app.detail.state.NoPageFoundError
import app.detail.state.UnknownError
import digest.Digests
import app.events.EventChannel
import icons.navigationIcon
import input.TextInputSession
import input.TextSelection
import insets.screenPadding
import io.FileReaders
import io.ReadTextCallback
import kotlinx.coroutines.CoroutineScope
import logging.LogConfig
import logging.LogLevel
import logging.LogTag
import app.navigation.Navigator
import offers.EligibleProductsSheetHeader
import app.order.state.IdleState
import order.Loaded
import order.NoInternetState
import app.order.state.OrderNowState
import order.ServerErrorState
import order.UnknownState
import org.koin.androidx.compose.koinViewModel
import app.perks.PerksViewModel
import platform.PlatformLocals
import platform.WindowMetricsImpl
import products.EligibleProductsContent
import state.DataError
import state.DataIdle
import state.DataLoaded
import state.DataLoading
import storage.FileErrorMessage
import app.subscription.model.TaxRegionDetails
import telemetry.Cellular
import telemetry.CellularNetwork
import telemetry.Configuration
import telemetry.DdData
import telemetry.FirstByte
import telemetry.InForegroundPeriod
import telemetry.Position
import telemetry.Viewport
import text.TextValue
import text.rangeEnd
import text.rangeStart
import app.dispatch8.SelectionRange
import app.theme.ColorPalette
import app.theme.ThemeLocals
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Minimum priority a message needs to be emitted by [logMessage].
 */
@JvmField
var minLogLevel: Int = 8


/**
 * Extracts position from a JSON object:
 *
 *     {"x": 12, "y": 64}
 */
fun parsePosition(json: JsonObject): Position {
    return try {
        Position(
            json["x"].asLong,
            json["y"].asLong
        )
    } catch (e: Exception) {
        // Only these three types are wrapped; any other exception is rethrown as is.
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type Position", e)
            else -> throw e
        }
    }
}


/**
 * Parses SDK metadata from JSON with the keys `format_version`, `session`,
 * `configuration` and `browser_sdk_version`.
 *
 * Format version must equal `2`, otherwise an error will be thrown.
 */
fun parseSdkInitData(json: JsonObject): DdData {
    return try {
        // format_version is required. A missing key makes asLong throw NullPointerException, which
        // becomes a JsonParseException.
        val formatVersion = json["format_version"].asLong

        // A missing key skips the nested parser. An explicit JSON null or a non-object value makes
        // asJsonObject throw IllegalStateException, which is reported as a parse error.
        val session = json["session"]?.let {
            parseDdSession(it.asJsonObject)
        }

        val configuration = json["configuration"]?.let {
            parseDdConfiguration(it.asJsonObject)
        }

        val sdkVersion = json["browser_sdk_version"]?.asString

        // The version is checked after all fields parse, so a malformed session or configuration
        // is reported before a wrong version. check throws IllegalStateException, which the catch
        // below rewraps as JsonParseException.
        check(formatVersion == 2L)

        DdData(
            session,
            configuration,
            sdkVersion
        )
    } catch (e: Exception) {
        // A JsonParseException from the nested parsers is not in this list, so it propagates
        // unchanged instead of being wrapped twice.
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type Dd", e)
            else -> throw e
        }
    }
}


/**
 * Extracts the optional `technology` and `carrier_name` values.
 */
fun parseCellular(json: JsonObject): Cellular {
    return try {
        Cellular(
            json["technology"]?.asString,
            json["carrier_name"]?.asString
        )
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type Cellular", e)
            else -> throw e
        }
    }
}


/**
 * Parses viewport dimensions:
 *
 *     {"width": 1080, "height": 1920}
 */
fun parseViewport(json: JsonObject): Viewport {
    return try {
        // asNumber keeps the JSON number as parsed, so fractional sizes are not truncated.
        Viewport(
            json["width"].asNumber,
            json["height"].asNumber
        )
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type Viewport", e)
            else -> throw e
        }
    }
}


/**
 * Parses first byte timings:
 *
 *     {"duration": 20, "start": 0}
 */
fun parseFirstByte(json: JsonObject): FirstByte {
    return try {
        FirstByte(
            json["duration"].asLong,
            json["start"].asLong
        )
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type FirstByte", e)
            else -> throw e
        }
    }
}


/**
 * Parses sampling configuration:
 *
 *     {
 *       "session_sample_rate": 100,
 *       "session_replay_sample_rate": 50,
 *       "start_session_replay_recording_manually": false
 *     }
 *
 * Only `session_sample_rate` is required.
 */
fun parseConfiguration(json: JsonObject): Configuration {
    return try {
        // session_sample_rate is read without ?., so its absence fails the parse. The other two
        // are null when missing.
        Configuration(
            json["session_sample_rate"].asNumber,
            json["session_replay_sample_rate"]?.asNumber,
            json["start_session_replay_recording_manually"]?.asBoolean
        )
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type Configuration", e)
            else -> throw e
        }
    }
}


/**
 * Parses a foreground period:
 *
 *     {"start": 0, "duration": 1500000}
 */
fun parseInForegroundPeriod(json: JsonObject): InForegroundPeriod {
    return try {
        InForegroundPeriod(
            json["start"].asLong,
            json["duration"].asLong
        )
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type InForegroundPeriod", e)
            else -> throw e
        }
    }
}


/**
 * Maps a hash algorithm name to its digest:
 *
 *  "SHA-256"   → Digests.SHA_256
 *  "SHA-512"   → Digests.SHA_512
 *  "SHAKE128"  → Digests.SHAKE_128
 *  "SHAKE256"  → Digests.SHAKE_256
 *
 * Throws if the algorithm is unrecognized.
 */
fun toDigestAlgorithm(name: String): DigestAlgorithm = when (name) {
    "SHA-256"  -> Digests.SHA_256
    "SHA-512"  -> Digests.SHA_512
    "SHAKE128" -> Digests.SHAKE_128
    "SHAKE256" -> Digests.SHAKE_256
    else -> throw IllegalArgumentException("unrecognized digest: $name")
}


/**
 * Looks up the value stored for [selection] in [holder], or null if there is none.
 */
fun resolveValue(holder: TextInputSession, selection: TextSelection): Any? =
    holder.values.get(selection)


/**
 * Returns the part of the text covered by this selection range.
 */
fun SelectionRange.substringForRange(): TextValue {
    val packed = packed
    // packed is read once, so start and end come from the same value.
    return text.subSequence(rangeStart(packed), rangeEnd(packed))
}


/**
 * Returns [getMaxHeight] when [isLandscape] is true, otherwise [getMaxWidth].
 */
@Composable
fun getOrientedLength(): Int {
    // Landscape means width exceeds height, so this always yields the smaller of the two
    // dimensions. A square window returns its width.
    return if (isLandscape()) getMaxHeight() else getMaxWidth()
}


/**
 * Returns at most [maxChars] characters following the end of this selection.
 */
fun SelectionRange.getTextAfter(maxChars: Int): TextValue {
    val packed = packed
    val start = rangeEnd(packed)
    // Example: a selection ending at 5 in an 8-character text with maxChars 10 returns [5, 8).
    return text.subSequence(
        start,
        minOf(start + maxChars, text.text.length)
    )
}


/**
 * Returns at most [maxChars] characters preceding the start of this selection.
 */
fun SelectionRange.getTextBefore(maxChars: Int): TextValue {
    val packed = packed
    val selectionStart = rangeStart(packed)
    // Example: a selection starting at 3 with maxChars 10 returns [0, 3), because the start is
    // clamped at 0.
    return text.subSequence(
        maxOf(0, selectionStart - maxChars),
        selectionStart
    )
}


/**
 * Returns the [SqlCache] held by [refHolder] if it wraps a database equal to
 * [database]; otherwise creates a new one, stores it in [refHolder] and returns it.
 */
fun getOrCreateCache(refHolder: CacheHolder, database: SQLiteDatabase): SqlCache {
    val existing = refHolder.cache
    // A cache built for a different database is replaced, not reused. The holder always ends up
    // holding the returned cache.
    return if (existing != null && existing.database == database) existing
    else SqlCache(database).also { refHolder.cache = it }
}


/**
 * Returns the sheet peek height: 200 for medium-height screens, otherwise 0.
 */
@Composable
fun getSheetPeekHeight(): Float {
    return if (isMediumHeight()) 200f else 0f
}


/**
 * Returns true when [getOrientedLength] is below 600dp.
 */
@Composable
fun isNarrowLayout(): Boolean {
    // Because getOrientedLength is the shorter side, the result does not change when width and
    // height swap on rotation.
    val maxWidth = getOrientedLength()
    // roundToPx turns 600dp into pixels for the current density, e.g. 1650 at density 2.75, so the
    // comparison is in pixels.
    val dp = PlatformLocals.LocalScreenDensity.current.roundToPx(600)
    return maxWidth < dp
}


/**
 * Returns true when [getMaxWidth] is greater than [getMaxHeight].
 */
@Composable
fun isLandscape(): Boolean {
    val maxWidth = getMaxWidth()
    val maxHeight = getMaxHeight()
    return maxWidth > maxHeight
}


/**
 * Returns true when the ratio of the larger to the smaller of
 * [getMaxWidth] and [getMaxHeight] is below 1.3.
 */
@Composable
fun isNearSquare(): Boolean {
    val maxHeight = getMaxHeight()
    val maxWidth = getMaxWidth()
    // Example: 1080×1920 gives 1.78 and is not near square, while 1200×1500 gives 1.25 and is. A
    // zero side yields Infinity or NaN, and both compare false.
    val aspectRatio = if (maxWidth > maxHeight) maxWidth.toFloat() / maxHeight else maxHeight.toFloat() / maxWidth
    return aspectRatio < 1.3f
}


/**
 * Returns whether [getMaxHeight] is at least 800dp.
 */
@Composable
fun isTallScreen(): Boolean {
    val maxHeight = getMaxHeight()
    return maxHeight >= PlatformLocals.LocalScreenDensity.current.roundToPx(800)
}


/**
 * Returns whether [getMaxHeight] is at least 600dp.
 */
@Composable
fun isMediumHeight(): Boolean {
    val maxHeight = getMaxHeight()
    return maxHeight >= PlatformLocals.LocalScreenDensity.current.roundToPx(600)
}


/**
 * Returns the result of [FileReaders.READ_LONG] for this file, or 0 if it fails.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.readLongOrZero(internalLogger: LogConfig): Long =
    safeFileOperation(
        0L,
        internalLogger,
        FileReaders.READ_LONG
    )


/**
 * Lists the files in this directory, or returns null if that fails.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.listFilesSafely(internalLogger: LogConfig): Array<File>? =
    safeFileOperation(
        null,
        internalLogger,
        FileReaders.LIST_FILES
    )


/**
 * Logs a message with the specified tag and priority level.
 *
 * Nothing is logged when [level] is below [minLogLevel]. Messages longer
 * than 2048 characters are split into chunks, each logged under
 * "tag-index". Unknown levels are ignored.
 */
fun logMessage(tag: String, level: Int, message: String, throwable: Throwable?) {
    // With the default minLogLevel of 8, every level handled below (-1 and 2 to 6) is filtered
    // out. Nothing is logged until minLogLevel is lowered. The filter runs before splitting, so
    // dropped messages are never chunked.
    if (minLogLevel > level) {
        return
    }
    if (message.length > 2048) {
        // Example: 5000 characters give lastChunk 2, logged as "tag-0" for [0, 2048), "tag-1" for
        // [2048, 4096) and "tag-2" for [4096, 5000).
        val lastChunk = message.length / 2048
        for (chunk in 0..lastChunk) {
            val part = if (chunk != lastChunk) {
                message.substring(chunk * 2048, (chunk + 1) * 2048)
            } else {
                message.substring(chunk * 2048)
            }

            // Each part is at most 2048 characters, so the recursive call goes straight to the
            // level dispatch. The throwable is attached to every part.
            logMessage("$tag-$chunk", level, part, throwable)
        }
    } else {
        // Levels 2 to 6 are android.util.Log's VERBOSE, DEBUG, INFO, WARN and ERROR priorities,
        // and -1 selects Log.wtf. Any other level, including 7, is dropped without output.
        if (level != -1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) {
                        if (level != 5) {
                            if (level == 6) {
                                if (throwable == null) {
                                    Log.e(tag, message)
                                } else {
                                    Log.e(tag, message, throwable)
                                }
                            }
                        } else if (throwable == null) {
                            Log.w(tag, message)
                        } else {
                            Log.w(tag, message, throwable)
                        }
                    } else if (throwable == null) {
                        Log.i(tag, message)
                    } else {
                        Log.i(tag, message, throwable)
                    }
                } else if (throwable == null) {
                    Log.d(tag, message)
                } else {
                    Log.d(tag, message, throwable)
                }
            } else if (throwable == null) {
                Log.v(tag, message)
            } else {
                Log.v(tag, message, throwable)
            }
        } else if (throwable == null) {
            Log.wtf(tag, message)
        } else {
            Log.wtf(tag, message, throwable)
        }
    }
}


/**
 * Returns the result of [FileReaders.IS_FILE] for this file, or false if it fails.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.isFileFlagSet(internalLogger: LogConfig): Boolean =
    safeFileOperation(
        false,
        internalLogger,
        FileReaders.IS_FILE
    )


/**
 * Reads the whole file as text with [charset].
 *
 * Returns null when [isFileFlagSet] or [isReadable] is false, or when
 * reading fails.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.readTextSafely(charset: Charset, internalLogger: LogConfig): String? =
    if (isFileFlagSet(internalLogger) && isReadable(internalLogger)) {
        safeFileOperation(
            null,
            internalLogger,
            ReadTextCallback(charset, 1)
        )
    } else {
        null
    }


/**
 * Displays a modal bottom sheet for the eligible products.
 *
 * The sheet content gets [navigator], [bottomSheetState], [coroutineScope]
 * and [haptics]; the main content shows [sheetBody], [sheetTitle],
 * [eligibleProducts] and calls [dismiss].
 */
@Composable
fun showEligibleProductsSheet(
    navigator: Navigator,
    bottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    sheetTitle: String,
    sheetBody: String,
    eligibleProducts: List<*>,
    dismiss: () -> Unit,
    haptics: Boolean
) {
    ModalBottomSheetLayout(
        sheetContent = {
            EligibleProductsSheetHeader(navigator, bottomSheetState, coroutineScope, haptics)
        },
        sheetState = bottomSheetState,
        content = {
            EligibleProductsContent(sheetBody, sheetTitle, eligibleProducts, dismiss)
        }
    )
}


/**
 * Applies a stateful tint to the icon of [button].
 *
 * The drawable states of [layout] and [button] are combined and the matching
 * color of [colorStateList] is applied as a static tint. Nothing changes when
 * the button has no drawable or [colorStateList] is null or not stateful.
 */
fun applyStatefulTint(
    layout: TextInputLayout,
    button: CheckableImageButton,
    colorStateList: ColorStateList?
) {
    val drawable = button.drawable
    if (button.drawable == null || colorStateList == null || colorStateList.isStateful.not()) {
        return
    }
    // Layout states come first and button states are appended, so an entry can match states of
    // either view. Example: 3 layout states and 2 button states fill a 5-slot array, with the
    // button states at index 3 and 4.
    val inputLayoutState = layout.drawableState
    val buttonState = button.drawableState
    val combinedState = Arrays.copyOf(inputLayoutState, inputLayoutState.size + buttonState.size)
    System.arraycopy(buttonState, 0, combinedState, inputLayoutState.size, buttonState.size)
    // Combined states with no matching entry fall back to the default color.
    val color = colorStateList.getColorForState(combinedState, colorStateList.defaultColor)
    // mutate gives the drawable its own state, so the tint does not spread to other drawables
    // loaded from the same resource.
    val tintedDrawable = drawable.mutate()
    // valueOf makes a single-color list. The color is fixed for the current states and must be
    // reapplied when they change.
    tintedDrawable.setTintList(ColorStateList.valueOf(color))
    button.setImageDrawable(tintedDrawable)
}


/**
 * Vertically scrolling lazy list.
 */
@Composable
fun showScrollablePanel(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    // The orientation flag is true here. The horizontal alignment and vertical arrangement fill
    // their slots, and the two row-only slots stay null.
    LazyListLayout(
        modifier,
        state,
        contentPadding,
        true,
        flingBehavior,
        userScrollEnabled,
        overscrollEffect,
        horizontalAlignment,
        verticalArrangement,
        null,
        null,
        content
    )
}


/**
 * Converts an int code to an [ImageView.ScaleType]; unknown codes give CENTER.
 */
fun toScaleType(value: Int): ImageView.ScaleType {
    // Code 4 and every unlisted code, negatives included, give CENTER. MATRIX is never returned.
    return when (value) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}


/**
 * Horizontally scrolling lazy list.
 */
@Composable
fun showAlignedPanel(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    // The orientation flag is false here. The column-only slots stay null, and the vertical
    // alignment and horizontal arrangement fill the row slots.
    LazyListLayout(
        modifier,
        state,
        contentPadding,
        false,
        flingBehavior,
        userScrollEnabled,
        overscrollEffect,
        null,
        null,
        verticalAlignment,
        horizontalArrangement,
        content
    )
}


/**
 * Returns the low 32 bits of the window container size.
 */
@Composable
fun getMaxWidth(): Int {
    // containerSize packs height in the high 32 bits and width in the low 32. For example, (1920
    // shl 32) or 1080 gives width 1080 here and height 1920 in getMaxHeight.
    return ((PlatformLocals.LocalWindowMetrics.current as WindowMetricsImpl).containerSize() and 0xffffffffL).toInt()
}


/**
 * Returns the high 32 bits of the window container size.
 */
@Composable
fun getMaxHeight(): Int {
    // shr 32 drops the width half, and toInt keeps the height bits.
    return ((PlatformLocals.LocalWindowMetrics.current as WindowMetricsImpl).containerSize() shr 32).toInt()
}


/**
 * Makes [button] focusable when it has a click listener or [longClickListener]
 * is given, clickable and pressable when it has a click listener, and
 * long-clickable when [longClickListener] is given. Focusable buttons are
 * important for accessibility, the others are not.
 */
fun setClickableState(
    button: CheckableImageButton,
    longClickListener: View.OnLongClickListener?
) {
    val hasClickListener = button.hasOnClickListeners()
    val isLongPressable = longClickListener != null
    val isFocusable = hasClickListener || isLongPressable
    // Either click kind makes the button focusable. A button with neither listener is marked not
    // important for accessibility.
    button.isFocusable = isFocusable
    button.isClickable = hasClickListener
    button.isPressable = hasClickListener
    button.isLongClickable = isLongPressable
    button.importantForAccessibility =
        if (isFocusable) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
        else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
}


@Throws(IOException::class)
fun readAllBytes(from: c_2): ByteArray {
    val outputBuffer = ArrayDeque<ByteArray>(20)
    var totalBytesRead = 0
    // Integer.highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes, well under the
    // 8192 ceiling.
    var bufferSize = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))
    // Reading stops at 2147483639 bytes in total. The counter never passes it because each chunk
    // is sized to the remaining room.
    while (totalBytesRead < 2147483639) {
        val remaining = 2147483639 - totalBytesRead
        val buf = ByteArray(minOf(bufferSize, remaining))
        outputBuffer.add(buf)
        var bytesToRead = buf.size
        var bytesRead = 0
        // read may return fewer bytes than asked, so the chunk is refilled until it is full or the
        // stream ends.
        while (bytesToRead > 0) {
            val read = from.read(buf, bytesRead, buf.size - bytesRead)
            // At end of stream only totalBytesRead bytes are valid and the last chunk may be
            // partly filled, so joinChunks gets the byte count rather than the chunk sizes.
            if (read == -1) {
                return joinChunks(outputBuffer, totalBytesRead)
            }
            bytesRead += read
            bytesToRead -= read
            totalBytesRead += read
        }

        // Grow the next chunk
        val newBufferSize = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
        // Chunk sizes run 128, 512, 2048, 8192, then double to 16384, 32768 and so on. A product
        // beyond Int.MAX_VALUE is clamped, and the allocation above still trims each chunk to the
        // room left below the total cap.
        bufferSize = when {
            newBufferSize > Int.MAX_VALUE.toLong() -> Int.MAX_VALUE
            newBufferSize < Int.MIN_VALUE.toLong() -> Int.MIN_VALUE
            else -> newBufferSize.toInt()
        }
    }
    // The cap was reached exactly. One extra read tells a stream of precisely that length apart
    // from a longer one, and the longer one is rejected with OutOfMemoryError.
    if (from.read() == -1) {
        return joinChunks(outputBuffer, 2147483639)
    }

    throw OutOfMemoryError("input is too large to fit in a byte array")
}

@Composable
fun showTaxRegionDetails(
    remote: TaxRegionDetails,
    currentRegion: TaxRegion,
    onSelectedTaxRegion: (Any?) -> Unit
) {
    Column {
        Text(remote.title, style = ThemeLocals.LocalTypography.current.titleLarge)
        Spacer(Modifier.height(8.dp))
        Text(remote.description, style = ThemeLocals.LocalTypography.current.bodyMedium)
        Spacer(Modifier.height(dimensionResource(2131166132)))
        Column(Modifier.padding(vertical = dimensionResource(2131166132))) {
            TaxRegionOptions(remote.regions, currentRegion) { onSelectedTaxRegion(it) }
        }
    }
}


/**
 * Logs a message at VERBOSE level.
 */
fun logVerbose(tag: String, message: String) {
    logMessage(tag, 2, message, null)
}


@Composable
fun showDetailScreen(
    modifier: Modifier,
    navController: NavHostController,
    title: String?,
    detailPageId: String
) {
    val detailPageViewModel = koinViewModel<DetailPageViewModel>()
    val detailState by remember(detailPageViewModel) { detailPageViewModel.state }.collectAsState()
    // This fetches once per entry into composition; a later change of detailPageId does not fetch
    // again.
    LaunchedEffect(Unit) {
        detailPageViewModel.fetchOverview(detailPageId)
    }
    Column(modifier.screenPadding()) {
        // A loaded page's title overrides both the passed title and the default.
        var pageTitle = title ?: stringResource(2131951971)
        when (val value = detailState) {
            is LoadingState,
            is NoInternetError,
            is NoPageFoundError,
            is UnknownError -> {}
            is DetailLoaded -> pageTitle = value.page.title
        }
        TopBar(navController, 2131951971, pageTitle, showBackButton = true)
        DetailContent(
            detailState,
            detailPageViewModel::onRetryClick,
            detailPageViewModel::logClick
        )
    }
}


/**
 * Adjusts [rawIndex2] against the range from [start1] to [endExclusive];
 * [isStandardMapping] selects how values outside the range are handled.
 */
fun clampToRange(
    rawIndex2: Int,
    start1: Int,
    endExclusive: Int,
    isStandardMapping: Boolean
): Int {
    // An empty or inverted range gives 0 for standard mapping. Otherwise it gives endExclusive -
    // start1, which is zero or negative.
    if (start1 >= endExclusive) {
        return if (isStandardMapping) 0 else endExclusive - start1
    }
    // Example with start1 10 and endExclusive 15: standard mapping turns 3 into 3, 7 into 5 and 12
    // into 2. The other mapping turns 12 into 2, 7 into 0 and 3 into 3.
    val withinRange = if (!isStandardMapping) start1 <= rawIndex2 else endExclusive - start1 > rawIndex2
    if (withinRange) {
        if (!isStandardMapping) return rawIndex2 - start1
    } else {
        val pastRange = if (isStandardMapping) start1 > rawIndex2 else endExclusive - start1 <= rawIndex2
        if (pastRange) {
            return if (!isStandardMapping) 0 else endExclusive - start1
        }
        if (isStandardMapping) return rawIndex2 - start1
    }
    return rawIndex2
}


fun applyEndIconTint(
    layout: TextInputLayout,
    button: CheckableImageButton,
    colorStateList: ColorStateList?,
    colorMode: PorterDuff.Mode?
) {
    val drawable = button.drawable?.mutate()?.apply {
        if (colorStateList != null && colorStateList.isStateful) {
            val inputLayoutState = layout.drawableState
            val buttonState = button.drawableState
            val combinedState = Arrays.copyOf(inputLayoutState, inputLayoutState.size + buttonState.size)
            System.arraycopy(buttonState, 0, combinedState, inputLayoutState.size, buttonState.size)
            val color = colorStateList.getColorForState(combinedState, colorStateList.defaultColor)
            setTintList(ColorStateList.valueOf(color))
        } else {
            // A non-stateful list is applied unchanged, and null clears the tint.
            setTintList(colorStateList)
        }
        if (colorMode != null) {
            setTintMode(colorMode)
        }
    }
    // mutate can return a new instance, and only then does the button need the drawable set again.
    // With no drawable both sides are null and nothing is set.
    if (button.drawable !== drawable) {
        button.setImageDrawable(drawable)
    }
}


/**
 * Returns [File.canRead] for this file, or false if the check throws.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.isReadable(internalLogger: LogConfig): Boolean {
    var readable = false
    try {
        // File.canRead can throw SecurityException, logged with message code 3. Other exceptions
        // are logged with 4, and false is returned either way.
        readable = canRead()
    } catch (e: SecurityException) {
        internalLogger.log(
            LogLevel.ERROR,
            listOf(LogTag.MAINTAINER, LogTag.TELEMETRY),
            FileErrorMessage(this, 3),
            e
        )
    } catch (e: Exception) {
        internalLogger.log(
            LogLevel.ERROR,
            listOf(LogTag.MAINTAINER, LogTag.TELEMETRY),
            FileErrorMessage(this, 4),
            e
        )
    }
    return readable
}


fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}


fun checkPositionIndex(index: Int, size: Int) {
    // index may equal size here, the position just past the last element, unlike
    // checkElementIndex.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}


fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked before order. fromIndex -1 with toIndex -5 raises
    // IndexOutOfBoundsException, while 5 and 3 with size 10 raise IllegalArgumentException. An
    // empty range with equal indices passes.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException(
            "fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    } else if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}


/**
 * Remembers a flag, initially false, that is updated from [channel]
 * while it is collected.
 */
@Composable
fun rememberLaunchedFlag(channel: EventChannel): MutableState<Boolean> {
    val decision = remember { mutableStateOf(false) }
    // Collection restarts when a different channel is passed. The flag is remembered without a
    // key, so it keeps its last value across that change.
    LaunchedEffect(channel) {
        channel.collectInto(decision)
    }
    return decision
}


/**
 * Reassembles a collection of byte arrays into a single contiguous array.
 *
 * The [deque] is destructively consumed during assembly. If the first chunk
 * already has [totalSize] bytes, it is returned directly without copying.
 * Otherwise, chunks are copied sequentially into a new array of [totalSize].
 *
 * @return the joined bytes, or an empty byte array if [deque] is empty.
 */
fun joinChunks(deque: ArrayDeque<ByteArray>, totalSize: Int): ByteArray {
    if (deque.isEmpty()) {
        return ByteArray(0)
    }
    val first = deque.remove()
    // This returns the caller's own array without copying it.
    if (first.size == totalSize) {
        return first
    }

    // Example from readAllBytes: 300 bytes in chunks of 128 and 512 copy the first 128 bytes, then
    // 172 bytes of the second chunk to offset 128.
    var remaining = totalSize - first.size
    // When totalSize is smaller than the first chunk, e.g. 50 bytes in a 128-byte chunk, remaining
    // is negative. copyOf then truncates to 50 and the loop is skipped.
    val result = Arrays.copyOf(first, totalSize)
    while (remaining > 0) {
        // The deque must hold at least totalSize bytes in total; remove throws
        // NoSuchElementException once it runs dry.
        val chunk = deque.remove()
        val length = Math.min(remaining, chunk.size)
        System.arraycopy(chunk, 0, result, totalSize - remaining, length)
        remaining -= length
    }
    return result
}


/**
 * Null-safe three-way comparison of two [Comparable] values.
 *
 * 1. Identical references are equal (`0`).
 * 2. `null` is less than any non-null value.
 * 3. Otherwise [Comparable.compareTo] decides.
 */
fun <T : Comparable<*>> compareNullableValues(a: T?, b: T?): Int {
    // The identity check also covers both values being null.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // The cast is unchecked, so b must be a value that a's compareTo accepts.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}


/**
 * Logs a message at DEBUG level.
 */
fun logDebug(tag: String, message: String) {
    logMessage(tag, 3, message, null)
}


/**
 * Returns the result of [FileReaders.CAN_READ] for this file, or false if it fails.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.canReadSafely(internalLogger: LogConfig): Boolean =
    safeFileOperation(
        false,
        internalLogger,
        FileReaders.CAN_READ
    )


/**
 * Validates the dependency graph.
 *
 * 1. Index the nodes providing each [DependencyKey].
 * 2. Link each required dependency to its providers.
 * 3. Repeatedly remove nodes without dependents (Kahn's algorithm).
 *
 * Throws [IllegalArgumentException] if several components provide the same
 * single type, and [DependencyCycleException] if a cycle exists.
 */
fun checkDependencyGraph(components: ArrayList<Component>) {
    // Map DependencyKey → Set of nodes providing this type
    val providerMap = HashMap<DependencyKey, HashSet<DependencyNode>>(components.size)

    // Step 1: Index providers
    for (component in components) {
        val node = DependencyNode(component)
        for (provided in component.provides) {
            // Components of kind 0 register under a key with flag false and must be the only
            // provider of that type. Other kinds use flag true and may share a type freely.
            val isUnmatchedDep = component.kind == 0
            val key = DependencyKey(provided, !isUnmatchedDep)
            val providers = providerMap.getOrPut(key) { HashSet() }
            // A second kind-0 provider of a type throws whichever comes first. Kind-0 and other
            // kinds never collide here because their keys differ.
            if (providers.isNotEmpty() && isUnmatchedDep) {
                throw IllegalArgumentException(
                    "Multiple components provide $provided."
                )
            }
            providers.add(node)
        }
    }

    // Step 2: Link dependencies
    for (providers in providerMap.values) {
        for (node in providers) {
            for (dep in node.component.dependencies) {
                // Only dependencies of kind 0 create edges; others take no part in cycle
                // detection.
                if (dep.kind != 0) continue
                // A dependency with flag 2 targets the flag-true providers; any other flag targets
                // the single kind-0 provider.
                val key = DependencyKey(dep.provided, dep.flag == 2)
                // A dependency nobody provides is skipped here, not reported.
                val targetSet = providerMap[key] ?: continue
                for (target in targetSet) {
                    node.dependencies.add(target)
                    // Edges are kept in both directions so the removal pass can see when a node
                    // has no dependents left.
                    target.dependents.add(node)
                }
            }
        }
    }

    val allNodes = HashSet<DependencyNode>()
    for (set in providerMap.values) allNodes.addAll(set)

    // Step 3: Start from nodes with no dependents
    val roots = HashSet<DependencyNode>()
    for (node in allNodes) if (node.dependents.isEmpty()) roots.add(node)

    // Step 4: Kahn’s algorithm variant for cycle detection
    var visited = 0
    while (roots.isNotEmpty()) {
        // Roots come out of a HashSet in no fixed order; only the count of removed nodes matters.
        val node = roots.iterator().next()
        roots.remove(node)
        visited++
        for (dep in node.dependencies) {
            dep.dependents.remove(node)
            // A node becomes a root once every node depending on it has been removed. Nodes on a
            // cycle never reach this state.
            if (dep.dependents.isEmpty()) {
                roots.add(dep)
            }
        }
    }

    if (visited != components.size) {
        // Cycle detected
        val cycleNodes = ArrayList<Component>()
        for (node in allNodes) {
            // Nodes with both kinds of link left are reported. This can include nodes reached from
            // a cycle as well as its members.
            if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
                cycleNodes.add(node.component)
            }
        }
        throw DependencyCycleException(
            "Dependency cycle detected: " + Arrays.toString(cycleNodes.toArray()),
            14
        )
    }
}


/**
 * Logs a message at ERROR level.
 */
fun logError(tag: String, message: String) {
    logMessage(tag, 6, message, null)
}


/**
 * Logs a message and throwable at ERROR level.
 */
fun logErrorWithCause(tag: String, message: String, throwable: Throwable) {
    logMessage(tag, 6, message, throwable)
}


/**
 * Returns the result of [FileReaders.IS_DIRECTORY] for this file, or false if it fails.
 *
 * @param internalLogger logger receiving any error that occurs.
 */
fun File.isDirectoryFlagSet(internalLogger: LogConfig): Boolean =
    safeFileOperation(
        false,
        internalLogger,
        FileReaders.IS_DIRECTORY
    )


/**
 * Runs [operation] on this file and returns its result.
 *
 * Any exception is logged at ERROR level to [internalLogger] and
 * [defaultValue] is returned instead.
 */
fun <T> File.safeFileOperation(
    defaultValue: T,
    internalLogger: LogConfig,
    operation: (File) -> T
): T {
    try {
        return operation(this)
    } catch (e: SecurityException) {
        // These are the same message codes as isReadable: 3 for security failures, 4 for anything
        // else.
        internalLogger.log(
            LogLevel.ERROR,
            listOf(LogTag.MAINTAINER, LogTag.TELEMETRY),
            FileErrorMessage(this, 3),
            e
        )
    } catch (e: Exception) {
        internalLogger.log(
            LogLevel.ERROR,
            listOf(LogTag.MAINTAINER, LogTag.TELEMETRY),
            FileErrorMessage(this, 4),
            e
        )
    }
    return defaultValue
}


/**
 * Extracts the optional `technology` and `carrier_name` values.
 */
fun parseCellularNetwork(json: JsonObject): CellularNetwork {
    return try {
        CellularNetwork(
            json["technology"]?.asString,
            json["carrier_name"]?.asString
        )
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,
            is NumberFormatException,
            is NullPointerException ->
                throw JsonParseException("Unable to parse json into type Cellular", e)
            else -> throw e
        }
    }
}
