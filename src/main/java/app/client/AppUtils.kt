/*
 * Gathers static helpers behind the companion of an abstract class: an instant-app check cached
 * per application context, view-model creation, string and JSON helpers, Gson parsers for
 * telemetry records, selection-handle offset math, cached vector icons and several composable
 * screens. Every composable runs in one order: open a restart group, fold per-parameter change
 * bits into a dirty mask, then either emit content or skip to the group end, and finally close the
 * group and register a lambda that can re-run it with the same arguments. SupportScreen feeds its
 * link text into BrandLinkText, and createHandleLayout computes both handles through
 * handleOffsetAt. The four companion fields are the only stored state, and each acts as a cache.
 */
package app.client

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.x0_2
import androidx.datastore.preferences.protobuf.B_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.n0_2

import app.accessibility.ClickLabels
import app.anchors.AdjustedAnchorLambda
import app.callbacks.CardActionHandler
import app.callbacks.Locals
import app.cards.CardItem
import app.clicklambdas.ClickLambda
import app.clicks.ClickAction
import app.common.MapExtensions
import app.compat.BundleApi34
import app.components.WeakReferenceKey
import app.design.DesignComponents
import app.design.GifImageSource
import app.design.StaticImageSource
import app.device.FilterState
import app.di.Scope2
import app.errors.AppException
import app.factory.ViewModelFactory
import app.fling.DecaySpecs
import app.format.Messages
import app.graphics.Colors
import app.graphics.Shapes
import app.graphics.SolidFill
import app.lambda.ComposableLambdas
import app.lambdas.PairLambda
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.ContentPadding
import app.layout.HorizontalSpacing
import app.layout.Spacers
import app.layout.VerticalSpacing
import app.layoutinfo.SelectableInfo
import viewmodel.creation.CreationExtras
import app.translations.StringResource as LocalizationKey
import app.metadata.SourceMetadata
import app.navigation.DeepLinkHandler
import app.node.NodeSetters
import app.pager.ItemProvider
import app.pager.PagerContent
import app.pager.PagerRestartLambda
import app.pager.PagerStateHolder
import app.pager.StateFactoryLambda
import app.path.PathPoints
import app.request.RequestSpec
import app.request.SimpleRequestSpec
import app.res.Painters
import app.restart.BannerRestartLambda
import app.restart.ModifierRestartLambda
import app.result.ParcelPayload
import app.runtime.state.Composer
import app.runtime.state.EmptySlot
import app.runtime.state.NodeUpdater
import app.rx.DoubleSubscriptionException
import app.scale.ScaleModes
import app.scroll.DefaultFling
import app.scroll.Fling
import app.selection.AnchorInfo
import app.selection.CrossStatus
import app.selection.OffsetAdjuster
import app.selection.Selection
import app.selectionlambdas.LineLambda
import app.semantics.AccessRole
import app.semantics.SemanticsModifiers
import app.semanticsblocks.SemanticsBlock
import app.semanticslambdas.SemanticsLambda
import app.shapes.RoundedShapes
import app.shared.SharedFunctions
import app.snippets.LayoutSnippets
import app.source.SourceFile
import app.source.SourceHandle
import app.source.SourceKind
import app.strings.Strings
import app.support.ViewModelResolver
import app.telemetry.Cellular
import app.telemetry.Container
import app.telemetry.ContainerSourceParser
import app.telemetry.DdAction
import app.telemetry.Device
import app.telemetry.DeviceInfo
import app.telemetry.DeviceInfoTypeParser
import app.telemetry.DeviceTypeParser
import app.telemetry.NameSourceParser
import app.telemetry.Provider
import app.telemetry.ProviderTypeParser
import app.telemetry.ReplayStats
import app.telemetry.Usr
import app.text.ClickableTextRenderer
import app.textlayout.AnnotatedBuilder
import app.textlayout.SpanStyleSpec
import app.textlayout.TextLayout
import app.textlayout.TextStyleSpec
import app.textstyle.TextAlignment
import app.theme.Palette
import app.theme.AppColors as ThemeColors
import app.theme.ThemeLocals
import app.theme.AppTypography as ThemeTypography
import app.tracking.ViewTracker
import app.ui.compose.Surfaces
import app.ui.compose.TextViews
import app.ui.compose2.CardLambda
import app.ui.compose2.ContentLambda
import app.ui.compose2.ContentLambda2
import app.ui.compose2.LinkClickLambda
import app.ui.compose2.ScreenRestartLambda
import app.ui.modifier.Alignments
import app.ui.modifier.EmptyModifier
import app.ui.modifier.ModifierMaterializer
import app.ui.modifier.UiModifier
import app.util.StringGroups
import app.vector.IconBuilder
import app.vector.PathClose
import app.vector.PathHorizontalTo
import app.vector.PathLineTo
import app.vector.PathMoveTo
import app.vector.PathRelativeLineTo
import app.vector.PathRelativeVerticalTo
import app.vector.VectorIcon

import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.J1_2
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.common.domain.model.market.Plan

import app.comparisons.ComparisonsKt
import kotlin.reflect.KClass

import org.json.JSONException
import org.json.JSONObject

/**
 * The four abstract members at the end are left to subclasses; none of the companion helpers call
 * them.
 */
