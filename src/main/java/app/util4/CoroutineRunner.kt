/*
 * A grab-bag of top-level helpers that share one package: Room schema readers built on SQLite
 * cursors, Lottie composition loading for Compose, Compose screens for a collapsed shopping bag,
 * info links and card details, price formatting, and Gson parsers that turn event JSON into typed
 * objects. The Lottie path runs from rememberLottieComposition through fetchLottieComposition to
 * getLottieTask, and all three agree on DEFAULT_CACHE_KEY to decide how the task is cached. The
 * bag UI flows from CollapsedShoppingBag into CollapsedShoppingBagContent, which adds
 * UnavailableIcon and CollapsedBagIcon. resourceDimensionDp converts dimension resources for every
 * padded composable here. The JSON parsers are independent of one another and share one error
 * pattern.
 */
package app.util4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.WrappedDrawable
import androidx.core.util.Preconditions
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.room.util.ForeignKeyWithSequence
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionResultImpl
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.CustomTabsOptions
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.TreeMap
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel
import app.telvadex.TelvaDexViewModel
import app.telvadex.cardDetailsItems
import app.home.HomeViewModel
import app.lottie.loadFontsFromAssets
import app.lottie.loadImagesFromAssets
import app.navigation.AppNavigation
import app.pricing.formatPrice
import app.rum.ActionEventActionTarget
import app.rum.ApplicationInfo
import app.rum.ContainerEvent
import app.rum.ContainerSource
import app.rum.DeviceInfo
import app.rum.DeviceType
import app.rum.ErrorEvent
import app.rum.FidEvent
import app.rum.OsInfo
import app.rum.UserInfo
import app.rum.Viewport
import app.rum.parseContainerView
import app.shoppingbag.CollapsedBagIcon
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.translations.StringResource
import app.ui.MoreInfoLink
import app.ui.model.MoreInformationLinks
import app.ui.model.UiMoreInformationLink
import app.ui.modifier.labeledClickable
import app.work.FutureAdapter
import app.work.OperationFutureResolver
import app.work.WorkOperation

/**
 * Sentinel key compared by equality in getLottieTask; when it is passed, the library's own cache
 * key is used instead of an explicit one. It also keys the remember and LaunchedEffect calls in
 * rememberLottieComposition.
 */
private const val DEFAULT_CACHE_KEY = "__LottieInternalDefaultCacheKey__"

/**
 * Declares no members; createProxy only uses its class object to obtain a class loader.
 */
public abstract class CoroutineRunner

/**
 * Reads rows from the cursor's current position onward and leaves the cursor open, so the caller
 * owns and closes it. The result comes back in the natural ordering of ForeignKeyWithSequence, not
 * in cursor order.
 */
fun readForeignKeys(cursor: Cursor): List<ForeignKeyWithSequence> {
    // Indexes are looked up once, before the loop, instead of once for every row.
    val idIx = cursor.getColumnIndex("id")
    val seqIx = cursor.getColumnIndex("seq")
    val fromIx = cursor.getColumnIndex("from")
    val toIx = cursor.getColumnIndex("to")

    return buildList {
        while (cursor.moveToNext()) {
            val id = cursor.getInt(idIx)
            val seq = cursor.getInt(seqIx)
            val from = cursor.getString(fromIx)
            val to = cursor.getString(toIx)
            add(ForeignKeyWithSequence(from = from, id = id, to = to, sequence = seq))
        }
    }.sorted()
}

fun readIndexInfo(connection: SupportSQLiteDatabase, indexName: String, unique: Boolean): TableInfo.Index? {
    val indexXInfoCursor = connection.query("PRAGMA index_xinfo(`$indexName`)")
    indexXInfoCursor.use {
        val seqnoIx = it.getColumnIndex("seqno")
        val cidIx = it.getColumnIndex("cid")
        val nameIx = it.getColumnIndex("name")
        val descIx = it.getColumnIndex("desc")
        // If the result set lacks any expected column, the index cannot be described, so null is
        // returned instead of partial data.
        if (seqnoIx == -1 || cidIx == -1 || nameIx == -1 || descIx == -1) return null
        // Both maps are keyed by seqno, so the column and order lists come out in index position
        // order and stay aligned even if rows arrive unordered. Example: rows (seqno 1, "b", desc
        // 1) then (seqno 0, "a", desc 0) give columns [a, b] and orders [ASC, DESC].
        val columns = TreeMap<Int, String>()
        val orders = TreeMap<Int, String>()
        while (it.moveToNext()) {
            val cid = it.getInt(cidIx)
            // Rows with a negative cid do not name a table column, so they are left out of both
            // lists.
            if (cid < 0) continue
            val seq = it.getInt(seqnoIx)
            val columnName = it.getString(nameIx)
            // Any positive desc flag counts as descending; zero maps to ASC.
            val order = if (it.getInt(descIx) > 0) "DESC" else "ASC"
            columns[seq] = columnName
            orders[seq] = order
        }
        return TableInfo.Index(indexName, unique, columns.values.toList(), orders.values.toList())
    }
}

