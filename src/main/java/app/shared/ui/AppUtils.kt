/*
 * Collects independent UI helpers: bit packing of float pairs, linking measured children to layout
 * references, a Compose card for a scheduled subscription downgrade, client construction, JSON
 * parsing and conversion, and attaching Compose views to a root layout. The only shared mutable
 * state is the ApiClientCache singleton, which obtainApiClient reads and replaces under a lock.
 * The only call chain is convertMapValues handing each attribute to toJsonElement, which recurses
 * through nested collections and JSON objects.
 */
package app.shared.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import api.ApiClient
import api.ApiClientCache
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionScheduleChangeInfo
import com.valranor.android.shared.api.domain.subscription.domain.model.formatDayMonth
import common.LoginPhase
import common.log
import components.SelectableChip
import config.GooglePayEnvironment
import dispatch.ComposeContainer
import eviction.AccountRepository
import eviction.LruEviction
import eviction.TtlEviction
import ids.GeneratedId
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import layoutstate.LayoutState
import logging.LogConfig
import logging.LogLevel
import logging.LogTag
import markers.NullMarker
import navigation.NavController
import navigation.NavFlags
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pricing.formatPrice
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import views.RootLayout

/**
 * Puts a's raw bits in the high 32 bits and b's in the low 32. The mask on b is needed because
 * toLong sign-extends. For b = -1f (raw bits 0xBF800000), the upper word would otherwise fill with
 * ones and wipe out a. With a = 1f and b = 2f, the result is 0x3F80000040000000.
 */
internal fun packFloatPair(a: Float, b: Float): Long {
    val aBits = a.toRawBits().toLong()
    val bBits = b.toRawBits().toLong()
    return (aBits shl 32) or (bBits and 0xFFFF_FFFFL)
}

internal fun syncLayoutNodes(state: LayoutState, measurables: List<Measurable>) {
    for (index in 0 until measurables.size) {
        val measurable = measurables[index]
        // A child without a layoutId gets a new GeneratedId, and that id's string is then used for
        // the lookup below.
        var id: Any? = measurable.layoutId
        if (id == null) {
            // parent data is read and discarded
            measurable.parentData
            id = GeneratedId()
        }
        // References are looked up by the string form of the id. Children with no matching
        // reference are left untouched.
        val reference = state.reference(id.toString())
        if (reference != null) {
            // The view is always set when a reference exists. The companion widget is set only if
            // the reference has a widget.
            reference.view = measurable
            reference.widget?.companionWidget = measurable
        }
        measurable.parentData
    }
}

/**
 * Every visible and spoken string uses the remote text for its key as a format pattern when that
 * text is non-empty. Otherwise it uses the bundled string resource with the same arguments.
 */
