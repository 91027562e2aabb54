/*
 * Adapts several composable calls to one two-argument function: invoke takes a Composer and an
 * integer, picks a branch from kind, and casts receiver and content to the types that branch needs
 * before calling it. Most branches pass ComposerUtils.changedFlags(flags or 1) rather than flags
 * itself, while kind 1 forwards flags unchanged and is the only branch that reads the integer
 * argument. Every kind outside 0 to 9 falls through to CollectionUtils.collection. The result is
 * always Unit, and a receiver or content of the wrong type for its kind fails with
 * ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.util

import androidx.compose.foundation.q_2
import app.runtime.state.Composer
import app.runtime.state.ComposerUtils
import app.runtime.state.ProvidedValue
import composables.ComposableBlock
import frames.FrameSpec
import items.ItemContent
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import material.LayoutSlots
import material.StyledLabel
import modifier.Modifier
import app.common.CollectionUtils
import surfaces.Panels
import surfaces.Sections
import text.RichText
import text.TextAttributes

class ComposeWrapperLambda(
    @JvmField val receiver: Any?,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
    @JvmField val content: Any?,
) :
    Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind to 1, the only branch that calls ItemContent.emit; the flags and receiver
     * parameters come in the opposite order to the primary constructor.
     */
    constructor(flags: Int, receiver: ItemContent, content: Any?) : this(
        receiver,
        flags,
        1,
        content,
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val dispatchFlags = p1 as Composer
        val intValue = (p2 as Number).toInt()
        when (kind) {
            0 -> {
                (receiver as TransitionBuilder).render(ComposerUtils.changedFlags(flags or 1), dispatchFlags, content)
            }
            1 -> {
                // The Composer decides from the low bit of the integer and from whether its low
                // two bits differ from 2; for example 2 gives shouldRun(0, false) and 3 gives
                // shouldRun(1, true), and when it declines, skipRest is called instead of
                // emitting.
                if (dispatchFlags.shouldRun(intValue and 1, (intValue and 3) != 2)) {
                    (receiver as ItemContent).emit(flags, dispatchFlags, content)
                } else {
                    dispatchFlags.skipRest()
                }
            }
            5 -> {
                Panels.panel(receiver as TextAttributes, content as Function2<Any?, Any?, Unit>, dispatchFlags, ComposerUtils.changedFlags(flags or 1))
            }
            6 -> {
                val provided = receiver as Array<ProvidedValue>
                // The provided values are copied into a new array of the same length, so the
                // callee never receives the receiver array itself.
                ComposerUtils.provideAll(
                    Arrays.copyOf(provided, provided.size),
                    content as Function2<Any?, Any?, Unit>,
                    dispatchFlags,
                    ComposerUtils.changedFlags(flags or 1),
                )
            }
            7 -> {
                val content = content as Function2<Any?, Any?, Unit>
                ComposerUtils.provideSingle(receiver as ProvidedValue, content, dispatchFlags, ComposerUtils.changedFlags(flags or 1))
            }
            8 -> {
                q_2.a(receiver as Modifier, content as Function1<Any?, Unit>, dispatchFlags, ComposerUtils.changedFlags(flags or 1))
            }
            2 -> {
                StyledLabel.label(receiver as RichText, content as List<Any?>, dispatchFlags, ComposerUtils.changedFlags(flags or 1))
            }
            3 -> {
                LayoutSlots.place(
                    receiver as FrameSpec,
                    content as ComposableBlock,
                    dispatchFlags, ComposerUtils.changedFlags(flags or 1),
                )
            }
            4 -> {
                Sections.section(
                    receiver as ComposableBlock, content as Function2<Any?, Any?, Unit>,
                    dispatchFlags,
                    ComposerUtils.changedFlags(flags or 1),
                )
            }
            9 -> {
                (receiver as ComposableBlock).call(ComposerUtils.changedFlags(flags)
                        or 1, dispatchFlags, content)
            }
            else -> CollectionUtils.collection(
                receiver as Modifier,
                content as Function2<Any?, Any?, Unit>,
                dispatchFlags,
                ComposerUtils.changedFlags(flags or 1),
            )
        }
        return Unit
    }
}
