/*
 * One Function1 holds five untyped slots and a kind code, and on invoke it casts the slots to
 * whatever the chosen branch needs, so each caller must fill the slots in the order its branch
 * reads them. The branches register a lifecycle observer, draw a text cursor after the node
 * content, fill an input configuration, register a result launcher, or attach and update a popup
 * view. The setup branches return an object built from what they created, while the drawing and
 * configuration branches return Unit.
 */
package talnerex

import android.graphics.Paint
import androidx.lifecycle.LifecycleOwner
import app.runtime.state.StateHolder
import common.DisposeCallback
import contracts.ResultContract
import editing.EditorOptions
import editing.EditorValue
import editing.OffsetMap
import effects.EffectDisposer
import filters.TrackingFilter
import geometry.Bounds
import graphics.DrawPaints
import graphics.FillBrush
import instrumentation.ComposeLifecycleObserver
import kotlin.jvm.internal.Lambda
import launch.LauncherHolder
import launch.ResultCallback
import layout.Direction
import monitoring.Monitors
import node.NodeDrawScope
import node.NodeLocals
import platform.InputController
import platform.LocalValues
import popup.PopupSettings
import popup.PopupView
import results.ResultRegistry
import sdk.SdkCore
import textfield.CursorDefaults
import textfield.InputHandler
import textfield.LayoutResultProxy
import textfield.TextFieldState
import textinput.CursorBlink
import textinput.InputConfig
import textinput.InputNodeHolder
import tracking.TrackedController

class ComposeDispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The state holder goes in the fourth slot and the contract in the fifth, which matches how
     * branch 3 reads them back.
     */
    constructor(
        launcherHolder: LauncherHolder,
        registry: ResultRegistry,
        key: String,
        contract: ResultContract,
        state: StateHolder
    ) : this(
        launcherHolder,
        registry,
        key,
        state,
        contract,
        3
    )

    override fun invoke(a: Any?): Any? {
        // This stays null and is used as the controller when the holder has no input node.
        var noController: InputController? = null
        return when (kind) {
            0 -> {
                // Both state holders are read once here, so the observer gets their values as of
                // this invoke.
                val af = ComposeLifecycleObserver(
                    (fourth as StateHolder).getValue() as Boolean,
                    (fifth as StateHolder).getValue() as TrackingFilter,
                    first as TrackedController,
                    Monitors.forCore(second as SdkCore)
                )
                (third as LifecycleOwner).lifecycle.a(af)
                DisposeCallback(4, third, af)
            }
            1 -> {
                a as NodeDrawScope
                // The content is drawn first so that the cursor line is painted over it.
                a.drawContent()
                val drawScope = a.canvasScope
                val alpha = (first as CursorBlink).animation.currentValue()
                if (alpha != 0.0f) {
                    val offsetMap = second as OffsetMap
                    val selection = (third as EditorValue).selection
                    // The upper 32 bits of the packed selection are taken as an offset and mapped
                    // through offsetMap before the cursor bounds are looked up.
                    val offset = offsetMap.mapOffset(((selection shr 32) and 0xFFFFFFFF).toInt())
                    val layoutResult: LayoutResultProxy? = (fourth as TextFieldState).layoutResult()
                    val cursorRect: Bounds = if (layoutResult != null) {
                        layoutResult.layout.cursorBounds(offset)
                    } else {
                        // With no layout result, the cursor bounds are all zero, so the line runs
                        // from y 0 to y 0 at the left edge.
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The thickness in pixels is floored and kept at least 1, so 2.7 px becomes 2
                    // and 0.4 px becomes 1.
                    var fFloor = kotlin.math.floor(a.toPx(CursorDefaults.thickness).toDouble()).toFloat()
                    if (fFloor < 1.0f) {
                        fFloor = 1.0f
                    }
                    val key = cursorRect.left
                    val halfThickness = fFloor / 2
                    var cursorX = key + halfThickness
                    // The high 32 bits of the packed size are the width's float bits. The line
                    // centre is clamped so the whole stroke stays inside: width 100 and thickness
                    // 2 keep x within 1 to 99. The lower clamp runs last, so it wins when the
                    // width is smaller than the stroke.
                    val maxX = Float.fromBits((drawScope.size() shr 32).toInt()) - halfThickness
                    if (cursorX > maxX) {
                        cursorX = maxX
                    }
                    if (cursorX < halfThickness) {
                        cursorX = halfThickness
                    }
                    // odd stroke widths are centred on a half pixel
                    val lineX = if (fFloor.toInt() % 2 == 1) {
                        // A 3 px stroke at x 10.3 lands at 10.5, while a 2 px stroke at 10.6
                        // rounds to 11.
                        kotlin.math.floor(cursorX.toDouble()).toFloat() + 0.5f
                    } else {
                        kotlin.math.round(cursorX.toDouble()).toFloat()
                    }
                    val top = cursorRect.top
                    // Each point packs x float bits in the high 32 bits and y in the low bits, the
                    // same layout as the size value. Both points share lineX, so the line is
                    // vertical from top to bottom.
                    val start = (
                            (lineX.toRawBits().toLong() and 4294967295L) shl 32 or (top.toRawBits()
                                .toLong() and 4294967295L)
                            )
                    val bottom = cursorRect.bottom
                    val end = (
                            (lineX.toRawBits().toLong() and 4294967295L) shl 32 or (bottom.toRawBits()
                                .toLong() and 4294967295L)
                            )
                    val brush = fifth as FillBrush
                    val drawParams = drawScope.drawParams
                    val canvas = drawParams.canvas
                    // The stroke paint is created once and cached on the draw scope, so later
                    // frames reuse it.
                    var knoll = drawScope.strokePaint
                    if (knoll == null) {
                        knoll = DrawPaints.create()
                        knoll.setStyle(1)
                        drawScope.strokePaint = knoll
                    }
                    val internalPaint = knoll.paint
                    val android = internalPaint as Paint
                    brush.applyTo(alpha, drawScope.size(), knoll)
                    // Each paint property is written only when it differs from its target value,
                    // which avoids redundant updates on every frame.
                    if (knoll.colorFilter != null) {
                        knoll.setColorFilter(null)
                    }
                    if (knoll.blendMode != 3) {
                        knoll.setBlendMode(3)
                    }
                    if (android.strokeWidth != fFloor) {
                        knoll.setStrokeWidth(fFloor)
                    }
                    if (internalPaint.getStrokeMiter() != 4.0f) {
                        internalPaint.setStrokeMiter(4.0f)
                    }
                    if (knoll.getStrokeCap() != 0) {
                        knoll.setStrokeCap(0)
                    }
                    if (knoll.getStrokeJoin() != 0) {
                        knoll.setStrokeJoin(0)
                    }
                    if (!android.isFilterBitmap) {
                        knoll.setFilterQuality(1)
                    }
                    canvas.drawLine(start, end, knoll)
                }
                Unit
            }
            2 -> {
                a as InputConfig
                val editorValue = first as EditorValue
                val inputNode = (second as InputNodeHolder).node
                val options = third as EditorOptions
                val handler = fourth as InputHandler
                val function1 = fifth as Function1<Any, Unit>
                a.value = editorValue
                a.options = options
                a.handler = handler
                a.onChange = function1
                // Layout state, selection state and controller all come from the holder's node,
                // and all three stay null when there is no node.
                a.layoutState = inputNode?.layoutState
                a.selectionState = inputNode?.selectionState
                a.controller = if (inputNode != null) NodeLocals.currentValueOf(inputNode, LocalValues.inputController) as InputController else noController
                Unit
            }
            3 -> {
                val launcherHolder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fifth as ResultContract
                val state = fourth as StateHolder
                // The launcher is stored on the holder before the returned EffectDisposer is built
                // from that same holder.
                launcherHolder.launcher = registry.register(key, contract, ResultCallback(state, 0))
                EffectDisposer(launcherHolder, 7)
            }
            else -> {
                val popup = first as PopupView
                // The popup is added to its window manager first, and then update receives the
                // callback, settings, string and direction.
                popup.windowManager.addView(popup, popup.layoutParams)
                popup.update(second as Function0<Unit>, third as PopupSettings, fourth as String, fifth as Direction)
                EffectDisposer(popup, 11)
            }
        }
    }
}