abstract class AppUtils {
    companion object {
        /**
         * Application context that the answer in instantAppCache belongs to; isInstantApp2 reuses
         * that answer only while the incoming application context is this same instance.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Cached result of PackageManager.isInstantApp for appContext; null means no answer is
         * held, which forces a fresh query.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * Built on the first getArrowBackIcon call and returned unchanged on every later call.
         */
        @JvmField
        var arrowBackIconCache: VectorIcon? = null

        /**
         * Built on the first getCloseIcon call and returned unchanged on every later call.
         */
        @JvmField
        var closeIconCache: VectorIcon? = null

        /**
         * True when any of the three single filters is set or the list filter has at least one
         * entry; a state with all three filters null but one list entry still counts as having
         * content, while all nulls with an empty list give false.
         */
        @JvmStatic
        fun hasContent(filterState: FilterState): Boolean =
            filterState.firstFilter != null || filterState.secondFilter != null || filterState.thirdFilter != null || !filterState.listFilters.isEmpty()

        /**
         * Synchronized on the companion, so reading the two cache fields and rewriting them happen
         * as one step. A null context throws NullPointerException. The identity check is made on
         * applicationContext rather than the caller's context, so different activities of the same
         * app still hit the cache.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context?): Boolean {
            val applicationContext = context!!.applicationContext
            val cachedContext = appContext
            if (cachedContext != null) {
                val cached = instantAppCache
                if (cached != null && cachedContext === applicationContext) {
                    return cached
                }
            }
            // Clearing the cached answer before the query means that if isInstantApp throws, no
            // value stays paired with the old context, and the next call queries again.
            instantAppCache = null
            val result = applicationContext.packageManager.isInstantApp
            instantAppCache = result
            appContext = applicationContext
            return result
        }

        /**
         * Builds a DoubleSubscriptionException naming the consumer class and hands it to C1_2.C;
         * the method itself throws nothing else, except NullPointerException when the class is
         * null.
         */
        @JvmStatic
        fun rejectResubscription(consumerClass: Class<*>?) {
            val name = consumerClass!!.name
            C1_2.C(
                DoubleSubscriptionException(
                    "It is not allowed to subscribe with a(n) $name multiple times. Please create a fresh instance of $name and subscribe that to the target source instead."
                )
            )
        }

        /**
         * The factory and resolver are built first, then classes without a qualified name (local
         * and anonymous ones) are rejected with IllegalArgumentException. The lookup key is the
         * fixed prefix plus the qualified name; for example a class com.x.HomeVm maps to
         * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.x.HomeVm", so each call for the
         * same class and store asks the resolver for the same key.
         */
        @JvmStatic
        fun createViewModel(vmClass: KClass<*>, viewModelStore: n0_2, extras: CreationExtras, scope: Scope2): h0_2 {
            val factory = ViewModelFactory(vmClass, scope)
            val resolver = ViewModelResolver(viewModelStore, factory, extras)
            val qualifiedName = vmClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(qualifiedName), vmClass)
        }

        @JvmStatic
        fun bindViewTarget(tracker: ViewTracker?, target: WeakReferenceKey) {
            val view = target.reference.get() as View?
        }

        /**
         * Prefers the resource entry name and falls back to "0x" plus the id in lowercase
         * hexadecimal when the context is null, the name is null, or the lookup throws
         * Resources.NotFoundException. For example an unknown id 255 yields "0xff"; a negative id
         * keeps its sign, so -1 yields "0x-1".
         */
        @JvmStatic
        fun resourceNameOrHex(context: Context?, resId: Int): String {
            return try {
                context?.resources?.getResourceEntryName(resId)
                    ?: "0x".plus(resId.toString(16))
            } catch (e: Resources.NotFoundException) {
                "0x".plus(resId.toString(16))
            }
        }

        /**
         * Prefers the canonical name and falls back to the simple name for classes that have none,
         * such as anonymous classes; a null view throws NullPointerException.
         */
        @JvmStatic
        fun viewClassName(view: View?): String = view!!.javaClass.canonicalName ?: view.javaClass.simpleName

        /**
         * Copies fields into PlanApi by position: planID fills both the first and the fifth
         * argument, the fourth is always null, and the rest go in the order additionalFeatures,
         * features, shortTitle, title.
         */
        @JvmStatic
        fun toPlanApi(plan: Plan): PlanApi {
            val title = plan.title
            val features = plan.features
            val additionalFeatures = plan.additionalFeatures
            val planId = plan.planID
            val shortTitle = plan.shortTitle
            val id = plan.planID
            return PlanApi(id, additionalFeatures, features, null, planId, shortTitle, title)
        }

        /**
         * Pretty-prints with four spaces per nesting level; a JSONException during serialization
         * gives the marker "PARSING_ERROR", while a null object still throws NullPointerException
         * because the catch covers only JSONException.
         */
        @JvmStatic
        fun toIndentedJson(obj: JSONObject?): String {
            return try {
                obj!!.toString(4)
            } catch (_: JSONException) {
                "PARSING_ERROR"
            }
        }

        /**
         * When condition is false, throws AppException with code 7 and the message formatted with
         * value; when true, it returns with no effect.
         */
        @JvmStatic
        fun checkArgument(message: String?, value: Any?, condition: Boolean) {
            if (!condition) {
                throw AppException(Messages.format(message, value), 7)
            }
        }