@Composable
fun ScheduledDowngradeCard(
    modifier: Modifier,
    info: SubscriptionScheduleChangeInfo,
    changeTarget: String,
    dynamicText: (StringResource) -> String,
    onClick: () -> Unit
) {
    val nextBillingDate: String =
        info.nextBillingAt.formatDayMonth()
    // dynamicText is called twice per key: once to test for an empty result and once to format it.
    val title: String = if (dynamicText(TITLE_KEY).isNotEmpty()) {
        dynamicText(TITLE_KEY).format(nextBillingDate)
    } else {
        stringResource(
            R.string.mobile_subscription_manage_scheduled_downgrade_title,
            nextBillingDate,
        )
    }
    val cta: String = if (dynamicText(CTA_KEY).isNotEmpty()) {
        dynamicText(CTA_KEY).format(changeTarget)
    } else {
        stringResource(R.string.mobile_subscription_manage_scheduled_downgrade_cta, changeTarget)
    }
    val details: String = if (dynamicText(DETAILS_KEY).isNotEmpty()) {
        dynamicText(DETAILS_KEY).format(info.planName, nextBillingDate)
    } else {
        stringResource(R.string.mobile_subscription_manage_scheduled_downgrade_details, info.planName, nextBillingDate)
    }
    // Builds the details text at normal weight, then a space, then the bold price. The price
    // suffix is appended with no space between them, and the bundled suffix is used when the
    // remote one is empty.
    val annotatedDetails = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            append(details)
        }
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(
                info.price.formatPrice() +
                    dynamicText(PRICE_SUFFIX_KEY).ifEmpty {
                        stringResource(R.string.mobile_subscriptions_price_suffix)
                    },
            )
        }
    }
    // Computed the same way as details. It is used only in the spoken description.
    val description: String = if (dynamicText(DETAILS_KEY).isNotEmpty()) {
        dynamicText(DETAILS_KEY).format(info.planName, nextBillingDate)
    } else {
        stringResource(R.string.mobile_subscription_manage_scheduled_downgrade_details, info.planName, nextBillingDate)
    }
    val change: String = if (dynamicText(CHANGE_KEY).isNotEmpty()) {
        dynamicText(CHANGE_KEY).format(changeTarget)
    } else {
        stringResource(R.string.mobile_subscription_manage_scheduled_downgrade_change, changeTarget)
    }
    // The accessibility suffix has no resource fallback. If the remote text is empty, the price is
    // followed directly by ". " and the change text.
    val accessiblePrice =
        description + " " + info.price.formatPrice() +
        dynamicText(StringResource.mobile_subscriptions_price_suffix_accessibility_text) + ". " + change
    // Same value as change. It is the visible text of the second line in the merged column.
    val a11yAction: String = if (dynamicText(CHANGE_KEY).isNotEmpty()) {
        dynamicText(CHANGE_KEY).format(changeTarget)
    } else {
        stringResource(R.string.mobile_subscription_manage_scheduled_downgrade_change, changeTarget)
    }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .background(ColorPalette.pearl, RectangleShape)
                .padding(horizontal = 8.dp, vertical = 16.dp),
        ) {
            // The icon is decorative, so it has no content description.
            Icon(
                painter = painterResource(app.common.ui.material.R.drawable.ic_alert_triangle),
                contentDescription = null,
                modifier = Modifier.padding(top = 2.dp),
                tint = ColorPalette.steel,
            )
            Spacer(Modifier.width(10.dp))
            Column {
                Text(
                    text = title,
                    color = ColorPalette.navy,
                    style = LocalAppTypography.current.subtitle1Bold,
                )
                Spacer(Modifier.height(8.dp))
                // The column's merged description replaces the children's semantics, which are
                // cleared. A screen reader therefore reads accessiblePrice once instead of the two
                // visible texts.
                Column(
                    modifier = Modifier.semantics(mergeDescendants = true) {
                        contentDescription = accessiblePrice
                    },
                ) {
                    Text(
                        text = annotatedDetails,
                        modifier = Modifier.clearAndSetSemantics { },
                        color = LocalAppColors.current.gray700,
                        style = LocalAppTypography.current.subtitle1,
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = a11yAction,
                        modifier = Modifier.clearAndSetSemantics { },
                        color = LocalAppColors.current.gray700,
                        style = LocalAppTypography.current.subtitle1,
                    )
                }
                Spacer(Modifier.height(16.dp))
                // The chip shows the call-to-action text and forwards taps to onClick.
                SelectableChip(
                    text = cta,
                    backgroundColor = ColorPalette.surface,
                    textColor = ColorPalette.white,
                    onClick = { onClick() },
                )
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Remote-text keys for each string. Each one pairs with the R.string resource of the same name
 * used as the fallback.
 */
private val TITLE_KEY = StringResource.mobile_subscription_manage_scheduled_downgrade_title
private val DETAILS_KEY = StringResource.mobile_subscription_manage_scheduled_downgrade_details
private val CTA_KEY = StringResource.mobile_subscription_manage_scheduled_downgrade_cta
private val CHANGE_KEY = StringResource.mobile_subscription_manage_scheduled_downgrade_change
private val PRICE_SUFFIX_KEY = StringResource.mobile_subscriptions_price_suffix

/**
 * Creates a NavController and registers three handlers on the session's planNotFound, in this
 * order. The LRU handler is given planNotFound itself.
 */
internal fun createClient(context: Context): NavController {
    val client = NavController(context)
    with(client.session) {
        planNotFound.register(LruEviction(planNotFound))
        planNotFound.register(TtlEviction())
        planNotFound.register(AccountRepository())
    }
    return client
}

/**
 * Reads "id" as a string. A missing key makes get return null, so asString throws
 * NullPointerException. That exception, along with IllegalStateException and
 * NumberFormatException, is rethrown as JsonParseException with the cause kept. Other exception
 * types propagate unchanged.
 */
internal fun parseView(json: JsonObject): LoginPhase {
    try {
        val id = json.get("id").asString
        return LoginPhase(
            id = id,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type View", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type View", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type View", e)
    }
}

/**
 * Returns a new mutable list of six brand names on every call, so callers may change it freely.
 */
internal fun supportedCardBrands(): ArrayList<String> = arrayListOf(
    "AMEX",
    "DISCOVER",
    "INTERAC",
    "JCB",
    "MASTERCARD",
    "VISA",
)

/**
 * Locks on the ApiClientCache class so that concurrent callers share one cache instance. The
 * display metrics are used only when a new cache is created; a reused cache keeps the metrics it
 * was created with.
 */
internal fun obtainApiClient(
    context: Context,
    environment: GooglePayEnvironment,
): ApiClient {
    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    val baseUrl = environment.baseUrl.toString()
    // one shared cache per base URL; a different URL replaces it
    val cache = synchronized(ApiClientCache::class.java) {
        var instance = ApiClientCache.instance
        // The comparison is case-sensitive, so base URLs that differ only in letter case still
        // replace the cache.
        if (instance == null || !instance.baseUrl.equals(baseUrl, ignoreCase = false)) {
            if (instance != null) {
                // The old cache's entries are evicted before it is replaced.
                instance.cache.evictAll()
            }
            instance = ApiClientCache(baseUrl, displayMetrics)
            ApiClientCache.instance = instance
        }
        instance
    }
    // Each call returns a new ApiClient that shares the current cache.
    return ApiClient(cache)
}

/**
 * Keeps keys whose flags are neither hidden nor locked, then applies the predicate, in map
 * iteration order. Every value must be non-null: a null value reaches the !! and throws.
 */
internal fun Map<String, NavFlags?>.filterVisibleKeys(
    predicate: (String) -> Boolean
): ArrayList<String> = this
    .filterValues { !it?.isHidden!! && !it.isLocked }
    .keys
    .filterTo(arrayListOf()) { predicate(it) }

internal fun RootLayout.attachComposeView(
    view: AbstractComposeView,
    parentComposition: CompositionContext,
) {
    // The same fixed id is used for lookup and creation. The first call adds the container to the
    // layout, and later calls find and reuse it.
    val container = findViewById<ComposeContainer>(2131427821)
        ?: ComposeContainer(context).also {
            it.id = 2131427821
            addView(it)
        }
    // the view is only attached while the parent composition context is set
    container.addView(view)
    // The view is added first so the context is set while it is attached. It is removed right
    // after, which leaves it detached but holding the parent composition.
    view.setParentCompositionContext(parentComposition)
    container.removeView(view)
}

/**
 * Converts each value while keeping insertion order. A value whose conversion throws is logged at
 * ERROR level with the USER and TELEMETRY tags and left out, so the result can have fewer entries
 * than the input. The log message is built only by the lambda.
 */
internal fun convertMapValues(
    attributes: LinkedHashMap<String, Any?>,
    internalLogger: LogConfig,
): LinkedHashMap<String, JsonElement> {
    val elementMap = LinkedHashMap<String, JsonElement>()
    for ((key, value) in attributes) {
        try {
            elementMap[key] = value.toJsonElement()
        } catch (cce: Exception) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(LogTag.USER, LogTag.TELEMETRY),
                { "Attribute $key could not be converted: $value" },
                cce,
            )
        }
    }
    return elementMap
}

@Throws(JSONException::class)
internal fun Any?.toJsonElement(): JsonElement {
    // Null, NullMarker and JsonNull all map to JsonNull.
    if (this == NullMarker || this == null || this == JsonNull.INSTANCE) {
        return JsonNull.INSTANCE
    }
    // Dates become their epoch milliseconds as a number. JsonArray is matched before Iterable so
    // that an existing array is returned as is rather than copied element by element. Types not
    // listed fall back to their toString: a Short 5 becomes the JSON string "5".
    return when (this) {
        is Boolean -> JsonPrimitive(this)
        is Int -> JsonPrimitive(this)
        is Long -> JsonPrimitive(this)
        is Float -> JsonPrimitive(this)
        is Double -> JsonPrimitive(this)
        is String -> JsonPrimitive(this)
        is Date -> JsonPrimitive(time)
        is JsonArray -> this
        is Iterable<*> -> {
            val array = JsonArray()
            // Each element is converted recursively, so a list of lists becomes an array of
            // arrays.
            forEach { array.add(it.toJsonElement()) }
            array
        }
        is Map<*, *> -> {
            val jsonObject = JsonObject()
            // Map keys are turned into strings with toString, and values are converted
            // recursively.
            forEach { jsonObject.add(it.key.toString(), it.value.toJsonElement()) }
            jsonObject
        }
        is JsonObject -> this
        is JsonPrimitive -> this
        is JSONObject -> {
            val jsonObject = JsonObject()
            val iterator = keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Keys are copied in the order the org.json iterator yields them, with each value
                // converted recursively.
                jsonObject.add(key, get(key).toJsonElement())
            }
            jsonObject
        }
        is JSONArray -> {
            val array = JsonArray()
            for (i in 0 until length()) {
                // Elements are copied by index from 0 up to length() - 1, each converted
                // recursively.
                array.add(get(i).toJsonElement())
            }
            array
        }
        else -> JsonPrimitive(toString())
    }
}