@Composable
fun rememberLottieComposition(
    spec: LottieCompositionSpec.RawRes,
): LottieCompositionResult {
    // Always answers false, so the first failure completes the result exceptionally and the loop
    // below runs at most one attempt.
    val onRetry: suspend (failCount: Int, previousException: Throwable) -> Boolean = { _, _ -> false }
    val context = LocalContext.current
    // Keyed on spec alone, so a new spec gets a fresh, incomplete result object.
    val result by remember(spec) { mutableStateOf(LottieCompositionResultImpl()) }
    // Creating the task during composition starts the load early; fetchLottieComposition later
    // asks for the same spec and key.
    remember(spec, DEFAULT_CACHE_KEY) { getLottieTask(context, spec, DEFAULT_CACHE_KEY) }
    LaunchedEffect(spec, DEFAULT_CACHE_KEY) {
        var failCount = 0
        // Exits once complete or completeExceptionally has been called, which marks the result
        // complete.
        while (!result.isComplete) {
            try {
                result.complete(fetchLottieComposition(context, spec, null, null, null, DEFAULT_CACHE_KEY))
            } catch (e: Throwable) {
                failCount++
                if (!onRetry(failCount, e)) result.completeExceptionally(e)
            }
        }
    }
    return result
}

fun resolveTextStyle(
    style: TextStyle,
    direction: LayoutDirection,
): TextStyle {
    return resolveDefaults(style, direction)
}

/**
 * Sets the distance between baselines to lineHeightPx by adding the gap between it and the font's
 * own line height. Example: font height 40 px and lineHeightPx 48 add 8 px; lineHeightPx 36 adds
 * -4 px and tightens the lines.
 */
public fun TextView.setLineHeightPx(lineHeightPx: Int) {
    // Throws IllegalArgumentException for a negative height before any spacing changes.
    Preconditions.checkArgumentNonnegative(lineHeightPx)
    val fontHeight = paint.getFontMetricsInt(null)
    // When the heights already match, the call is skipped and any spacing set earlier is left as
    // it is.
    if (lineHeightPx != fontHeight) setLineSpacing((lineHeightPx - fontHeight).toFloat(), 1f)
}

fun setDrawableTint(drawable: Drawable, color: Int) {
    drawable.setTint(color)
}

public fun unwrapDrawable(drawable: Drawable?): Drawable? {
    // Unwraps only one level; a wrapper around another wrapper returns the inner wrapper.
    return if (drawable is WrappedDrawable) drawable.wrappedDrawable else drawable
}

/**
 * Maps zig-zag encoded values back to signed ones: 0→0, 1→-1, 2→1, 3→-2. For 3, ushr gives 1, -(3
 * and 1) is -1 (all bits set), and 1 xor -1 is -2.
 */
fun decodeZigZagInt(value: Int): Int {
    return (value ushr 1) xor (-(value and 1))
}

/**
 * Same mapping as decodeZigZagInt on 64 bits; ushr keeps the sign bit from spreading into the
 * result.
 */
fun decodeZigZagLong(value: Long): Long {
    return (value ushr 1) xor (-(value and 1L))
}

@Composable
fun CollapsedShoppingBag(
    numberOfItems: Int,
    hasUnavailableItem: Boolean,
    expandShoppingBag: () -> Unit,
    getString: (StringResource) -> String,
) {
    // Nothing is drawn for zero or negative counts, so the bar only shows when the bag holds
    // items.
    if (numberOfItems > 0) {
        CollapsedShoppingBagContent(
            numberOfItems = numberOfItems,
            hasUnavailableItem = hasUnavailableItem,
            expandShoppingBag = expandShoppingBag,
            getString = getString,
        )
    }
}

