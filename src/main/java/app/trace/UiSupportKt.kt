/*
 * Collects top-level UI and tracing helpers. Compose screens collect view-model state flows and
 * branch on Initial, Loading, Loaded and other states. Gson-based parsers turn JsonObjects into
 * event model types; every parser except parseSignalEvent rethrows field-reading failures as
 * JsonParseException, and optional fields become null when their key is absent. The map-state
 * helpers read and write parcelables in a nested map_state bundle through one class loader, and
 * copyMapState chains them to move saved state between bundles. Shared mutable state lives in
 * top-level fields: cameraUpdateFactory must be set before cameraPosition runs, and below API 29
 * isTraceTagEnabled fills the reflection fields lazily.
 */
package app.trace

import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.os.Trace
import android.util.Log
import android.webkit.URLUtil
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import carddetails.CardDetailsContent
import carddetails.PlanSelectorRow
import com.google.android.gms.internal.measurement.K1
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.api.domain.home.data.model.Sections
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.common.domain.model.market.Plan
import components.ErrorScreen
import components.LoadingIndicator
import components.ModalHeader
import core.CoreRegistry
import home.HomeViewModel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.pow
import kotlinx.coroutines.launch
import mappers.toCardModel
import model.Account
import model.ActionEventSession
import model.Cellular
import model.ContainerView
import model.Display
import model.FlutterBuildTime
import model.Frustration
import model.Script
import model.ViewEventSession
import monitor.MonitorRegistry
import org.koin.androidx.compose.koinViewModel
import parcel.ParcelHelper
import plans.PlanCard
import products.ProductCard
import app.ui.model.ProductList
import remote.MapException
import signal.SignalEvent
import app.telvadex.TelvaDexViewModel
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import tracing.TraceApi29Impl
import app.navigation.analytics.TargetTapTracker
import validation.AttributeValidator
import viewstate.Initial
import viewstate.Loaded
import viewstate.Loading
import wrapper.ActionTarget

/**
 * Must be assigned before cameraPosition is called; that function reads it once per call and
 * throws on factory!! when it is still null.
 */
@JvmField
var cameraUpdateFactory: CameraUpdateFactoryDelegate? = null

/**
 * Cached value of the TRACE_TAG_APP field, read by reflection on first use below API 29 and passed
 * to every reflective isTagEnabled call; it stays 0 until that lookup succeeds.
 */
@JvmField
var traceTagApp: Long = 0

/**
 * Null until the first successful reflective lookup in isTraceTagEnabled; its null check also
 * decides whether traceTagApp is read again, so a failed lookup retries both on the next call.
 */
@JvmField
var isTagEnabledMethod: Method? = null

@JvmField
var beginTraceMethod: Method? = null

@JvmField
var endTraceMethod: Method? = null

const val DEFAULT_FLAGS = 0

/**
 * Builds a tap tracker that survives recomposition: it is rebuilt only when targetName changes,
 * because args is a remembered constant, while onClick is passed as updated state so the tracker
 * invokes the newest lambda rather than the one captured when it was created.
 */
@Composable
fun rememberTargetTapTracker(targetName: String, onClick: () -> Unit): TargetTapTracker {
    val args = remember { emptyMap<String, Any?>() }
    val sdkCore = CoreRegistry.getInstance(null)
    val onClickState = rememberUpdatedState(onClick)
    return remember(targetName, args) {
        TargetTapTracker(targetName, args, onClickState, MonitorRegistry.get(sdkCore))
    }
}

/**
 * Keeps at most the first 127 characters, counted in UTF-16 units: a 200-character string becomes
 * its first 127, and anything of 127 or fewer is returned unchanged.
 */
fun truncateTo127(s: String) = if (s.length > 127) s.substring(0, 127) else s

// The extra-information group is only ever supplied as "user extra information".
fun sendUserData(
    request: AttributeValidator,
    prettyPrint: Map<String, Any?>,
    sendComp: String? = null,
    extraLogData: String? = null,
    propagateTo: Set<String> = emptySet()
): LinkedHashMap<String, Any?> = request.validate(prettyPrint, sendComp, extraLogData, propagateTo)

