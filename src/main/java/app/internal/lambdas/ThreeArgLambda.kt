/*
 * Two composable three-argument bodies, selected by kind. Kind 0 builds a scrollable modifier for
 * a ScrollerPosition and remembers a delta callback, a DefaultScrollState and a
 * PositionScrollableState wrapper in composer slots. Kind 1 renders FadeContent with an alpha
 * taken from the first argument, unless flag forces full opacity. Kind 0 works inside a replace
 * group; kind 1 computes changed bits and skips its body when the composer allows.
 */
package app.internal.lambdas

import androidx.compose.foundation.gestures.a_2

import callbacks.ScrollDeltaCallback
import composablelambdas.ComposableLambda
import components.FadeContent
import gestures.DefaultScrollState
import gestures.Orientation
import gestures.ScrollDeltaLambda
import gestures.ScrollableState
import interaction.InteractionSource
import locals.CompositionLocals
import app.runtime.state.Composer
import runtime.ComposerKeys
import runtime.RuntimeHelpers
import unit.LayoutDirection

import kotlin.jvm.internal.Lambda

class ThreeArgLambda : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
  @JvmField val kind: Int
  @JvmField val receiver: Any?
  @JvmField val flag: Boolean
  @JvmField val extra: Any?

  constructor(position: ScrollerPosition, flag: Boolean, interactionSource: InteractionSource) : super(3) {
    this.kind = 0
    this.receiver = position
    this.flag = flag
    this.extra = interactionSource
  }

  constructor(flag: Boolean, content: ComposableLambda, otherContent: ComposableLambda) : super(3) {
    this.kind = 1
    this.flag = flag
    this.receiver = content
    this.extra = otherContent
  }

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (this.kind) {
        0 -> {
            val composer = p2 as Composer
            val position = this.receiver as ScrollerPosition
            val orientationState = position.orientationState
            // The three rememberedValue reads that follow are positional slots inside this group,
            // so their order must stay the same on every recomposition.
            composer.startReplaceGroup(805428266)
            val layoutDirection = composer.consume(CompositionLocals.LocalLayoutDirection)
            val rtl = LayoutDirection.Rtl
            val scrollEnabled = true
            val isRtl = if (layoutDirection === rtl) 1 else 0
            // For example, vertical gives true, horizontal in left-to-right gives true, and
            // horizontal in right-to-left gives false.
            val reverseDirection = (orientationState.getValue() as Orientation) == Orientation.Vertical || isRtl == 0
            val positionChanged = composer.changed(position)
            var onDelta = composer.rememberedValue()
            val empty = ComposerKeys.EMPTY
            // The callback is rebuilt when the position changes, or on first composition, when the
            // slot still holds EMPTY.
            if (positionChanged || onDelta === empty) {
                onDelta = ScrollDeltaCallback(position, 29)
                composer.updateRememberedValue(onDelta)
            }
            val deltaState = RuntimeHelpers.rememberUpdatedState(onDelta as Function1<*, *>, composer)
            var remembered = composer.rememberedValue()
            // The scroll state is created only once and reaches the newest callback through
            // deltaState, which rememberUpdatedState keeps up to date.
            if (remembered === empty) {
                val consumeDelta = ScrollDeltaLambda(deltaState, 0)
                val state = DefaultScrollState(consumeDelta)
                composer.updateRememberedValue(state)
                remembered = state
            }
            val scrollableState = remembered as ScrollableState
            val stateChanged = composer.changed(scrollableState) or composer.changed(position)
            var wrapper = composer.rememberedValue()
            if (stateChanged || wrapper === empty) {
                wrapper = PositionScrollableState(scrollableState, position)
                composer.updateRememberedValue(wrapper)
            }
            val modifier = a_2.b(wrapper as PositionScrollableState, orientationState.getValue() as Orientation,
                    if (!this.flag || position.maximumState.floatValue() == 0.0f) false else scrollEnabled, reverseDirection,
                    this.extra as InteractionSource)
            composer.endReplaceGroup(false)
            return modifier
        }
        else -> {
            val floatValue = (p1 as Number).toFloat()
            val composer = p2 as Composer
            var changed = (p3 as Number).toInt()
            // When neither bit in mask 6 is set, the caller gave no change information for the
            // float, so the composer is asked and the result is recorded: 4 for changed, 2 for
            // unchanged.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.changedFloat(floatValue)) 4 else 2)
            }
            // The first argument is false only when (changed and 0x13) equals 18, which lets the
            // composer skip. For example, changed = 18 gives 18 and may skip, while changed = 20
            // gives 16 and the body runs.
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                val alpha = if (this.flag) 1.0f else floatValue
                FadeContent.render(this.receiver as ComposableLambda, this.extra as Function2<*, *, *>, alpha, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }
    }
  }
}