@Composable
fun CollapsedShoppingBagContent(
    numberOfItems: Int,
    hasUnavailableItem: Boolean,
    expandShoppingBag: () -> Unit,
    getString: (StringResource) -> String,
) {
    // This text replaces the row's accessibility semantics below. The unavailable-item message
    // wins over any count, so 3 items with one unavailable still read the unavailable message;
    // otherwise the singular or plural format is filled with the count.
    val itemsText =
        AnnotatedString(
            if (hasUnavailableItem) {
                getString(
                    StringResource.mobile_shoppingbag_collapsed_accessibility_unavailable_items,
                )
            } else if (numberOfItems == 0) {
                getString(
                    StringResource.mobile_shoppingbag_emptybag_message,
                )
            } else if (numberOfItems == 1) {
                String.format(
                    getString(StringResource.mobile_shoppingbag_collapsed_accessibility_value_format_singular),
                    1,
                )
            } else {
                String.format(
                    getString(StringResource.mobile_shoppingbag_collapsed_accessibility_value_format_plural),
                    numberOfItems,
                )
            },
        )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalPretColors.current.primary, RectangleShape)
            .labeledClickable("collapsed bag") { expandShoppingBag() }
            .testTag("collapsed_bag")
            .clearAndSetSemantics {
                text = itemsText
            }
            .padding(resourceDimensionDp(2131166132)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = getString(StringResource.mobile_shoppingbag_collapsed_titletext),
            style = LocalPretTypography.current.body1,
        )

        Spacer(modifier = Modifier.width(resourceDimensionDp(2131166132)))

        // The weighted spacer takes the leftover width and pushes the icons to the far end of the
        // row.
        Spacer(Modifier.weight(1f))

        if (hasUnavailableItem) UnavailableIcon()

        CollapsedBagIcon(
            numberOfItems = numberOfItems,
        )
    }
}

@Composable
public fun CardDetailsSheet(
    cardDetails: CardDetailsDto,
    cardFlipped: Boolean,
    modifier: Modifier,
    onCardAction: (Any?, Any?) -> Unit,
    lazyState: LazyListState,
    isExpanded: Boolean,
    viewModel: TelvaDexViewModel,
) {
    // The caller owns lazyState, so the scroll position survives recomposition and can be read or
    // driven from outside.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyState,
    ) {
        cardDetailsItems(cardDetails, viewModel, onCardAction)
    }
}

/**
 * Puts high into the upper 32 bits; the lower 32 bits are zero. Example: high = 1 gives
 * 4294967296.
 */
fun packIntPair(high: Int): Long {
    return (high.toLong() shl 32) or (0L and 0xFFFFFFFFL)
}

@Composable
fun MoreInfoSection(
    section: MoreInformationLinks.Section,
    onLinkClick: (UiMoreInformationLink) -> Unit,
) {
    Column(
        modifier = Modifier
            .testTag("more_info_links_${section.id}")
            .padding(resourceDimensionDp(2131166132)),
    ) {
        Text(
            text = section.title,
            modifier = Modifier.testTag("more_info_title_${section.id}"),
            style = LocalPretTypography.current.subtitle3,
        )

        Spacer(modifier = Modifier.height(resourceDimensionDp(2131166132)))

        // A divider follows every link, including the last one.
        section.links.forEach { link ->
            MoreInfoLink(link, onLinkClick)
            Divider(color = LocalPretColors.current.gray100, thickness = 1.dp)
        }
    }
}

@Composable
fun NavHostScreen(navHostController: NavHostController, modifier: Modifier) {
    val viewModel = koinViewModel<HomeViewModel>()
    // remember keeps the same flow instance across recompositions so collectAsState does not
    // restart collection each time.
    val homeViewState by remember(viewModel) { viewModel.stateFlowWrapper }.collectAsState()

    // Keyed on Unit, so order history loads once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadOrderHistory()
    }
    // Navigation events from the graph are routed back to the view model instead of being handled
    // here.
    AppNavigation(modifier, navHostController, homeViewState) {
        viewModel.navigate(it)
    }
}

@Composable
fun UnavailableIcon() {
    // No content description is given; the bag row's cleared semantics already announce
    // unavailable items.
    Icon(
        painter = painterResource(id = 2131231076),
        contentDescription = null,
        modifier = Modifier.testTag("unavailable_icon"),
        tint = LocalPretColors.current.gray100,
    )
    // Fixed gap that separates the warning icon from the bag icon that follows it in the row.
    Spacer(modifier = Modifier.width(16.dp))
}

suspend fun fetchLottieComposition(
    context: Context,
    spec: LottieCompositionSpec.RawRes,
    imageAssetsFolder: String?,
    fontAssetsFolder: String?,
    fontFileExtension: String?,
    cacheKey: String?,
): LottieComposition {
    val task = getLottieTask(context, spec, cacheKey)
    // Suspends until the task calls one of its listeners: success resumes with the composition,
    // failure throws the task's exception from this call.
    val composition = suspendCancellableCoroutine<LottieComposition> { continuation ->
        task.addListener { continuation.resume(it) }
        task.addFailureListener { continuation.resumeWithException(it) }
    }
    // Image and font assets are only loaded when the composition refers to them, and the reads run
    // on the IO dispatcher to keep them off the caller's thread.
    if (composition.images.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            loadImagesFromAssets(context, composition, imageAssetsFolder)
        }
    }
    if (composition.fonts.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            loadFontsFromAssets(context, composition, fontAssetsFolder, fontFileExtension)
        }
    }
    return composition
}