/**
 * Reads one parcelable stored in the nested map_state bundle, returning null when that bundle is
 * absent or holds nothing under key. The class loader is set on the outer bundle before getBundle
 * unparcels it, and again on the nested bundle, because each Bundle keeps its own loader and the
 * nested parcelable classes must resolve through it.
 */
fun getMapStateParcelable(bundle: Bundle, key: String): Parcelable? {
    val classLoader = CameraUpdateFactoryDelegate::class.java.classLoader
    ja.B_2.h(classLoader)
    bundle.classLoader = classLoader
    val bundle2 = bundle.getBundle("map_state") ?: return null
    bundle2.classLoader = classLoader
    return bundle2.getParcelable<Parcelable?>(key)
}

// Escapes bytes the way C string literals do, using octal for non-printable values.
fun escapeBytes(bytes: Z1_2): String {
    val builder = StringBuilder(bytes.k())
    for (i in 0 until bytes.k()) {
        // Each value is handled as an Int, and the octal branch masks it to its low eight bits, so
        // a negative value such as -1 prints as \377: (-1 ushr 6) and 3 is 3, (-1 ushr 3) and 7 is
        // 7, and -1 and 7 is 7.
        val code = bytes.b(i).toInt()
        when (code) {
            // Quote, apostrophe and backslash are matched before the printable-range test so that
            // they get a backslash prefix, although they lie inside 32..126.
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                // Printable ASCII is copied as is; 127 and any control code without a named
                // escape, such as 0 or 27, falls through to octal.
                if (code in 32..126) {
                    builder.append(code.toChar())
                } else {
                    // Three octal digits, each taken from its own bit group plus 48, the code of
                    // '0': 27 gives 0, 3 and 3, so it prints as \033, and 0 prints as \000.
                    builder.append('\\')
                    builder.append(((code ushr 6 and 3) + 48).toChar())
                    builder.append(((code ushr 3 and 7) + 48).toChar())
                    builder.append(((code and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

/**
 * Copies saved map state from bundle into outState, writing only keys that are present so absent
 * entries are not stored as null or false. The three parcelables go through putMapStateParcelable,
 * which reuses any map_state bundle already in outState, so they gather in one nested bundle and
 * don't replace each other.
 */
fun copyMapState(bundle: Bundle, outState: Bundle) {
    val mapOptions = getMapStateParcelable(bundle, "MapOptions")
    if (mapOptions != null) {
        putMapStateParcelable(outState, "MapOptions", mapOptions)
    }
    val panoramaOptions = getMapStateParcelable(bundle, "StreetViewPanoramaOptions")
    if (panoramaOptions != null) {
        putMapStateParcelable(outState, "StreetViewPanoramaOptions", panoramaOptions)
    }
    val camera = getMapStateParcelable(bundle, "camera")
    if (camera != null) {
        putMapStateParcelable(outState, "camera", camera)
    }
    // position and the low-bit ambient flag sit at the top level of the bundle, not inside
    // map_state, so they are copied directly.
    if (bundle.containsKey("position")) {
        outState.putString("position", bundle.getString("position"))
    }
    if (bundle.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
        outState.putBoolean(
            "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
            bundle.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false)
        )
    }
}

/**
 * Stores parcelable under key in the nested map_state bundle, creating that bundle when it is
 * absent and keeping any keys it already holds. The loaders are set before reading so an existing
 * nested bundle can be unparceled, and putBundle writes the nested bundle back so that a newly
 * created one becomes part of bundle.
 */
fun putMapStateParcelable(bundle: Bundle, key: String, parcelable: Parcelable?) {
    val classLoader = CameraUpdateFactoryDelegate::class.java.classLoader
    ja.B_2.h(classLoader)
    bundle.classLoader = classLoader
    val mapState = bundle.getBundle("map_state") ?: Bundle()
    mapState.classLoader = classLoader
    mapState.putParcelable(key, parcelable)
    bundle.putBundle("map_state", mapState)
}

/**
 * Draws the bag image with the item count centred over it, shifted down by a 4dp top padding; both
 * elements carry test tags for UI tests.
 */
@Composable
fun CollapsedBagIcon(count: Int) {
    Box(Modifier.testTag("COLLAPSED_BAG_ICON_WITH_ITEMS"), contentAlignment = Alignment.Center) {
        Image(painterResource(2131230934), null, Modifier.size(32.dp).width(24.dp))
        Text(
            count.toString(),
            Modifier.padding(top = 4.dp).testTag("COLLAPSED_BAG_NUMBER_OF_ITEMS"),
            style = LocalAppTypography.current.bagCounter.copy(color = LocalAppColors.current.bagCounterText)
        )
    }
}

/**
 * Shows the plan modal: the header is always drawn, and the plan content appears only once the
 * state is Loaded. Any other state, such as loading or an error, leaves only the header visible.
 */
@Composable
fun PlanScreen(modifier: Modifier, navController: NavHostController) {
    val homeViewModel = koinViewModel<HomeViewModel>()
    val state by homeViewModel.plan.collectAsState()
    Column(modifier.fillMaxSize().systemBarsPadding()) {
        ModalHeader(navController, 2131952406, showClose = true)
        when (val plan = state.plan) {
            is Initial -> {
                // Loading is started from composition whenever the state is Initial, in the view
                // model's scope so that it outlives this composable.
                homeViewModel.viewModelScope.launch { homeViewModel.loadPlan() }
            }
            is Loaded -> {
                // The loaded payload is cast to Plan, so any other data type throws
                // ClassCastException here; dynamic text lookups are passed to the view model by
                // key.
                PlanItem(plan.data as Plan) { key ->
                    homeViewModel.dynamicText(key)
                }
            }
            else -> {
            }
        }
    }
}

/**
 * Lays out a scrollable column holding the screen title and the plan card on the plan background;
 * the trailing spacer adds 32dp of empty space, 16dp of padding on each side, below the card.
 */
@Composable
fun PlanItem(plan: Plan, dynamicText: (String) -> String) {
    val scrollState = rememberScrollState()
    Column(Modifier.verticalScroll(scrollState)) {
        Text(
            stringResource(2131952407),
            Modifier.fillMaxWidth().padding(16.dp),
            style = LocalAppTypography.current.screenTitle
        )
        Column(Modifier.background(LocalAppColors.current.planBackground).padding(16.dp)) {
            PlanCard(
                model = plan.toCardModel(),
                iconName = plan.iconName,
                price = plan.price,
                dynamicText = dynamicText
            )
            Spacer(Modifier.padding(16.dp))
        }
    }
}

/**
 * Accepts only strictly positive pixel counts: 0 and negative values throw
 * IllegalArgumentException, while 1 passes.
 */
fun requirePositivePx(px: Int) {
    if (px <= 0) {
        throw IllegalArgumentException("px must be > 0.")
    }
}

/**
 * Renders card details for navEntry and reloads them from the lifecycle, not from composition.
 * Loading shows a centred spinner, Loaded shows the header, the content and an optional plan
 * selector, and any other state shows an error screen whose retry reloads the same entry.
 */
@Composable
fun CardDetailsScreen(modifier: Modifier, navController: NavHostController, isVisible: Boolean, navEntry: CardObj) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val homeViewModel = koinViewModel<TelvaDexViewModel>()

    val state by remember(homeViewModel) { homeViewModel.cardDetails }.collectAsState()
    val listState = rememberLazyListState()

    // The observer calls loadCardDetails on every ON_RESUME, the first one included and each
    // return from the background. It is removed on dispose or when lifecycleOwner changes, so only
    // one observer is registered at a time.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                homeViewModel.loadCardDetails(navEntry)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // True once the list cannot scroll further, which also holds when all of the content fits on
    // screen; derivedStateOf limits recomposition to flips of this flag and not every change of
    // scroll offset.
    val isAtBottom by remember { derivedStateOf { !listState.canScrollForward } }

    when (val details = state.homeCardDetails) {
        Loading -> {
            Column(
                modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoadingIndicator()
            }
        }
        is Loaded -> {
            Column(modifier.fillMaxSize().systemBarsPadding()) {
                val cardDetails = details.data as CardDetailsDto
                // The header is drawn only when the details carry a title.
                cardDetails.title?.let { title ->
                    ModalHeader(navController, title, true)
                }
                Column {
                    CardDetailsContent(
                        cardDetails,
                        isVisible,
                        Modifier.weight(1f),
                        homeViewModel::onCardAction,
                        listState,
                        state.isLoading,
                        homeViewModel
                    )
                    // The floating plan selector row appears only when isVisible is false and a
                    // call to action exists, and it animates out once isAtBottom turns true.
                    if (!isVisible && cardDetails.callToAction != null) {
                        AnimatedVisibility(visible = !isAtBottom) {
                            PlanSelectorRow(details, homeViewModel)
                        }
                    }
                }
                // Report the offered plans once the user has reached the end of the card.
                if (isAtBottom && !homeViewModel.subscriptionShown) {
                    // Only the first section that carries a plan selector is reported.
                    val section: Sections? = cardDetails.sections.firstOrNull { it.nativeAppCsPlanSelector != null }
                    val selector: NativeAppCsPlanSelector? = section?.nativeAppCsPlanSelector
                    if (selector != null) {
                        for (planApi: PlanApi in selector.plans ?: emptyList()) {
                            homeViewModel.planTracker.onPlanShown(planApi)
                            // The flag lives on the view model, so it outlasts recomposition and
                            // the plans are reported once per view model. It is set inside the
                            // loop, so a selector with a null or empty plan list leaves it false,
                            // and the check runs again on the next composition.
                            homeViewModel.subscriptionShown = true
                        }
                    }
                }
            }
        }
        else -> {
            // Reached for Initial and for any state other than Loading or Loaded.
            ErrorScreen(
                modifier,
                onAction = homeViewModel::onErrorAction,
                onRetry = { homeViewModel.loadCardDetails(navEntry) }
            )
        }
    }
}

/**
 * Renders a titled horizontal row of products; the test tags embed section.id so tests can address
 * each section and its row separately.
 */
@Composable
fun ProductListSection(section: ProductList) {
    Column(
        Modifier.testTag("product_list_" + section.id)
            .fillMaxWidth()
            .padding(dimensionResource(2131166132))
    ) {
        Text(section.title, style = LocalAppTypography.current.sectionTitle)
        Spacer(Modifier.height(24.dp))
        LazyRow(
            Modifier.testTag("product_list_container_" + section.id).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // LazyRow composes only the cards near the viewport, spaced 16dp apart and aligned to
            // the top.
            items(section.products) { product ->
                ProductCard(product)
            }
        }
    }
}

/**
 * Appends a short identity label: the class name, an open brace and the hex identity hash, for
 * example Foo{1b6d3586. A null object appends the word null, and the brace is not closed here.
 */
fun appendObjectIdentity(obj: Any?, builder: StringBuilder) {
    if (obj == null) {
        builder.append("null")
        return
    }
    var name = obj.javaClass.simpleName
    // Anonymous classes have an empty simple name, so the binary name is used with its package cut
    // off: a.b.Foo$1 becomes Foo$1. A name with no dot (index -1) or with a dot only at index 0 is
    // kept whole.
    if (name.isEmpty()) {
        name = obj.javaClass.name
        val packageIndex = name.lastIndexOf('.')
        if (packageIndex > 0) {
            name = name.substring(packageIndex + 1)
        }
    }
    builder.append(name)
    builder.append('{')
    // identityHashCode ignores any overridden hashCode, so two equal objects can still get
    // different labels.
    builder.append(Integer.toHexString(System.identityHashCode(obj)))
}

/**
 * Returns `true` if the specified point [[x], [y]] lies inside `this` rectangular region.
 *
 * Points on the bounds of the rectangle (edges or corners) are considered to be
 * part of the region.
 *
 * @param [x] The x component of the point to test for containment within `this` rectangle.
 * @param [y] The y component of the point to test for containment within `this` rectangle.
 *
 * @return `true` if the point lies within `this` rectangle, otherwise `false`.
 */
inline fun Rect.containsPoint(x: Float, y: Float) = x in (left..right) && y in (top..bottom)

/**
 * Flattens a bundle into a map whose keys carry the view.arguments. prefix, so key id becomes
 * view.arguments.id with its raw value; a null bundle yields an empty map.
 */
inline fun argumentsToMap(bundle: Bundle?) = bundle?.keySet()?.asSequence()?.associate { "view.arguments.$it" to bundle[it] } ?: emptyMap()

// Width is only bounded when the text wraps or is ellipsized (overflow 2, 4 or 5).
fun textLayoutConstraints(maxIntrinsicWidth: Float, overflow: Int, constraints: Constraints, softWrap: Boolean): Constraints {
    // Example: softWrap false, overflow 1 and a bounded maxWidth of 300 give Int.MAX_VALUE, so a
    // single line can run past the parent; with softWrap true the bound of 300 is kept. An
    // unbounded incoming width always gives Int.MAX_VALUE.
    val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && constraints.hasBoundedWidth) {
        constraints.maxWidth
    } else {
        Int.MAX_VALUE
    }
    // When min and max differ, the intrinsic width is rounded up and clamped: 412.3 in range
    // 0..300 gives 413, clamped to 300, and in range 0..Int.MAX_VALUE it gives 413. Equal min and
    // max mean a fixed width, which is used directly.
    val width = if (constraints.minWidth != maxWidth) {
        ceil(maxIntrinsicWidth).toInt().coerceIn(constraints.minWidth, maxWidth)
    } else {
        maxWidth
    }
    // The result allows any width from 0 up to the chosen width and any height up to the incoming
    // maximum; fitPrioritizingWidth keeps the width and shrinks the height range when both cannot
    // be encoded in one Constraints value.
    return Constraints.fitPrioritizingWidth(0, width, 0, constraints.maxHeight)
}

/**
 * Formats centAmount, held in minor units, for the default locale: 1999 in a currency with 2
 * fraction digits becomes 19.99, times quantity 3 gives 59.97. With 0 fraction digits the divisor
 * is 1. An unknown currency code makes Currency.getInstance throw IllegalArgumentException.
 */
fun Price.toFormattedPrice(quantity: Int = 1): String {
    val locale = Locale.getDefault()
    val currency = Currency.getInstance(currencyCode)
    val currencyInstance = NumberFormat.getCurrencyInstance(locale)
    // Setting the currency on the formatter makes the symbol and fraction digits follow the price,
    // while the separators and the symbol's position follow the locale.
    currencyInstance.currency = currency
    return currencyInstance.format(
        centAmount.toFloat() / 10.0.pow(currency.defaultFractionDigits).toFloat() * quantity
    )
}

/**
 * signal, timestamp, signal_name, message and stacktrace are required, and only
 * time_since_app_start_ms becomes null when it is absent or JSON null. Failures are not wrapped
 * here, so a missing required key surfaces as a NullPointerException.
 */
fun parseSignalEvent(jsonString: String): SignalEvent {
    val jsonObject = K1.b0(jsonString).asJsonObject
    return SignalEvent(
        jsonObject.get("signal").asInt,
        jsonObject.get("timestamp").asLong,
        jsonObject.get("time_since_app_start_ms").let { if (it == null || it is JsonNull) null else it.asLong },
        jsonObject.get("signal_name").asString,
        jsonObject.get("message").asString,
        jsonObject.get("stacktrace").asString
    )
}

/**
 * The required keys id and type throw when missing. As in each parser below, any
 * IllegalStateException, NumberFormatException or NullPointerException raised while reading is
 * rethrown as JsonParseException naming the target type.
 */
fun parseActionEventSession(jsonObject: JsonObject): ActionEventSession {
    try {
        return ActionEventSession(
            jsonObject.get("id").asString,
            ActionEventSession.Type.fromJson(jsonObject.get("type").asString),
            jsonObject.get("has_replay").let { if (it == null) null else it.asBoolean },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type ActionEventSession", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type ActionEventSession", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type ActionEventSession", e)
    }
}

/**
 * type must be an array of strings, each mapped through Frustration.Type.fromJson in order; an
 * empty array gives an empty list, and a missing key or a non-array value ends as
 * JsonParseException.
 */
fun parseFrustration(jsonObject: JsonObject): Frustration {
    try {
        return Frustration(
            jsonObject.get("type").asJsonArray.map { element -> Frustration.Type.fromJson(element.asString) },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Frustration", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Frustration", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Frustration", e)
    }
}

/**
 * Only id is read, and it is required.
 */
fun parseContainerView(jsonObject: JsonObject): ContainerView {
    try {
        return ContainerView(
            jsonObject.get("id").asString,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type ContainerView", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type ContainerView", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type ContainerView", e)
    }
}

/**
 * Every key not in Account.reserved is copied, in JSON order, into the first constructor argument
 * as its raw JsonElement; id is required and name is optional.
 */
fun parseAccount(jsonObject: JsonObject): Account {
    try {
        return Account(
            LinkedHashMap<String, Any?>().apply {
                jsonObject.entrySet().forEach {
                    if (!Account.reserved.contains(it.key)) {
                        put(it.key, it.value)
                    }
                }
            },
            jsonObject.get("id").asString,
            jsonObject.get("name").let { if (it == null) null else it.asString },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Account", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Account", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Account", e)
    }
}

/**
 * All eleven fields are optional and null when their key is absent. start_time and execution_start
 * stay as Number without narrowing, and invoker_type goes through Script.Type.fromJson only when a
 * string is present.
 */
fun parseScript(jsonObject: JsonObject): Script {
    try {
        return Script(
            jsonObject.get("duration").let { if (it == null) null else it.asLong },
            jsonObject.get("pause_duration").let { if (it == null) null else it.asLong },
            jsonObject.get("forced_style_and_layout_duration").let { if (it == null) null else it.asLong },
            jsonObject.get("start_time").let { if (it == null) null else it.asNumber },
            jsonObject.get("execution_start").let { if (it == null) null else it.asNumber },
            jsonObject.get("source_url").let { if (it == null) null else it.asString },
            jsonObject.get("source_function_name").let { if (it == null) null else it.asString },
            jsonObject.get("source_char_position").let { if (it == null) null else it.asLong },
            jsonObject.get("invoker").let { if (it == null) null else it.asString },
            jsonObject.get("invoker_type").let { if (it == null) null else it.asString }?.let { Script.Type.fromJson(it) },
            jsonObject.get("window_attribution").let { if (it == null) null else it.asString },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Script", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Script", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Script", e)
    }
}

/**
 * viewport is optional through the safe call, but when present it must be a JSON object, since
 * asJsonObject on anything else throws IllegalStateException, which becomes JsonParseException.
 */
fun parseDisplay(jsonObject: JsonObject): Display {
    try {
        return Display(
            jsonObject.get("viewport")?.let { Display.Viewport.fromJsonObject(it.asJsonObject) },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    }
}

/**
 * Both fields are optional strings.
 */
fun parseCellular(jsonObject: JsonObject): Cellular {
    try {
        return Cellular(
            jsonObject.get("technology").let { if (it == null) null else it.asString },
            jsonObject.get("carrier_name").let { if (it == null) null else it.asString },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Cellular", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Cellular", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Cellular", e)
    }
}

/**
 * min, max and average are required numbers, and metric_max may be absent.
 */
fun parseFlutterBuildTime(jsonObject: JsonObject): FlutterBuildTime {
    try {
        return FlutterBuildTime(
            jsonObject.get("min").asNumber,
            jsonObject.get("max").asNumber,
            jsonObject.get("average").asNumber,
            jsonObject.get("metric_max").let { if (it == null) null else it.asNumber },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
    }
}

/**
 * id and type are required, while has_replay, is_active and sampled_for_replay are optional
 * booleans.
 */
fun parseViewEventSession(jsonObject: JsonObject): ViewEventSession {
    try {
        return ViewEventSession(
            jsonObject.get("id").asString,
            ViewEventSession.Type.fromJson(jsonObject.get("type").asString),
            jsonObject.get("has_replay").let { if (it == null) null else it.asBoolean },
            jsonObject.get("is_active").let { if (it == null) null else it.asBoolean },
            jsonObject.get("sampled_for_replay").let { if (it == null) null else it.asBoolean },
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type ViewEventSession", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type ViewEventSession", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type ViewEventSession", e)
    }
}

/**
 * Builds the redirect URI from baseUri: its scheme is replaced by redirectProtocol, and the
 * segments android, redirectPath and callback are appended after any existing path. An invalid
 * baseUri is logged as an error and yields null.
 */
fun createCallbackUri(redirectProtocol: String?, redirectPath: String?, baseUri: String?): String? {
    if (!URLUtil.isValidUrl(baseUri)) {
        Log.e("c", "The Domain is invalid and the Callback URI will not be set. You used: $baseUri")
        return null
    }
    val parsedUri = Uri.parse(baseUri).buildUpon()
        .scheme(redirectProtocol)
        .appendPath("android")
        .appendPath(redirectPath)
        .appendPath("callback")
        .build()
    Log.v("c", "The Callback URI is: $parsedUri")
    return parsedUri.toString()
}

/**
 * Rethrows when the reflected call itself failed: an InvocationTargetException is unwrapped, a
 * RuntimeException cause is thrown as is, and any other cause, null included, is wrapped in a new
 * RuntimeException.
 */
fun logReflectionFailure(name: String, e: Exception) {
    if (e is InvocationTargetException) {
        val exception: Throwable? = e.cause
        if (exception is RuntimeException) {
            throw exception
        }
        throw RuntimeException(exception)
    }
    // Lookup and access failures, such as a missing field or method, are only logged at verbose
    // level, so the caller goes on to its fallback.
    Log.v("Trace", "Unable to call $name via reflection", e)
}

/**
 * From API 29 the public check is used. Below it, the Trace members are resolved by reflection and
 * cached in the top-level fields; lookup failures return false, while exceptions thrown by
 * isTagEnabled itself propagate through logReflectionFailure.
 */
fun isTraceTagEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return TraceApi29Impl.isEnabled()
    }
    return try {
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
        }
        isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (e: Exception) {
        logReflectionFailure("isTagEnabled", e)
        false
    }
}

/**
 * Sends position to the camera update factory as a binder transaction and wraps the returned
 * binder interface. A RemoteException during the call is rethrown as MapException.
 */
fun cameraPosition(position: CameraPosition?): Qn.a_2 {
    ja.B_2.i(position, "cameraPosition must not be null")
    try {
        val factory = cameraUpdateFactory
        ja.B_2.i(factory, "CameraUpdateFactory is not initialized")
        val request = factory!!.obtainRequest()
        ParcelHelper.writeParcelable(request, position)
        val reply = factory.transactReply(request, 7)
        val wrapper = ActionTarget.asInterface(reply.readStrongBinder())
        // The strong binder is read before the reply is recycled, since a recycled parcel goes
        // back to the pool and its data can no longer be read.
        reply.recycle()
        return Qn.a_2(wrapper)
    } catch (e: RemoteException) {
        throw MapException(e, 5)
    }
}

@Composable
@ReadOnlyComposable
inline fun getLocalResources(): Resources {
    // Read so that callers recompose when the configuration changes.
    LocalConfiguration.current
    return LocalContext.current.resources
}
