/*
 * Bundles many small one-argument callbacks into a single function type, where the integer kind
 * fixed at construction selects which branch of invoke runs. The two untyped fields, receiver and
 * argument, carry whatever that branch needs besides the call argument. Each branch casts these
 * three values to the types it expects, so a kind paired with the wrong objects fails with a
 * ClassCastException when invoked, not when built. The branches cover list item content, text
 * selection and link styling, key handling, child placement, semantics actions for sheets and
 * buttons, drawing, lock-guarded waiter removal, recomposer shutdown and typeface caching. Font
 * resolution for kind 25 is large enough to sit in its own private method, which reads both fields
 * the same way invoke does.
 */
package app.dispatch3

import app.barcontrol.NavigationBarController
import app.barcontrol.StatusBarController
import app.barstyle.BarStyle
import app.caches.TypefaceCache
import app.clicks.ClickAction
import app.collections.BoundedCache
import app.collections.KeyValueStore
import app.collections.ValueSet
import app.coroutines.AwaitingContinuation
import app.coroutines.Launcher
import app.coroutines.StartMode
import app.coroutines.TaskScope
import app.drawcontent.ContentDrawScope
import app.drawing.DrawScope
import app.drawing.Fill
import app.drawing.Stroke
import app.effects.DisposeHandle
import app.focus.FocusManager
import app.focus.FocusOwner
import app.fonts.AsyncFontLoader
import app.fonts.AsyncLoadBlock
import app.fonts.AsyncTypefaceResult
import app.fonts.Font
import app.fonts.FontCacheEntry
import app.fonts.FontCacheKey
import app.fonts.FontFamilyResolver
import app.fonts.FontListFamily
import app.fonts.FontWeight
import app.fonts.ImmutableTypefaceResult
import app.fonts.SystemFontFamily
import app.fonts.TypefaceRequest
import app.fonts.TypefaceResult
import app.geometry.Offset
import app.graphics.Brush
import app.graphics.Color
import app.graphics.GenericOutline
import app.graphics.LayerScope
import app.graphics.Path
import app.indexedcontent.IndexedItemContent
import app.input.KeyEventWrapper
import app.input.KeyEvents
import app.interaction.Interaction
import app.interaction.InteractionSink
import app.itemcontent.ItemContent
import app.keyboard.DelegatingKeyboardController
import app.layout.LayoutBinding
import app.layout.LayoutCoords
import app.layout.LayoutSource
import app.locks.Lock
import app.placement.Placeable
import app.placement.PlacementScope
import app.rowcontent.IndexedRowContent
import app.runtime.BroadcastClock
import app.runtime.DerivedState
import app.runtime.FrameAwaiter
import app.runtime.ObservedState
import app.runtime.Recomposer
import app.runtime.RecomposerState
import app.runtime.ValueSinkImpl
import app.selection.SelectionDeselector
import app.semantics.AccessibilityAction
import app.semantics.Semantics
import app.semantics.SemanticsActions
import app.semantics.SemanticsConfiguration
import app.semantics.SemanticsReceiver
import app.shapes.PathShape
import app.sheet.BottomSheetAction
import app.sheet.BottomSheetState
import app.sheet.BottomSheetValue
import app.sheet.LayoutBindingHolder
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.sheet.ModalSheetValue
import app.sheet.RadioButtonDimens
import app.sheet.SheetAction
import app.text.AnnotatedStringBuilder
import app.text.LinkAnnotation
import app.text.MutableRange
import app.text.SpanRange
import app.text.SpanStyle
import app.text.TextLayoutResult
import app.textfield.AnnotatedTextHolder
import app.textfield.EnabledCheck
import app.textfield.HandleState
import app.textfield.LinkStateHolder
import app.textfield.MeasureResultHolder
import app.textfield.SelectionManager
import app.textfield.SpanStyleUpdater
import app.textfield.TextFieldHelpers
import app.textfield.TextFieldState
import app.units.Dp
import app.units.IntOffset
import app.values.LayoutValue
import app.waiters.WaiterList

import com.google.android.gms.internal.measurement.C1_2

import android.app.Activity
import android.graphics.Typeface
import android.view.InputDevice
import android.view.KeyEvent

import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * Arity 1 is given to Lambda because invoke takes exactly one parameter. The fields are JvmField,
 * so other code reads them as plain public fields without accessor calls.
 */
class DispatchLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * Selects the branch in invoke. Values 0 through 28 each have their own branch, and any other
     * value falls to the default branch, which emits an interaction.
     */
    @JvmField
    val kind: Int
    /**
     * receiver and argument are the two captured values. Their expected types depend entirely on
     * kind: for example, an ItemContent and an ArrayList for kind 0, or a Recomposer and a
     * Throwable for kind 23.
     */
    @JvmField
    val receiver: Any?
    @JvmField
    val argument: Any?

    constructor(kind: Int, receiver: Any?, argument: Any?) : super(1) {
        // Nothing here checks that the receiver and argument match the kind. The caller must
        // supply exactly the types the chosen branch casts to.
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Builds the kind 7 link-styling callback. It stores the link's span range as receiver and its
     * link state holder as argument.
     */
    constructor(selectionManager: SelectionManager, range: SpanRange, linkState: LinkStateHolder) : super(1) {
        this.kind = 7
        this.receiver = range
        this.argument = linkState
    }

    /**
     * Builds the kind 13 callback, storing the type constructor as receiver and its argument list
     * as argument for the refinement step in invoke.
     */
    constructor(typeConstructor: TypeConstructor, arguments: List<*>, attributes: TypeAttributes, nullable: Boolean) : super(1) {
        this.kind = 13
        this.receiver = typeConstructor
        this.argument = arguments
    }

    /**
     * Resolves the request held in argument with the resolver held in receiver. For a font-list
     * family, it picks one font by exact weight and style, or else by style and nearest weight. It
     * loads that font through the shared cache or the platform loader and wraps the typeface in an
     * immutable result. Null and system families map to a platform typeface, and any other family
     * throws.
     */
    private fun resolveFont(callback: Any?): Any? {
        val onAsyncCompletion = callback as Function1<*, *>
        // The resolver supplies the shared cache through its font-list resolver. It also supplies
        // the platform loader, tried first, and the fallback loader, used whenever no font matches
        // or a load fails.
        val resolver = receiver as FontFamilyResolver
        val fontListResolver = resolver.fontListResolver
        val request = argument as TypefaceRequest
        val platformLoader = resolver.platformLoader
        val fallbackLoader = resolver.fallbackLoader
        val family = request.fontFamily
        var result: Any?
        if (family !is FontListFamily) {
            result = null
        } else {
            // fonts may be narrowed below to the style-matched subset before the weight search, so
            // the weight loops can see fewer entries than the family holds.
            var fonts: List<*> = family.fonts
            val weight = request.weight
            val style = request.style
            // The first pass keeps only fonts whose weight and style both match exactly. If none
            // match, it stays empty and the nearest-weight search below runs instead.
            var matched = ArrayList<Any?>(fonts.size)
            for (i in 0 until fonts.size) {
                val font = fonts[i]
                if ((font as Font).weight == weight && font.style == style) {
                    matched.add(font)
                }
            }
            if (matched.isEmpty()) {
                // This keeps the fonts whose style matches the request. An empty result
                // leaves fonts unchanged, so the weight search never runs on an empty list because
                // of style alone.
                val styleMatched = ArrayList<Any?>(fonts.size)
                for (i in 0 until fonts.size) {
                    val font = fonts[i]
                    if ((font as Font).style == style) {
                        styleMatched.add(font)
                    }
                }
                if (!styleMatched.isEmpty()) {
                    fonts = styleMatched
                }
                // Weight searches compare numeric weights. There are three bands: requests below
                // W400, requests above W500, and requests from W400 to W500 inclusive, each with
                // its own preference order.
                val targetWeight = weight.weight
                if (weight.compareTo(FontWeight.W400) < 0) {
                    // Light weights prefer the closest lighter font, then the closest heavier one
                    var lighter: FontWeight? = null
                    var heavier: FontWeight? = null
                    // Example: a request for 300 with fonts of weight 200, 400 and 500 ends with
                    // lighter 200 and heavier 400, so 200 is chosen. If no font were below 300,
                    // the lightest font above it would win instead.
                    for (i in 0 until fonts.size) {
                        val candidate = (fonts[i] as Font).weight
                        val value = candidate.weight
                        if (value < targetWeight) {
                            // Among lighter candidates the heaviest is kept, and among heavier
                            // candidates the lightest. This makes each side the closest to the
                            // target.
                            if (lighter == null || value > lighter.weight) {
                                lighter = candidate
                            }
                        } else {
                            // Here the value is not below the target, so value <= target means an
                            // exact weight match. It ends the loop with both candidates set to
                            // that weight.
                            if (value <= targetWeight) {
                                lighter = candidate
                                heavier = lighter
                                break
                            }
                            if (heavier == null || value < heavier.weight) {
                                heavier = candidate
                            }
                        }
                    }
                    // chosen is null only when fonts is empty. In that case matched stays empty,
                    // and loading later goes straight to the fallback loader.
                    val chosen = lighter ?: heavier
                    // Every font that shares the chosen weight is collected, but only the first of
                    // them is loaded further down.
                    matched = ArrayList(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        if ((font as Font).weight == chosen) {
                            matched.add(font)
                        }
                    }
                } else {
                    val upperBound = FontWeight.W500
                    if (weight.compareTo(upperBound) > 0) {
                        // Heavy weights prefer the closest heavier font, then the closest lighter one
                        var lighter: FontWeight? = null
                        var heavier: FontWeight? = null
                        // Example: a request for 700 with fonts of 400 and 800 ends with lighter
                        // 400 and heavier 800. Heavier is preferred in this band, so 800 is
                        // chosen.
                        for (i in 0 until fonts.size) {
                            val candidate = (fonts[i] as Font).weight
                            val value = candidate.weight
                            if (value < targetWeight) {
                                if (lighter == null || value > lighter.weight) {
                                    lighter = candidate
                                }
                            } else {
                                if (value <= targetWeight) {
                                    lighter = candidate
                                    heavier = lighter
                                    break
                                }
                                if (heavier == null || value < heavier.weight) {
                                    heavier = candidate
                                }
                            }
                        }
                        val chosen = heavier ?: lighter
                        matched = ArrayList(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as Font).weight == chosen) {
                                matched.add(font)
                            }
                        }
                    } else {
                        // Regular weights look among fonts up to the upper bound first, then above it
                        var lighter: FontWeight? = null
                        var heavier: FontWeight? = null
                        // Only fonts at or below W500 take part in this pass. Example: a request
                        // for 400 with fonts of 300 and 500 gives lighter 300 and heavier 500, and
                        // heavier wins, so 500 is chosen.
                        for (i in 0 until fonts.size) {
                            val candidate = (fonts[i] as Font).weight
                            if (candidate.weight <= upperBound.weight) {
                                val value = candidate.weight
                                if (value < targetWeight) {
                                    if (lighter == null || value > lighter.weight) {
                                        lighter = candidate
                                    }
                                } else {
                                    if (value <= targetWeight) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value < heavier.weight) {
                                        heavier = candidate
                                    }
                                }
                            }
                        }
                        val chosen = heavier ?: lighter
                        matched = ArrayList(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as Font).weight == chosen) {
                                matched.add(font)
                            }
                        }
                        // Empty here means no font sits at or below W500, or the list is empty.
                        // The search then repeats over fonts from W500 upward. Example: a request
                        // for 450 with fonts of 600 and 900 chooses 600.
                        if (matched.isEmpty()) {
                            val lowerBound = FontWeight.W500
                            var lighterAbove: FontWeight? = null
                            var heavierAbove: FontWeight? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as Font).weight
                                if (lowerBound == null || candidate.weight >= lowerBound.weight) {
                                    val value = candidate.weight
                                    if (value < targetWeight) {
                                        if (lighterAbove == null || value > lighterAbove.weight) {
                                            lighterAbove = candidate
                                        }
                                    } else {
                                        if (value <= targetWeight) {
                                            lighterAbove = candidate
                                            heavierAbove = lighterAbove
                                            break
                                        }
                                        if (heavierAbove == null || value < heavierAbove.weight) {
                                            heavierAbove = candidate
                                        }
                                    }
                                }
                            }
                            // As in the first pass of this band, the closest heavier weight is
                            // preferred over the closest lighter one.
                            val chosenAbove = heavierAbove ?: lighterAbove
                            matched = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as Font).weight == chosenAbove) {
                                    matched.add(font)
                                }
                            }
                        }
                    }
                }
            }
            val cache = fontListResolver.cache
            val pair: Pair<List<*>?, Any?>
            // Only the first matched font is loaded. With no match at all, the whole request goes
            // directly to the fallback loader.
            if (matched.size > 0) {
                val font = matched[0] as Font
                val lock = cache.lock as Lock
                // The bounded result cache is checked first and the permanent store second. Both
                // reads happen under the cache's lock, the same lock taken when storing a result
                // below.
                val cached = synchronized(lock) {
                    val key = FontCacheKey(font)
                    (cache.resultCache as BoundedCache).get(key) as FontCacheEntry?
                        ?: (cache.permanentCache as KeyValueStore).get(key) as FontCacheEntry?
                }
                val loaded: Any?
                if (cached != null) {
                    // A cached entry can hold a null result, recorded for a font whose load
                    // produced nothing. That null falls through to the fallback below without
                    // retrying the platform load.
                    loaded = cached.result
                } else {
                    // An exception from the blocking platform load is replaced by the fallback
                    // loader's typeface for the request. That typeface is then cached under this
                    // font's key like any other result.
                    loaded = try {
                        platformLoader.loadBlocking(font)
                    } catch (e: Exception) {
                        fallbackLoader.invoke(request)
                    }
                    val key = FontCacheKey(font)
                    synchronized(cache.lock as Lock) {
                        // A null load goes into the permanent store, so later lookups for this
                        // font find it and skip loading. Non-null typefaces go into the bounded
                        // result cache instead.
                        if (loaded == null) {
                            (cache.permanentCache as KeyValueStore).set(key, FontCacheEntry(null))
                        } else {
                            (cache.resultCache as BoundedCache).put(key, FontCacheEntry(loaded))
                        }
                    }
                }
                // A null from either the cache or the loader is replaced here by the fallback
                // loader's typeface before the next step uses it.
                val typeface = loaded ?: fallbackLoader.invoke(request)
                // The request's synthesis setting, the chosen typeface, the font and the requested
                // weight and style are all passed on. The value returned becomes the result's
                // typeface.
                val synthesized = C1_2.N(request.synthesis, typeface, font, request.weight, request.style)
                pair = Pair(null, synthesized)
            } else {
                pair = Pair(null, fallbackLoader.invoke(request))
            }
            val fontsToLoad = pair.first
            val initial = pair.second
            if (fontsToLoad == null) {
                result = ImmutableTypefaceResult(initial, true)
            } else {
                val loader = AsyncFontLoader(fontsToLoad, initial, request, fontListResolver.cache, onAsyncCompletion, platformLoader)
                Launcher.launch(fontListResolver.loadScope, null, StartMode.UNDISPATCHED, AsyncLoadBlock(loader, null), 1)
                result = AsyncTypefaceResult(loader)
            }
        }
        // result is null only when the family is not a FontListFamily, because every font-list
        // path above assigns a result.
        if (result == null) {
            // Default and system families resolve to the platform typeface
            val systemRequest = argument as TypefaceRequest
            val systemFamily = systemRequest.fontFamily
            val systemResult: ImmutableTypefaceResult?
            if (systemFamily == null || systemFamily is SystemFontFamily) {
                val systemWeight = systemRequest.weight
                val systemStyle = systemRequest.style
                // Example: style 0 with FontWeight.Normal reuses Typeface.DEFAULT unchanged.
                // Weight 700 with style 1 creates a typeface derived from DEFAULT with weight 700
                // and italic set to true.
                val typeface = if (systemStyle == 0 && systemWeight == FontWeight.Normal) Typeface.DEFAULT
                else Typeface.create(Typeface.DEFAULT, systemWeight.weight, systemStyle == 1)
                systemResult = ImmutableTypefaceResult(typeface, true)
            } else {
                systemResult = null
            }
            if (systemResult == null) {
                // A family that is not a font list, not null and not a system family has no way to
                // resolve, so it ends here with an exception.
                throw IllegalStateException("Could not load font")
            }
            result = systemResult
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?): Any? {
        // scope is the single call argument. Its type and the returned value both depend on kind.
        // Most branches return Unit, the key branches return a Boolean, and kinds 0, 6, 10, 19 and
        // 25 return the value they build or receive.
        return when (kind) {
            0 -> {
                // The call argument is an index into argument's list, and the item at that index
                // is handed to the content. An index outside the list throws
                // IndexOutOfBoundsException.
                val index = (scope as Number).toInt()
                (receiver as ItemContent).invoke((argument as ArrayList<*>)[index])
            }
            1 -> {
                val value = scope as LayoutValue
                // The callback fires only when the new value differs from the value captured at
                // construction. Passing that same value again does nothing.
                if (receiver as LayoutValue != value) {
                    (argument as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            2 -> {
                val position = (scope as Offset).packedValue
                // While the derived layout is still null, the position is dropped. Otherwise it is
                // mapped to a character offset in the multi-paragraph text, and that offset goes
                // to the callback.
                val layoutResult = (receiver as DerivedState).getValue() as TextLayoutResult?
                if (layoutResult != null) {
                    (argument as Function1<Any?, Any?>).invoke(layoutResult.multiParagraph.getOffsetForPosition(position))
                }
                Unit
            }
            3 -> {
                val event = (scope as KeyEventWrapper).nativeKeyEvent
                var handled = false
                // A back key is consumed only while selection handles are shown and only for event
                // type 1 from KeyEvents.getType. Consuming it clears the selection. Any other key
                // returns false.
                if ((receiver as TextFieldState).getHandleState() == HandleState.Selection
                    && event.keyCode == KeyEvent.KEYCODE_BACK && KeyEvents.getType(event) == 1) {
                    (argument as SelectionDeselector).deselect(null)
                    handled = true
                }
                handled
            }
            4 -> {
                val placementScope = scope as PlacementScope
                // The helper pairs the measured placeables with optional offset providers. A null
                // result means nothing is placed in this pass.
                val placeables = TextFieldHelpers.placeablesWithOffsets(receiver as List<*>, (argument as MeasureResultHolder).value)
                if (placeables != null) {
                    for (i in 0 until placeables.size) {
                        val pair = placeables[i] as Pair<*, *>
                        val placeable = pair.first as Placeable
                        // A null provider places the child at packed offset 0. Otherwise the
                        // provider is called during placement, so the offset read is the one
                        // current at that moment.
                        val offset = pair.second as Function0<*>?
                        PlacementScope.placeRelative(placementScope, placeable, if (offset != null) (offset.invoke() as IntOffset).packedValue else 0L)
                    }
                }
                Unit
            }
            5 -> {
                val event = (scope as KeyEventWrapper).nativeKeyEvent
                val focusManager = receiver as FocusManager
                var handled = false
                val device = event.device
                // Only non-virtual devices that support the D-pad source qualify, and only for
                // event type 2 when the event's source is not the plain keyboard. Keys failing
                // this test return false.
                if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD)
                    && (!device.isVirtual && (KeyEvents.getType(event) == 2 && event.source != InputDevice.SOURCE_KEYBOARD))) {
                    // Each arrow key passes its own code to the focus owner's moveFocus, and that
                    // call's result becomes the handled value.
                    if (TextFieldHelpers.isKeyCode(KeyEvent.KEYCODE_DPAD_UP, event)) {
                        handled = (focusManager as FocusOwner).moveFocus(5)
                    } else if (TextFieldHelpers.isKeyCode(KeyEvent.KEYCODE_DPAD_DOWN, event)) {
                        handled = (focusManager as FocusOwner).moveFocus(6)
                    } else if (TextFieldHelpers.isKeyCode(KeyEvent.KEYCODE_DPAD_LEFT, event)) {
                        handled = (focusManager as FocusOwner).moveFocus(3)
                    } else if (TextFieldHelpers.isKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT, event)) {
                        handled = (focusManager as FocusOwner).moveFocus(4)
                    } else if (TextFieldHelpers.isKeyCode(KeyEvent.KEYCODE_DPAD_CENTER, event)) {
                        // The center key shows the software keyboard when a controller exists. It
                        // counts as handled even when there is no controller.
                        val keyboardController = (argument as TextFieldState).keyboardController
                        if (keyboardController != null) {
                            (keyboardController as DelegatingKeyboardController).show()
                        }
                        handled = true
                    }
                }
                handled
            }
            6 -> {
                // Ignores the call argument and returns a new DisposeHandle built with code 11
                // from the captured derived state and interaction sink.
                DisposeHandle(11, receiver as DerivedState, argument as InteractionSink)
            }
            7 -> {
                val holder = scope as AnnotatedTextHolder
                // The link's interaction flags are read as bit masks: 1 enables the focused style,
                // 2 the hovered style and 4 the pressed style.
                val flags = (argument as LinkStateHolder).interaction
                val range = receiver as SpanRange
                val item = range.item
                val styles = (item as LinkAnnotation).getStyles()
                val baseStyle = styles?.style
                // Styles stack as base, then focused, then hovered, then pressed, each merged over
                // the one before it. Example: flags 5 with a base style gives base merged with
                // focused, then merged with the pressed style, while the hovered step adds
                // nothing.
                var focused = if ((flags.getFlags() and 1) != 0) (item as LinkAnnotation).getStyles()?.focusedStyle else null
                if (baseStyle != null) {
                    focused = baseStyle.merge(focused)
                }
                var hovered = if ((flags.getFlags() and 2) != 0) (item as LinkAnnotation).getStyles()?.hoveredStyle else null
                if (focused != null) {
                    hovered = focused.merge(hovered)
                }
                var pressed: SpanStyle? = null
                if ((flags.getFlags() and 4) != 0) {
                    val pressedStyles = (item as LinkAnnotation).getStyles()
                    if (pressedStyles != null) {
                        pressed = pressedStyles.pressedStyle
                    }
                }
                val combined = if (hovered != null) hovered.merge(pressed) else pressed
                val replaced = Ref.BooleanRef()
                val text = holder.text
                val spanUpdater = SpanStyleUpdater(replaced, range, combined)
                val builder = AnnotatedStringBuilder(text)
                val ranges = builder.ranges
                // Every range of the copied text goes through the updater together with this
                // link's range and the combined style. Each result is written back as a new
                // mutable range with the updated tag, bounds and item, so the builder keeps its
                // range order.
                for (i in 0 until ranges.size) {
                    val updated = spanUpdater.invoke((ranges[i] as MutableRange).toRange(Int.MIN_VALUE)) as SpanRange
                    ranges[i] = MutableRange(updated.tag, updated.start, updated.end, updated.item)
                }
                // The rebuilt text is stored on the holder rather than returned. This branch
                // itself returns Unit.
                holder.result = builder.build()
                Unit
            }
            8 -> {
                val layerScope = scope as LayerScope
                val selectionManager = receiver as SelectionManager
                val range = argument as SpanRange
                var path: Path? = null
                // The clip is applied only when the enabled check built with code 2 passes, a
                // layout exists and part of the range is visible. Otherwise the layer's shape and
                // clip are left as they were.
                if (EnabledCheck(selectionManager, 2).invoke() as Boolean) {
                    val layoutResult = selectionManager.layoutState.getValue() as TextLayoutResult?
                    if (layoutResult != null) {
                        val multiParagraph = layoutResult.multiParagraph
                        val visible = SelectionManager.visibleRange(range, layoutResult)
                        if (visible != null) {
                            val end = visible.end
                            val start = visible.start
                            path = layoutResult.getPathForRange(start, end)
                            // When the range starts and ends on one line, the path is shifted left
                            // by the smaller left edge of its first and last characters. Across
                            // lines it is shifted only vertically. Example: start box left 40, top
                            // 10 and end box left 70 on the same line give a shift of (-40, -10).
                            val startBox = layoutResult.getBoundingBox(start)
                            // The visible range's end is exclusive, so the last character's box is
                            // read at end - 1.
                            val lastIndex = end - 1
                            val endBox = layoutResult.getBoundingBox(lastIndex)
                            val left = if (multiParagraph.getLineForOffset(start) == multiParagraph.getLineForOffset(lastIndex))
                                Math.min(endBox.left, startBox.left) else 0.0f
                            val top = startBox.top
                            // Flipping both packed sign bits translates by (-left, -top)
                            path.translate(((left.toRawBits().toLong() shl 32)
                                    or (top.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L)
                        }
                    }
                }
                var shape: PathShape? = null
                if (path != null) {
                    shape = PathShape(path, 23)
                }
                if (shape != null) {
                    layerScope.setShape(shape)
                    layerScope.setClip(true)
                }
                Unit
            }
            9 -> {
                val placementScope = scope as PlacementScope
                // Fixed children are placed first at their precomputed offsets. Deferred children
                // follow, with offsets read from their providers at placement time. Either list
                // may be null and is then skipped.
                val fixed = receiver as List<*>?
                if (fixed != null) {
                    for (i in 0 until fixed.size) {
                        val pair = fixed[i] as Pair<*, *>
                        PlacementScope.placeRelative(placementScope, pair.first as Placeable, (pair.second as IntOffset).packedValue)
                    }
                }
                val deferred = argument as List<*>?
                if (deferred != null) {
                    for (i in 0 until deferred.size) {
                        val pair = deferred[i] as Pair<*, *>
                        val placeable = pair.first as Placeable
                        val offset = pair.second as Function0<*>?
                        PlacementScope.placeRelative(placementScope, placeable, if (offset != null) (offset.invoke() as IntOffset).packedValue else 0L)
                    }
                }
                Unit
            }
            10 -> {
                // Like kind 0, the call argument is an index, but here both the index and the item
                // are passed to the row content.
                val index = (scope as Number).toInt()
                (receiver as IndexedItemContent).invoke(index, (argument as List<*>)[index])
            }
            11 -> {
                // Kinds 11 and 12 apply the given bar style to the captured activity's window.
                // They use the styler of the status bar controller and the navigation bar
                // controller respectively.
                val barStyle = scope as BarStyle
                val styler = (receiver as StatusBarController).styler
                val activity = argument as Activity
                styler.applyTo(activity.window, activity, barStyle)
                Unit
            }
            12 -> {
                val barStyle = scope as BarStyle
                val styler = (receiver as NavigationBarController).styler
                val activity = argument as Activity
                styler.applyTo(activity.window, activity, barStyle)
                Unit
            }
            13 -> {
                // Passes the captured type constructor and its argument projections to the type
                // factory, together with the refiner supplied by the call.
                val refiner = scope as KotlinTypeRefiner
                KotlinTypeFactory.refineConstructor(receiver as TypeConstructor, refiner, argument as List<TypeProjection>)
                null
            }
            14 -> {
                val semantics = scope as SemanticsReceiver
                val coroutineScope = argument as TaskScope
                val sheetState = receiver as BottomSheetState
                // Semantic actions are added only when the sheet has more than one anchor. A
                // collapsed sheet offers expand, built with code 0, and any other value offers
                // collapse, built with code 1. Each action captures the sheet state and coroutine
                // scope.
                if (sheetState.anchoredState.getAnchors().map.size > 1) {
                    if (sheetState.anchoredState.currentValue.getValue() == BottomSheetValue.Collapsed) {
                        val action = BottomSheetAction(sheetState, coroutineScope, 0)
                        (semantics as SemanticsConfiguration).set(SemanticsActions.Expand, AccessibilityAction(null, action))
                    } else {
                        val action = BottomSheetAction(sheetState, coroutineScope, 1)
                        (semantics as SemanticsConfiguration).set(SemanticsActions.Collapse, AccessibilityAction(null, action))
                    }
                }
                Unit
            }
            15 -> {
                val semantics = scope as SemanticsReceiver
                val coroutineScope = argument as TaskScope
                val sheetState = receiver as ModalSheetState
                val anchoredState = sheetState.anchoredState
                // A hidden modal sheet gets no actions. A visible sheet always gets dismiss. A
                // half-expanded sheet also gets expand, while any other value gets collapse only
                // if a half-expanded anchor exists.
                if (sheetState.isVisible) {
                    Semantics.dismiss(semantics, SheetAction(1, sheetState, coroutineScope))
                    val current = anchoredState.currentValue.getValue()
                    val halfExpanded = ModalSheetValue.HalfExpanded
                    if (current == halfExpanded) {
                        val action = SheetAction(2, sheetState, coroutineScope)
                        (semantics as SemanticsConfiguration).set(SemanticsActions.Expand, AccessibilityAction(null, action))
                    } else if (anchoredState.getAnchors().map.containsKey(halfExpanded)) {
                        val action = SheetAction(3, sheetState, coroutineScope)
                        (semantics as SemanticsConfiguration).set(SemanticsActions.Collapse, AccessibilityAction(null, action))
                    }
                }
                Unit
            }
            16 -> {
                val semantics = scope as SemanticsReceiver
                // The receiver string becomes the node's content description, and argument's
                // callback is wrapped as the click action.
                Semantics.setContentDescription(semantics, receiver as String)
                val onClick = argument as Function0<*>
                val action = ClickAction(onClick, 1)
                (semantics as SemanticsConfiguration).set(SemanticsActions.OnClick, AccessibilityAction(null, action))
                Unit
            }
            17 -> {
                val drawScope = scope as DrawScope
                // The ring's radius is reduced by half the stroke width so the stroke, centered on
                // the circle, ends at the full radius. Example: radius 12 px and stroke 2 px give
                // a ring radius of 11 px.
                val strokeWidth = drawScope.toPx(RadioButtonDimens.strokeWidth)
                val colorState = receiver as ObservedState
                val color = (colorState.getValue() as Color).value
                val radius = drawScope.toPx(RadioButtonDimens.radius)
                val halfStroke = strokeWidth / 2
                DrawScope.drawCircle(drawScope, color, radius - halfStroke, 0L, Stroke(strokeWidth, 0.0f, 0, 0, 30), 108)
                val dotState = argument as ObservedState
                // The inner dot is drawn only while its observed size is above zero. Its radius
                // also has half the stroke subtracted, and it reuses the ring's current color.
                if ((dotState.getValue() as Dp).value.compareTo(0f) > 0) {
                    DrawScope.drawCircle(drawScope, (colorState.getValue() as Color).value,
                        drawScope.toPx((dotState.getValue() as Dp).value) - halfStroke, 0L, Fill, 108)
                }
                Unit
            }
            18 -> {
                val coords = scope as LayoutCoords
                val holder = receiver as LayoutBindingHolder
                val source = argument as LayoutSource
                // Each new layout position replaces the binding, pairing the captured source with
                // the coordinates of this call.
                holder.binding.setValue(LayoutBinding(source, coords))
                Unit
            }
            19 -> {
                val index = (scope as Number).toInt()
                (receiver as IndexedRowContent).invoke(index, (argument as List<*>)[index])
            }
            20 -> {
                val file = scope as File
                val text = receiver as String
                val charset = argument as Charset
                // Overwrites the whole file with the captured text in the captured charset. I/O
                // failures propagate as exceptions to the caller.
                file.writeText(text, charset)
                Unit
            }
            21 -> {
                val clock = receiver as BroadcastClock
                val lock = clock.lock
                val awaiter = argument as FrameAwaiter
                // Removal and the count reset happen under the clock's lock. The count drops to 0
                // only once no awaiters remain, and removing an awaiter that is already gone
                // changes nothing.
                synchronized(lock) {
                    clock.awaiters.remove(awaiter)
                    if (clock.awaiters.isEmpty()) {
                        clock.awaiterCount.set(0)
                    }
                }
                Unit
            }
            22 -> {
                val waiterList = receiver as WaiterList
                val lock = waiterList.lock
                val continuation = argument as AwaitingContinuation
                // Removes the first occurrence of the captured continuation under the list's lock.
                // A continuation that is not present leaves the list unchanged.
                synchronized(lock) {
                    (waiterList.pending as ArrayList<Any?>).remove(continuation)
                }
                Unit
            }
            23 -> {
                val cause = scope as Throwable?
                val recomposer = receiver as Recomposer
                val lock = recomposer.stateLock
                val closeCause = argument as Throwable?
                synchronized(lock) {
                    var runnerCause: Throwable? = null
                    if (closeCause != null) {
                        if (cause != null) {
                            val suppressed = if (cause !is CancellationException) cause else null
                            if (suppressed != null) {
                                closeCause.addSuppressed(suppressed)
                            }
                        }
                        runnerCause = closeCause
                    }
                    recomposer.closeCause = runnerCause
                    recomposer.state.setValue(RecomposerState.ShutDown)
                }
                Unit
            }
            24 -> {
                (receiver as ValueSinkImpl).record(scope)
                val observed = argument as ValueSet?
                if (observed != null) {
                    observed.add(scope)
                }
                Unit
            }
            // Font resolution needs its own method; scope is the completion callback it casts.
            25 -> resolveFont(scope)
            26 -> {
                val result = scope as TypefaceResult
                val typefaceCache = receiver as TypefaceCache
                val lock = typefaceCache.lock as Lock
                val request = argument as TypefaceRequest
                synchronized(lock) {
                    // A cacheable result is stored under its request. Any other result removes an
                    // earlier entry for the same request, so it is not served from the cache
                    // again.
                    if (result.isCacheable()) {
                        (typefaceCache.entries as BoundedCache).put(request, result)
                    } else {
                        (typefaceCache.entries as BoundedCache).remove(request)
                    }
                }
                Unit
            }
            27 -> {
                val drawScope = scope as ContentDrawScope
                // Kinds 27 and 28 draw the content first and then paint the path over it with the
                // captured brush. Kind 27 takes the path from a GenericOutline, and kind 28 takes
                // a Path directly.
                drawScope.drawContent()
                DrawScope.drawPath(drawScope, (receiver as GenericOutline).path, argument as Brush, 0.0f, null, 60)
                Unit
            }
            28 -> {
                val drawScope = scope as ContentDrawScope
                drawScope.drawContent()
                DrawScope.drawPath(drawScope, receiver as Path, argument as Brush, 0.0f, null, 60)
                Unit
            }
            else -> {
                (receiver as InteractionSink).tryEmit(argument as Interaction)
                // The default branch covers every kind outside 0 to 28. It ignores the call
                // argument, emits the captured interaction to the captured sink with tryEmit and
                // returns Unit whatever tryEmit reports.
                Unit
            }
        }
    }
}