fun launchAuthentication(context: Activity, authorizeUri: Uri?, options: CustomTabsOptions) {
    context.startActivity(
        Intent(context, AuthenticationActivity::class.java).apply {
            // Values are stored under the full library-prefixed key strings; launching as a
            // trusted web activity is turned off here.
            putExtra("com.auth0.android.EXTRA_AUTHORIZE_URI", authorizeUri)
            putExtra("com.auth0.android.EXTRA_LAUNCH_AS_TWA", false)
            putExtra("com.auth0.android.EXTRA_CT_OPTIONS", options)
            // With CLEAR_TOP, an AuthenticationActivity already in the task is brought forward and
            // the activities above it are finished, instead of stacking a second one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        },
    )
}

public fun formatPrice(price: Price, bottleDeposit: BottleDepositPrice?): String {
    val formattedPriceValue =
        if (bottleDeposit != null) {
            val depositPrice =
                bottleDeposit.centAmount?.toInt()?.let { centAmount ->
                    bottleDeposit.fractionDigits?.toInt()?.let { fractionDigit ->
                        centAmount.toFloat() / 10f.pow(
                            fractionDigit,
                        )
                    }
                }

            if (depositPrice != null) {
                val basePrice =
                    price.centAmount.toFloat() / 10f.pow(
                        price.fractionDigits,
                    )

                // The decimal separator follows the default locale of String.format, and no
                // currency symbol is added at this step.
                String.format("%.2f", basePrice - depositPrice)
            } else {
                // A deposit missing either its amount or its digit count falls back to the price's
                // own formatting.
                price.formatPrice()
            }
        } else {
            price.formatPrice()
        }

    // Trimming and uppercasing let codes such as " usd " match the check below.
    val currencyCode =
        price.currencyCode
            .trim()
            .uppercase()

    // Any "$" is removed before one is added in front, so "3.24" and "$3.49" become "$3.24" and
    // "$3.49" with no doubled symbol.
    return if (currencyCode == "USD") {
        "$" + formattedPriceValue.replace("$", "")
    } else {
        formattedPriceValue
    }
}

/**
 * Returns null when there is no handler. Proxy needs clz to be an interface visible from
 * CoroutineRunner's class loader, and cast checks the proxy against clz before it is returned.
 */
fun createProxy(clz: Class<*>, handler: InvocationHandler?): Any? {
    if (handler == null) return null
    return clz.cast(
        Proxy.newProxyInstance(
            CoroutineRunner::class.java.classLoader,
            arrayOf(clz),
            handler,
        ),
    )
}

@ReadOnlyComposable
@Composable
public fun resourceDimensionDp(@DimenRes id: Int): Dp {
    val density = LocalDensity.current
    val resources = LocalContext.current.resources
    val dimensionPx = resources.getDimension(id)
    return (dimensionPx / density.density).dp
}

public suspend fun DataStore<Preferences>.runInTransaction(
    transform: suspend (MutablePreferences) -> Unit,
): Preferences {
    // updateData runs as a single read-modify-write: transform edits a mutable copy, and the
    // stored value and return value become that copy. If transform throws, nothing is written and
    // the exception reaches the caller.
    return updateData {
        it.toMutablePreferences().apply { transform(this) }
    }
}

fun parseActionTarget(jsonObject: JsonObject): ActionEventActionTarget {
    // In all these parsers, reading a required key that is absent calls a member on null and
    // raises NullPointerException. That error, like IllegalStateException and
    // NumberFormatException from wrong value types, is rethrown as JsonParseException with the
    // type name in the message.
    try {
        val name = jsonObject["name"].asString
        return ActionEventActionTarget(name)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type ActionEventActionTarget", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type ActionEventActionTarget", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type ActionEventActionTarget", e)
    }
}

fun parseError(jsonObject: JsonObject): ErrorEvent {
    try {
        val count = jsonObject["count"].asLong
        return ErrorEvent(count)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    }
}

fun parseContainer(jsonObject: JsonObject): ContainerEvent {
    try {
        // The nested view object is handed to parseContainerView, and the source string goes
        // through ContainerSource.fromString.
        val view = jsonObject["view"].asJsonObject.parseContainerView()
        val source = ContainerSource.fromString(jsonObject["source"].asString)
        return ContainerEvent(view, source)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Container", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Container", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Container", e)
    }
}

public fun parseViewport(jsonObject: JsonObject): Viewport {
    try {
        // Both dimensions stay as Number and are not narrowed to a fixed numeric type.
        val width = jsonObject["width"].asNumber
        val height = jsonObject["height"].asNumber
        return Viewport(width, height)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Viewport", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Viewport", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Viewport", e)
    }
}

fun parseOs(jsonObject: JsonObject): OsInfo {
    try {
        val name = jsonObject["name"].asString
        val version = jsonObject["version"].asString
        // Keys read with ?. are optional and become null when absent; name, version and
        // version_major are required.
        val build = jsonObject["build"]?.asString
        val versionMajor = jsonObject["version_major"].asString
        return OsInfo(name, version, build, versionMajor)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Os", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Os", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Os", e)
    }
}

fun parseDevice(jsonObject: JsonObject): DeviceInfo {
    try {
        // Only type is required; the other four fields fall back to null when absent.
        val type = DeviceType.fromString(jsonObject["type"].asString)
        val name = jsonObject["name"]?.asString
        val model = jsonObject["model"]?.asString
        val brand = jsonObject["brand"]?.asString
        val architecture = jsonObject["architecture"]?.asString
        return DeviceInfo(type, name, model, brand, architecture)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Device", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Device", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Device", e)
    }
}

public fun parseApplication(jsonObject: JsonObject): ApplicationInfo {
    try {
        val id = jsonObject["id"].asString
        return ApplicationInfo(id)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    }
}

fun parseFid(jsonObject: JsonObject): FidEvent {
    try {
        val duration = jsonObject["duration"].asLong
        val timestamp = jsonObject["timestamp"].asLong
        val targetSelector = jsonObject["target_selector"]?.asString
        // The constructor takes targetSelector first, even though the two required fields are read
        // before it.
        return FidEvent(targetSelector, duration, timestamp)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Fid", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Fid", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Fid", e)
    }
}

public fun parseUser(jsonObject: JsonObject): UserInfo {
    try {
        // All four named fields are optional.
        val id = jsonObject["id"]?.asString
        val name = jsonObject["name"]?.asString
        val email = jsonObject["email"]?.asString
        val anonymousId = jsonObject["anonymous_id"]?.asString
        val additionalProperties = mutableMapOf<String, Any?>()
        // Every key outside UserInfo.RESERVED_KEYS is kept as its raw JsonElement, so unknown
        // fields pass through to additionalProperties unchanged.
        for (entry in jsonObject.entrySet()) {
            if (!UserInfo.RESERVED_KEYS.contains(entry.key)) {
                additionalProperties[entry.key] = entry.value
            }
        }
        return UserInfo(id, name, email, anonymousId, additionalProperties)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Usr", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Usr", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Usr", e)
    }
}

public fun roomTriggerName(
    tableName: String,
    triggerType: String,
): String {
    // The backticks let the name be used directly as a quoted SQL identifier. Example: ("User",
    // "INSERT") gives `room_table_modification_trigger_User_INSERT` with the backticks included.
    return "`room_table_modification_trigger_${tableName}_$triggerType`"
}

public fun traceAsync(
    tracer: WorkOperation,
    label: String,
    executor: Executor,
    block: () -> Unit,
): WorkOperation {
    // The operation starts as IN_PROGRESS. The same LiveData instance goes to both the resolver
    // and the returned operation, so any value the resolver posts is what observers of the result
    // see.
    val liveData = MutableLiveData(WorkOperation.IN_PROGRESS)
    val future = FutureAdapter.getFuture(OperationFutureResolver(executor, tracer, label, block, liveData))
    return WorkOperation(liveData, future)
}

fun getLottieTask(
    context: Context,
    spec: LottieCompositionSpec.RawRes,
    cacheKey: String?,
): LottieTask<LottieComposition> {
    // The default sentinel selects the overload with no cache key; any other value, null included,
    // is passed through as the explicit key.
    return if (cacheKey == DEFAULT_CACHE_KEY) {
        LottieCompositionFactory.fromRawRes(context, spec.resId)
    } else {
        LottieCompositionFactory.fromRawRes(context, spec.resId, cacheKey)
    }
}

public fun NavOptionsBuilder.popUpToRoute(
    route: NavigatorDestination,
    popUpToBuilder: PopUpToBuilder.() -> Unit,
) {
    // Delegates to the popUpTo overload that takes a destination object instead of a string route,
    // and applies the builder's options to that pop.
    popUpTo(route, popUpToBuilder)
}
