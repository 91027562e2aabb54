/*
 * Per-frame callback for a ScrollState that advances its animations by the scaled time since the
 * previous frame. Id 0 advances queued animations, drops completed ones, then drives the current
 * animation and publishes its progress. Any other id only records the frame time, giving a base
 * for the next id 0 call to measure elapsed time from.
 */
package app.util

import com.google.android.gms.internal.measurement.K1

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToLong

class ScrollStateLambda(
    val state: ScrollState,
    val id: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (id) {
            0 -> {
                val frameTime = (p0 as Number).toLong()
                val elapsed = frameTime - state.lastFrameTime
                state.lastFrameTime = frameTime

                // Elapsed time is divided by the duration scale, e.g. 16,000,000 with scale 2.0
                // gives 8,000,000.
                val delta = (elapsed.toDouble() / state.durationScale).roundToLong()

                val animations = state.animations
                if (animations.isNotEmpty()) {
                    val content = animations.content
                    val size = animations.size
                    var removed = 0
                    for (index in 0 until size) {
                        val animation = content[index] as StateAnimation
                        ScrollState.advance(state, animation, delta)
                        // Each queued animation is marked complete after one advance, so the
                        // compaction below drops it.
                        animation.isComplete = true
                    }
                    val listener = state.listener
                    if (listener != null) {
                        listener.onAnimationsAdvanced()
                    }
                    // Compact the list, dropping completed animations.
                    val count = animations.size
                    val items = animations.content
                    for (index in 0 until count) {
                        // Survivors shift left by the number removed so far, e.g. with flags
                        // [done, live], live moves to index 0.
                        items[index - removed] = items[index]
                        if ((items[index] as StateAnimation).isComplete) {
                            removed++
                        }
                    }
                    K1.x(count - removed, count, null, items)
                    // Reduces the size by the number of completed entries.
                    animations.size -= removed
                }

                val current = state.currentAnimation
                if (current != null) {
                    current.target = state.target
                    ScrollState.advance(state, current, delta)

                    state.setProgress(current.progress)
                    // The current animation is cleared once progress reaches exactly 1.0, and
                    // refresh still runs on that frame.
                    if (current.progress == 1.0F) {
                        state.currentAnimation = null
                    }
                    state.refresh()
                }
                return Unit
            }

            else -> {
                state.lastFrameTime = (p0 as Number).toLong()
                return Unit
            }
        }
    }
}