        /**
         * Shifts indexes 0 through 4 up by one, so 2 gives 3 and 4 gives 5; any other input,
         * including negatives and 5, gives 0.
         */
        @JvmStatic
        fun indexToCode(index: Int): Int = when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }

        // Shows the text with the link host styled and marked as clickable.
        @JvmStatic
        fun BrandLinkText(text: String?, uriHandler: CardActionHandler, navigationHelper: DeepLinkHandler, composer: Composer?, changed: Int) {
            // The dirty mask keeps three bits per parameter from bit 1 upward, with 2 meaning the
            // composer saw no change and 4 meaning it did; a slot the caller already filled in
            // changed is trusted and not re-checked. The link host occupies the second slot as a
            // constant string.
            val composer2 = composer!!
            composer2.startRestartGroup(243047654)
            // Two change bits per parameter; the second slot is the link host.
            var dirty = if ((changed and 6) == 0) (if (composer2.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer2.changed("go.example")) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer2.changedInstance(uriHandler)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer2.changedInstance(navigationHelper)) 2048 else 1024)
            }
            // The first argument is false only when the masked bits equal 1170, which is 2 + 16 +
            // 128 + 1024: the low bit of all four slots is set and bit 0 is clear.
            if (composer2.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
                composer2.startReplaceGroup(1640567442)
                val builder = AnnotatedBuilder()
                // Styling starts at the first occurrence of the host, and end adds 10, the length
                // of "go.example", so the range [start, end) covers exactly the host.
                val start = text!!.indexOf("go.example")
                val end = 10 + start
                builder.append(text)
                builder.addStyle(
                    SpanStyleSpec(
                        (composer2.consume(ThemeLocals.colors) as ThemeColors).accent, 0L,
                        null, null, null, null, null, 0L,
                        null, null, null, 0L,
                        null, null, 65534
                    ),
                    start,
                    end
                )
                // The same range gets the tag "clickable" with an empty value; the click lambda
                // built below receives this annotated text.
                builder.addAnnotation("clickable", start, "", end)
                val annotated = builder.build()
                composer2.endGroup(false)
                val fullWidth = androidx.compose.foundation.layout.c_2.d(EmptyModifier.instance, 1.0f)
                val horizontal = 20.0f
                val vertical = 0.0f
                val padded = androidx.compose.foundation.layout.a_2.o(fullWidth, horizontal, vertical, horizontal, vertical)
                val style = TextStyleSpec.copy(
                    (composer2.consume(ThemeLocals.typography) as ThemeTypography).body,
                    Palette.grey, 0L, null, null, 0L, null, 0L,
                    null, 16777214
                )
                // The click lambda is rebuilt only when the annotated text or either handler
                // changed, or on first composition while the slot still holds EmptySlot.value;
                // otherwise the remembered instance is reused, so the renderer gets a stable
                // callback.
                val invalid = composer2.changed(annotated) or composer2.changedInstance(uriHandler) or composer2.changedInstance(navigationHelper)
                var onClick = composer2.rememberedValue()
                if (invalid || onClick === EmptySlot.value) {
                    onClick = LinkClickLambda(annotated, 0, uriHandler, navigationHelper)
                    composer2.updateRememberedValue(onClick)
                }
                ClickableTextRenderer.render(annotated, padded, style, false, 0, 0, null, onClick as Function1<*, *>, composer2, 48)
            } else {
                composer2.skipToGroupEnd()
            }
            val endRestartGroup = composer2.endRestartGroup()
            // The restart lambda captures the caller's changed value rather than dirty, so a
            // re-run starts from the caller's bits.
            endRestartGroup?.updateScope = ContentLambda2(text, uriHandler, navigationHelper, changed, 0)
        }

        @JvmStatic
        fun CardRow(text: String?, card: CardItem, function: Function1<Any?, Any?>?, composer: Composer?, changed: Int) {
            // Unlike BrandLinkText, all three slots are re-asked regardless of the caller's bits
            // and ORed onto changed.
            val composer2 = composer!!
            composer2.startRestartGroup(-313448683)
            val dirty = changed or (if (composer2.changed(text)) 4 else 2) or
                (if (composer2.changedInstance(card)) 32 else 16) or
                (if (composer2.changedInstance(function)) 256 else 128)
            // The first argument is false only when bits 1, 4 and 7 are set and bit 0 is clear
            // (146 = 2 + 16 + 128).
            if (composer2.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                // The semantics lambda has no key, so it is created once for this slot and never
                // replaced.
                var semantics = composer2.rememberedValue()
                val empty = EmptySlot.value
                if (semantics === empty) {
                    semantics = SemanticsLambda(27)
                    composer2.updateRememberedValue(semantics)
                }
                val rowModifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.ui.platform.a_2.a(
                        SemanticsModifiers.withSemantics(EmptyModifier.instance, true, semantics as Function1<*, *>),
                        text
                    ),
                    1.0f
                )
                val enabled = card.isEnabled
                val label = "Card: ${card.title}"
                // Reads the function's slot (bits 7 to 9) from dirty instead of asking the
                // composer a second time; it equals 256, which is 4 shifted left by 6, when that
                // slot holds only the changed value 4.
                val functionChanged = (dirty and 0x380) == 256
                val invalid = composer2.changedInstance(card) or functionChanged
                var onClick = composer2.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ClickLambda(4, function, card)
                    composer2.updateRememberedValue(onClick)
                }
                // The label is built from the card title, so a card titled Gold gives "Card:
                // Gold".
                val indication = ClickLabels.rememberLabelled(label, onClick as Function0<*>, composer2, 0)
                val clickable = androidx.compose.foundation.C_2.c(rowModifier, enabled, null, AccessRole(0), indication, 2)
                val background = (composer2.consume(ThemeLocals.colors) as ThemeColors).surface
                // The card body is a remembered composable lambda under a fixed key that wraps
                // CardLambda for this card.
                val content = ComposableLambdas.remember(-207015214, CardLambda(card, 7), composer2)
                Surfaces.surface(clickable, Shapes.rectangle, background, 0L, 0.0f, content, composer2, 1_572_912, 56)
            } else {
                composer2.skipToGroupEnd()
            }
            val endRestartGroup = composer2.endRestartGroup()
            endRestartGroup?.updateScope =
                ContentLambda(text, card, function, changed, 6)
        }

        @JvmStatic
        fun createRequest(
            source: SourceFile?,
            kind: SourceKind?,
            label: String? =
                null,
            metadata: SourceMetadata? = null
        ): RequestSpec = RequestSpec(source, kind, label, metadata)

        /**
         * Builds a SimpleRequestSpec whose third argument is always null.
         */
        @JvmStatic
        fun createDefaultRequest(source: SourceHandle?, kind: SourceKind?): SimpleRequestSpec {
            return SimpleRequestSpec(source, kind, null)
        }

        /**
         * Bit 0 of defaultMask means the caller left out modifier. That slot is then forced to 6
         * so no change check runs, and EmptyModifier.instance is substituted only inside the
         * executing branch. The skip test compares against 18 = 2 + 16.
         */
        @JvmStatic
        fun ShowNativeAppBanner(modifier: UiModifier?, cardDetails: CardDetailsDto, composer: Composer?, changed: Int, defaultMask: Int) {
            val composer2 = composer!!
            composer2.startRestartGroup(-1_692_215_011)
            val modifierDefaulted = defaultMask and 1
            var modifier2 = modifier
            var dirty = if (modifierDefaulted != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                changed or (if (composer2.changed(modifier)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer2.changedInstance(cardDetails)) 32 else 16)
            }
            if (composer2.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                if (modifierDefaulted != 0) {
                    modifier2 = EmptyModifier.instance
                }
                // Uses the first section that carries a banner image; sections without one are
                // passed over, and if none match nothing is drawn.
                val section = cardDetails.sections.firstOrNull { it.nativeAppBannerImage != null }
                val image = section?.nativeAppBannerImage
                // Each branch opens its own replace group key, so the empty branch and the image
                // branch keep separate slot groups; the single endGroup below closes whichever was
                // opened.
                if (image == null) {
                    composer2.startReplaceGroup(1_548_950_607)
                } else {
                    composer2.startReplaceGroup(1_548_950_608)
                    // GIF banners load from bannerImageUrl and all others from imageUrl.
                    val source = if (image.isGifImage) GifImageSource(image.bannerImageUrl) else StaticImageSource(image.imageUrl)
                    DesignComponents.image(
                        androidx.compose.foundation.layout.c_2.d(modifier2, 1.0f),
                        null, source, ScaleModes.standard,
                        null, false, null, false, false,
                        composer2, 3072, 498
                    )
                }
                composer2.endGroup(false)
            } else {
                composer2.skipToGroupEnd()
            }
            val endRestartGroup = composer2.endRestartGroup()
            // The restart lambda gets modifier2, which after execution may already be
            // EmptyModifier.instance, together with the original defaultMask.
            endRestartGroup?.updateScope = BannerRestartLambda(modifier2, cardDetails, changed, defaultMask, 0)
        }

        @JvmStatic
        fun ProductScreen(
            content: PagerContent?,
            modifier: UiModifier?,
            state: PagerStateHolder?,
            contentPadding: ContentPadding?,
            horizontalSpacing: HorizontalSpacing?,
            verticalSpacing: VerticalSpacing?,
            flingBehavior: Fling?,
            userScrollEnabled: Boolean,
            overscroll: x0_2?,
            function: Function1<Any?, Any?>?,
            composer: Composer?,
            changed: Int
        ) {
            // Only content, contentPadding and the two spacings are re-asked. The other slots are
            // filled with the fixed constants 0x80, 0x6000 and 0x16400000, and the function's bits
            // go into dirty1.
            val composer2 = composer!!
            composer2.startRestartGroup(-2_072_102_870)
            val dirty = changed or (if (composer2.changed(content)) 4 else 2) or 0x80 or
                (if (composer2.changed(contentPadding)) 2048 else 1024) or 0x6000 or
                (if (composer2.changed(horizontalSpacing)) 131072 else 65536) or
                (if (composer2.changed(verticalSpacing)) 1048576 else 524288) or 0x16400000
            val dirty1 = if (composer2.changedInstance(function)) 4 else 2
            val state2: PagerStateHolder?
            val flingBehavior2: Fling?
            val overscroll2: x0_2?
            var userScrollEnabled2 = userScrollEnabled
            // The first argument is false only when the lowest bit of each of the ten three-bit
            // slots (bits 1, 4 and so on up to 28) is set, bit 0 is clear, and dirty1 reads 2.
            if (composer2.shouldExecute((0x12492493 and dirty) != 306783378 || (dirty1 and 3) != 2, dirty and 1)) {
                composer2.startDefaults()
                val empty = EmptySlot.value
                val dirtyDefaults: Int
                // When the caller sets bit 0 and the composer reports the defaults still valid,
                // state, fling and overscroll are kept as passed. Otherwise all three are rebuilt
                // and userScrollEnabled becomes true.
                if ((changed and 1) != 0 && !composer2.defaultsInvalid()) {
                    composer2.skipToGroupEnd()
                    flingBehavior2 = flingBehavior
                    overscroll2 = overscroll
                    // The mask 0x8e3ffc7f clears bits 7 to 9, 22 to 24 and 28 to 30 of dirty
                    // before the bits are forwarded.
                    dirtyDefaults = dirty and 0x8e3ffc7f.toInt()
                    state2 = state
                } else {
                    val inputs = arrayOf<Any>()
                    val saver = PagerStateHolder.saver
                    // Both comparisons use the constant 0, so in practice the factory is rebuilt
                    // only when the slot is still empty.
                    val invalid = composer2.changedInt(0) or composer2.changedInt(0)
                    var factory = composer2.rememberedValue()
                    if (invalid || factory === empty) {
                        factory = StateFactoryLambda(0)
                        composer2.updateRememberedValue(factory)
                    }
                    // The pager state comes from MapExtensions.rememberSaved with
                    // PagerStateHolder.saver and the remembered factory, and is cast back to
                    // PagerStateHolder.
                    state2 = MapExtensions.rememberSaved(inputs, saver, factory as Function0<*>, composer2, 0, 4) as PagerStateHolder
                    val decay = DecaySpecs.rememberDecay(composer2)
                    val decayChanged = composer2.changed(decay)
                    var fling = composer2.rememberedValue()
                    // A new DefaultFling is made only when the decay spec changed or the slot is
                    // empty.
                    if (decayChanged || fling === empty) {
                        fling = DefaultFling(decay)
                        composer2.updateRememberedValue(fling)
                    }
                    flingBehavior2 = fling as DefaultFling
                    overscroll2 = androidx.compose.foundation.y0_2.a(composer2)
                    dirtyDefaults = dirty and 0x8e3ffc7f.toInt()
                    userScrollEnabled2 = true
                }
                composer2.endDefaults()
                // Packs content's bits 1 to 3 together with verticalSpacing's bits 19 to 21
                // (shifted right by 15 into bits 4 to 6), so the provider check below reads both
                // slots from one value.
                val slots = (dirtyDefaults and 0xe) or ((dirtyDefaults shr 15) and 0x70)
                // For each slot, the value 4 (or 32 in the upper slot) means changed and forces a
                // new provider. The value 0 is uncertain because 0 xor 6 = 6 > 4, so the composer
                // is asked. The value 2 gives 2 xor 6 = 4, which is not above 4, and 2 and 6 = 2,
                // so no rebuild follows.
                val providerInvalid =
                    (if ((((slots and 0xe) xor 6) > 4 && composer2.changed(content)) || (slots and 6) == 4) 1 else 0) or
                        (if ((((slots and 0x70) xor 0x30) > 32 && composer2.changed(verticalSpacing)) || (slots and 0x30) == 32) 1 else 0)
                var provider = composer2.rememberedValue()
                if (providerInvalid != 0 || provider === empty) {
                    provider = ItemProvider(PairLambda(7, content, verticalSpacing))
                    composer2.updateRememberedValue(provider)
                }
                // The two flag words combine fixed bits with slices of dirtyDefaults and dirty1;
                // for example (dirty1 shl 3) and 0x70 moves the function's bits 1 to 3 into bits 4
                // to 6 of the second word.
                SharedFunctions.lazyRow(
                    modifier, state2, provider as ItemProvider, contentPadding, flingBehavior2, userScrollEnabled2, overscroll2,
                    horizontalSpacing, verticalSpacing, function, composer2,
                    (dirtyDefaults and 0x1c00) or 0xc36006 or ((dirtyDefaults shl 12) and 0x70000000),
                    ((dirtyDefaults shr 18) and 0xe) or ((dirty1 shl 3) and 0x70)
                )
            } else {
                composer2.skipToGroupEnd()
                state2 = state
                flingBehavior2 = flingBehavior
                overscroll2 = overscroll
            }
            val endRestartGroup = composer2.endRestartGroup()
            // The restart lambda captures the resolved state2, flingBehavior2 and overscroll2, so
            // a re-run receives the instances chosen in this pass.
            endRestartGroup?.updateScope = PagerRestartLambda(
                content, modifier, state2, contentPadding, horizontalSpacing, verticalSpacing,
                flingBehavior2, userScrollEnabled2, overscroll2, function, changed
            )
        }

        @JvmStatic
        fun SupportScreen(modifier: UiModifier, navigationHelper: DeepLinkHandler, isPremium: Boolean, composer: Composer?, changed: Int) {
            val composer2 = composer!!
            composer2.startRestartGroup(-1_026_413_874)
            // All three slots are re-asked every time, and skipping uses the same 146 test as
            // CardRow.
            val dirty = changed or (if (composer2.changed(modifier)) 4 else 2) or
                (if (composer2.changedInstance(navigationHelper)) 32 else 16) or
                (if (composer2.changedBoolean(isPremium)) 256 else 128)
            if (composer2.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                // The handler used by the link text and the button is read from
                // Locals.actionHandler rather than passed in.
                val uriHandler = composer2.consume(Locals.actionHandler) as CardActionHandler
                val scrollState = androidx.compose.foundation.q_2.i(composer2)
                val columnModifier = androidx.compose.foundation.q_2.j(
                    androidx.compose.foundation.q_2.d(
                        androidx.compose.foundation.layout.a_2.p(
                            modifier.then(androidx.compose.foundation.layout.c_2.c),
                            0.0f, 16.0f, 0.0f, 0.0f, 13
                        ),
                        (composer2.consume(ThemeLocals.colors) as ThemeColors).surface, Shapes.rectangle
                    ),
                    scrollState, true
                )
                // Column layout node set up by hand.
                val policy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer2, 0)
                val keyHash = composer2.compoundKeyHash
                val locals = composer2.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer2, columnModifier)
                val nodeFactory = NodeSetters.factory
                // startNode must come before createNode or useNode, and the setters that follow
                // apply policy, locals, key hash and modifier in that order on each pass; the
                // endGroup(true) at the end closes this node.
                composer2.startNode()
                if (composer2.inserting) {
                    composer2.createNode(nodeFactory)
                } else {
                    composer2.useNode()
                }
                NodeUpdater.update(composer2, policy, NodeSetters.setPolicy)
                NodeUpdater.update(composer2, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only on insertion or when the remembered value differs,
                // so recompositions with a stable hash skip that setter.
                if (composer2.inserting || composer2.rememberedValue() != keyHash) {
                    LayoutSnippets.updateKeyHash(keyHash, composer2, keyHash, setKeyHash)
                }
                NodeUpdater.update(composer2, materialized, NodeSetters.setModifier)
                val horizontal = 20.0f
                val base = EmptyModifier.instance
                Spacers.spacer(composer2, androidx.compose.foundation.layout.c_2.f(base, horizontal))
                val element = HorizontalAlignElement(Alignments.centerHorizontally)
                androidx.compose.foundation.q_2.b(
                    Painters.painter(2131231063, composer2, 0), null, element, null, null, 0.0f, null, composer2,
                    48, 120
                )
                val titleRow = LayoutSnippets.spacerThenFullWidth(base, horizontal, composer2, base, 1.0f)
                val vertical = 0.0f
                val titleModifier = androidx.compose.foundation.layout.a_2.o(titleRow, horizontal, vertical, horizontal, vertical)
                val title = Strings.resource(2131952601, composer2)
                val typographyKey = ThemeLocals.typography
                val titleStyle = (composer2.consume(typographyKey) as ThemeTypography).title
                TextViews.text(title, titleModifier, 0L, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer2, 48, 0, 65020)
                val bodyModifier = androidx.compose.foundation.layout.a_2.o(
                    LayoutSnippets.spacerThenFullWidth(base, horizontal, composer2, base, 1.0f),
                    horizontal, vertical, horizontal, vertical
                )
                // Premium and non-premium users get different body and link strings, and each
                // StringGroups.resource call carries its own key.
                val body = if (isPremium) {
                    StringGroups.resource(composer2, -948304885, 2131952602, composer2, false)
                } else {
                    StringGroups.resource(composer2, -948172918, 2131952598, composer2, false)
                }
                val bodyStyle = (composer2.consume(typographyKey) as ThemeTypography).body
                TextViews.text(body, bodyModifier, Palette.grey, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle, composer2, 48, 0, 65016)
                // A newline is inserted before every dash, so "a - b" becomes "a \n- b". The flags
                // pass 0x30 for the constant host slot and shift navigationHelper's bits 4 to 6
                // left by 6 into bits 10 to 12, which is BrandLinkText's navigationHelper slot.
                // The text and uriHandler slots are left at 0, so BrandLinkText checks them
                // itself.
                BrandLinkText(
                    (if (isPremium) {
                        StringGroups.resource(composer2, -947879534, 2131952603, composer2, false)
                    } else {
                        StringGroups.resource(composer2, -947754511, 2131952599, composer2, false)
                    }).replace("-", "\n-"),
                    uriHandler, navigationHelper, composer2, ((dirty shl 6) and 0x1c00) or 0x30
                )
                Spacers.spacer(composer2, androidx.compose.foundation.layout.c_2.f(base, 32.0f))
                val buttonLabel = Strings.resource(2131952600, composer2)
                val buttonRow = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.d(base, 1.0f),
                    horizontal, vertical, horizontal, vertical
                )
                // Remembered once with no key, as in CardRow.
                var semantics = composer2.rememberedValue()
                val empty = EmptySlot.value
                if (semantics === empty) {
                    semantics = SemanticsBlock(9)
                    composer2.updateRememberedValue(semantics)
                }
                val buttonModifier = SemanticsModifiers.withSemantics(buttonRow, false, semantics as Function1<*, *>)
                // The button's click action is rebuilt whenever either handler instance changes.
                val invalid = composer2.changedInstance(uriHandler) or composer2.changedInstance(navigationHelper)
                var onClick = composer2.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = ClickAction(6, uriHandler, navigationHelper)
                    composer2.updateRememberedValue(onClick)
                }
                DesignComponents.primaryButton(
                    buttonLabel, buttonModifier, false, 0L, 0L, 0L, 0.0f, 0L, 0L, null, false, null, false,
                    onClick as Function0<*>, composer2, 0, 0, 8188
                )
                composer2.endGroup(true)
            } else {
                composer2.skipToGroupEnd()
            }
            val endRestartGroup = composer2.endRestartGroup()
            endRestartGroup?.updateScope =
                ScreenRestartLambda(modifier, navigationHelper, isPremium, changed)
        }

        @JvmStatic
        fun SurveyThankYou(modifier: UiModifier?, function: Function1<Any?, Any?>?, composer: Composer?, changed: Int) {
            val composer2 = composer!!
            composer2.startRestartGroup(1_583_645_901)
            // Follows the BrandLinkText pattern for two slots, and the skip test compares against
            // 18 = 2 + 16.
            var dirty = if ((changed and 6) == 0) changed or (if (composer2.changed(modifier)) 4 else 2) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer2.changedInstance(function)) 32 else 16)
            }
            if (composer2.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                val columnModifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.q_2.d(
                        androidx.compose.ui.platform.a_2.a(modifier, "survey_thank_you"),
                        Palette.panel, RoundedShapes.rounded(4.0f)
                    ),
                    1.0f
                )
                // Column layout node set up by hand.
                val policy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composer2, 0)
                val keyHash = composer2.compoundKeyHash
                val locals = composer2.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer2, columnModifier)
                val nodeFactory = NodeSetters.factory
                composer2.startNode()
                if (composer2.inserting) {
                    composer2.createNode(nodeFactory)
                } else {
                    composer2.useNode()
                }
                NodeUpdater.update(composer2, policy, NodeSetters.setPolicy)
                NodeUpdater.update(composer2, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (composer2.inserting || composer2.rememberedValue() != keyHash) {
                    LayoutSnippets.updateKeyHash(keyHash, composer2, keyHash, setKeyHash)
                }
                NodeUpdater.update(composer2, materialized, NodeSetters.setModifier)
                val messageModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.d(EmptyModifier.instance, 1.0f),
                    16.0f
                )
                // The text comes from calling function with the thank-you localization key; a null
                // function throws NullPointerException, and a non-String result fails the cast.
                val message = function!!.invoke(LocalizationKey.mobile_survey_thankyou_message_body) as String
                val style = TextStyleSpec.copy(
                    (composer2.consume(ThemeLocals.typography) as ThemeTypography).message,
                    Palette.onPanel, 0L, null, null, 0L, null, 0L, null, 16777214
                )
                TextViews.text(message, messageModifier, 0L, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, style, composer2, 48, 0, 65020)
                // Closes the column node opened by startNode above.
                composer2.endGroup(true)
            } else {
                composer2.skipToGroupEnd()
            }
            val endRestartGroup = composer2.endRestartGroup()
            endRestartGroup?.updateScope =
                ModifierRestartLambda(modifier, changed, 10, function)
        }

        /**
         * Both handle anchors are computed from the same info and crossed flag. The status from
         * layout.g() counts as crossed only when it is CrossStatus.CROSSED, so COLLAPSED and
         * NOT_CROSSED both give false.
         */
        @JvmStatic
        fun createHandleLayout(layout: J1_2, adjuster: OffsetAdjuster): Selection {
            val status = layout.g()
            val info = layout.d as SelectableInfo
            val crossed = status == CrossStatus.CROSSED
            return Selection(
                handleOffsetAt(info, crossed, true, adjuster), handleOffsetAt(info, crossed, false, adjuster),
                crossed
            )
        }

        /**
         * anchorOffset is the handle's current offset: the start offset for a start handle, the
         * end offset otherwise. The checks run in order. An anchor from a selectable other than id
         * 1 takes the adjusted anchor. An unchanged offset returns previous as is. A move to
         * another line takes the adjusted anchor. Otherwise the direction test below decides.
         */
        @JvmStatic
        fun resolveHandleOffset(layout: J1_2, info: SelectableInfo, previous: AnchorInfo): AnchorInfo {
            val end = info.endOffset
            val start = info.startOffset
            val isStartHandle = layout.b
            val anchorOffset = if (isStartHandle) start else end
            val textLayout = info.layout as TextLayout
            val previousOffset = info.previousOffset
            // NONE skips locking, which is enough because both lazies live only inside this call;
            // they defer the line lookup and the adjusted anchor until a branch needs them.
            val mode = LazyThreadSafetyMode.NONE
            val line = lazy(mode, LineLambda(info, anchorOffset, 2))
            val otherOffset = if (isStartHandle) end else start
            val adjusted = lazy(mode, AdjustedAnchorLambda(info, anchorOffset, otherOffset, layout, line))
            if (1L != previous.selectableId) {
                return adjusted.value as AnchorInfo
            }
            if (anchorOffset == previousOffset) {
                return previous
            }
            val previousLine = textLayout.paragraphs.lineForOffset(previousOffset)
            if ((line.value as Number).toInt() != previousLine) {
                return adjusted.value as AnchorInfo
            }
            val previousAnchor = previous.offset
            val wordBoundary = textLayout.wordBoundary(previousAnchor)
            // Recomputes the cross status from start and end: NOT_CROSSED when start < end,
            // CROSSED when start > end, COLLAPSED when they are equal. Crossed xor isStartHandle
            // picks the direction that counts as growing; an uncrossed start handle grows toward
            // lower offsets and an uncrossed end handle toward higher ones. A previousOffset of -1
            // also enters this branch.
            if (previousOffset == -1 || anchorOffset != previousOffset &&
                (if (((if (start < end) CrossStatus.NOT_CROSSED else if (start > end) CrossStatus.CROSSED else CrossStatus.COLLAPSED) == CrossStatus.CROSSED) xor isStartHandle) {
                    anchorOffset < previousOffset
                } else {
                    anchorOffset > previousOffset
                })
            ) {
                // The word boundary packs its start and end into the high and low 32 bits.
                if (previousAnchor != (wordBoundary shr 32).toInt() && previousAnchor != (wordBoundary and 0xffffffffL).toInt()) {
                    return info.anchorFor(anchorOffset)
                }
                return adjusted.value as AnchorInfo
            }
            // A move that shrinks the selection always uses the raw offset.
            return info.anchorFor(anchorOffset)
        }

        /**
         * adjust returns two offsets packed into one Long, and crossed xor isStartHandle picks the
         * high half. With a range of (3 shl 32) or 8, an uncrossed start handle gets 3, an
         * uncrossed end handle gets 8, and a crossed start handle gets 8.
         */
        @JvmStatic
        fun handleOffsetAt(info: SelectableInfo, crossed: Boolean, isStartHandle: Boolean, adjuster: OffsetAdjuster): AnchorInfo {
            val range = adjuster.adjust(if (isStartHandle) info.startOffset else info.endOffset, info)
            val offset = if (crossed xor isStartHandle) range shr 32 else range and 0xffffffffL
            return info.anchorFor(offset.toInt())
        }

        /**
         * Keeps the anchor's selectable id but takes the direction from the text layout at the new
         * offset, so it can differ from the old anchor's direction.
         */
        @JvmStatic
        fun copyWithOffset(anchor: AnchorInfo, info: SelectableInfo, offset: Int): AnchorInfo {
            val direction = (info.layout as TextLayout).directionAt(offset)
            val selectableId = anchor.selectableId
            return AnchorInfo(direction, offset, selectableId)
        }

        /**
         * Every parser below follows the same rules. Keys read through ?. are optional, and a
         * missing key gives null. IllegalStateException, NumberFormatException or
         * NullPointerException raised while reading is rethrown as JsonParseException with the
         * original as cause, and other exception types pass through. Here all three fields are
         * optional, and position and target are read as JSON objects when present.
         */
        @JvmStatic
        fun parseDdAction(jsonObject: JsonObject): DdAction {
            try {
                val position = jsonObject.get("position")?.let { ComparisonsKt.A(it.asJsonObject) }
                val target = jsonObject.get("target")?.let { SharedFunctions.parseTarget(it.asJsonObject) }
                val nameSource = jsonObject.get("name_source")?.asString?.let { NameSourceParser.fromJson(it) }
                return DdAction(position, target, nameSource)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdAction", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdAction", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdAction", e)
            }
        }

        @JvmStatic
        fun parseCellular(jsonObject: JsonObject): Cellular {
            try {
                return Cellular(
                    jsonObject.get("technology")?.asString,
                    jsonObject.get("carrier_name")?.asString
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Cellular", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Cellular", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Cellular", e)
            }
        }

        @JvmStatic
        fun parseProvider(jsonObject: JsonObject): Provider {
            try {
                return Provider(
                    jsonObject.get("domain")?.asString,
                    jsonObject.get("name")?.asString,
                    jsonObject.get("type")?.asString?.let { ProviderTypeParser.fromJson(it) }
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Provider", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Provider", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Provider", e)
            }
        }

        @JvmStatic
        fun parseDevice(jsonObject: JsonObject): Device {
            try {
                return Device(
                    DeviceTypeParser.fromJson(
                        jsonObject.get("type").asString
                    ), jsonObject.get("name")?.asString,
                    jsonObject.get("model")?.asString,
                    jsonObject.get("brand")?.asString,
                    jsonObject.get("architecture")?.asString
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            }
        }

        @JvmStatic
        fun parseContainer(jsonObject: JsonObject): Container {
            try {
                return Container(
                    SharedFunctions.parseContainerView(jsonObject.get("view").asJsonObject),
                    ContainerSourceParser.fromJson(
                        jsonObject.get("source").asString
                    )
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Container", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Container", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Container", e)
            }
        }

        @JvmStatic
        fun parseUser(jsonObject: JsonObject): Usr {
            try {
                val id = jsonObject.get("id")?.asString
                val name = jsonObject.get("name")?.asString
                val email = jsonObject.get("email")?.asString
                val anonymousId = jsonObject.get("anonymous_id")?.asString
                // Every key that is not a known field is kept as an additional property.
                val additionalProperties = LinkedHashMap<String, Any?>()
                // LinkedHashMap keeps the JSON object's key order, and values are stored as the
                // JsonElement instances themselves; the four named fields land in the map too
                // unless Usr.reservedKeys lists them.
                for (entry in jsonObject.entrySet()) {
                    if (entry.key !in Usr.reservedKeys) {
                        additionalProperties[entry.key] = entry.value
                    }
                }
                return Usr(id, name, email, anonymousId, additionalProperties)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Usr", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Usr", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Usr", e)
            }
        }

        @JvmStatic
        fun parseDeviceInfo(jsonObject: JsonObject): DeviceInfo {
            try {
                return DeviceInfo(
                    DeviceInfoTypeParser.fromJson(
                        jsonObject.get("type").asString
                    ), jsonObject.get("name")?.asString,
                    jsonObject.get("model")?.asString,
                    jsonObject.get("brand")?.asString,
                    jsonObject.get("architecture")?.asString
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            }
        }

        @JvmStatic
        fun parseReplayStats(jsonObject: JsonObject): ReplayStats {
            try {
                return ReplayStats(
                    jsonObject.get("records_count")?.asLong,
                    jsonObject.get("segments_count")?.asLong,
                    jsonObject.get("segments_total_raw_size")?.asLong
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ReplayStats", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type ReplayStats", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type ReplayStats", e)
            }
        }

        /**
         * Builds the icon on the first call and stores it, so later calls return the same
         * instance. The outline in the 24 by 24 viewport runs from (20, 11) to (7.83, 11), up to
         * (13.42, 5.41), to (12, 4), down to the tip (4, 12), to (12, 20), to (13.41, 18.59), to
         * (7.83, 13), to (20, 13), then up 2 back to the start.
         */
        @JvmStatic
        fun getArrowBackIcon(): VectorIcon {
            val cached = arrowBackIconCache
            if (cached != null) {
                return cached
            }
            val builder = IconBuilder("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
            val fill = SolidFill(Colors.black)
            // The capacity of 32 only presizes the list; the path adds eleven nodes.
            val nodes = ArrayList<Any>(32)
            nodes.add(PathMoveTo(20.0f, 11.0f))
            nodes.add(PathHorizontalTo(7.83f))
            nodes.add(PathRelativeLineTo(5.59f, -5.59f))
            nodes.add(PathLineTo(12.0f, 4.0f))
            nodes.add(PathRelativeLineTo(-8.0f, 8.0f))
            nodes.add(PathRelativeLineTo(8.0f, 8.0f))
            nodes.add(PathRelativeLineTo(1.41f, -1.41f))
            nodes.add(PathLineTo(7.83f, 13.0f))
            nodes.add(PathHorizontalTo(20.0f))
            nodes.add(PathRelativeVerticalTo(-2.0f))
            nodes.add(PathClose.instance)
            IconBuilder.addPath(builder, nodes, fill)
            val icon = builder.build()
            arrowBackIconCache = icon
            return icon
        }

        /**
         * Cached the same way as the arrow icon. The outline starts at (19, 6.41), visits eleven
         * lineTo points around the two crossing strokes, and closes back to the start. The move is
         * added to nodes before any lineTo so that it comes first.
         */
        @JvmStatic
        fun getCloseIcon(): VectorIcon {
            val cached = closeIconCache
            if (cached != null) {
                return cached
            }
            val builder = IconBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Colors.black)
            val points = PathPoints(2)
            val moveTo = PathMoveTo(19.0f, 6.41f)
            val nodes = points.nodes
            nodes.add(moveTo)
            points.lineTo(17.59f, 5.0f)
            points.lineTo(12.0f, 10.59f)
            points.lineTo(6.41f, 5.0f)
            points.lineTo(5.0f, 6.41f)
            points.lineTo(10.59f, 12.0f)
            points.lineTo(5.0f, 17.59f)
            points.lineTo(6.41f, 19.0f)
            points.lineTo(12.0f, 13.41f)
            points.lineTo(17.59f, 19.0f)
            points.lineTo(19.0f, 17.59f)
            points.lineTo(13.41f, 12.0f)
            nodes.add(PathClose.instance)
            IconBuilder.addPath(builder, nodes, fill)
            val icon = builder.build()
            closeIconCache = icon
            return icon
        }

        /**
         * On API 34 and later, the lookup is delegated to BundleApi34 with the bundle as given.
         * Earlier versions read the value with the untyped getParcelable and return it only when
         * it is a ParcelPayload, so a missing key or a value of another class gives null. A null
         * bundle throws NullPointerException on the older path.
         */
        @JvmStatic
        fun getParcelableCompat(bundle: Bundle?, key: String?): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleApi34.getParcelable(bundle, key)
            }
            val payloadClass = ParcelPayload::class.java
            val parcelable = bundle!!.getParcelable<Parcelable>(key)
            if (payloadClass.isInstance(parcelable)) {
                return parcelable
            }
            return null
        }

        /**
         * An absent key gives null instead of the JSONException that getString alone throws for a
         * missing key.
         */
        @JvmStatic
        fun optStringOrNull(key: String?, value: JSONObject): String? {
            return if (value.has(key)) value.getString(key)
            else null
        }
    }

    abstract fun onError(error: Throwable)

    abstract fun accept(resolver: ViewModelResolver)

    @Throws(B_2::class)
    abstract fun decode(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encode(text: String, buffer: ByteArray, offset: Int, length: Int): Int
}
