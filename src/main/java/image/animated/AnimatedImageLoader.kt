/*
 * Decodes a drawable by running a task, then, if it is animated, applies the repeat count and
 * start/end callbacks from the options and wraps it with options.scale. load converts the result
 * into a DecodeResult whose flag is whatever the task left in the shared BooleanRef.
 */
package image.animated

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import app.compat2.ActionTask
import async.AppDispatchers
import async.CoroutineLauncher
import callbacks.AnimationCallbacks
import decode.DecodeResult
import decode.DrawableLoader
import decode.ImageSource
import dispatcher.DispatcherHolder
import drawables.WrappedDrawable
import imaging.Images
import request.Options
import kotlin.jvm.internal.Ref

class AnimatedImageLoader(
    val source: ImageSource,
    val options: Options,
    val decodeFlag: Boolean
) : DrawableLoader {

    override suspend fun load(): DecodeResult {
        val animationFlag = Ref.BooleanRef()

        val drawable = CoroutineLauncher.runTask(ActionTask(17, this, animationFlag))

        val updatedDrawable = applyAnimationSettings(drawable)

        val result = Images.fromDrawable(updatedDrawable as Drawable)
        return DecodeResult(result, animationFlag.element)
    }

    suspend fun applyAnimationSettings(drawable: Drawable): Any? {
        // Non-animated drawables come back unchanged, without the scale wrapper.
        if (drawable !is AnimatedImageDrawable) return drawable

        val loopCount = (Images.option(options, JsonSerializerFactory.repeatCountKey) as Int)
        // A stored value of -2 leaves the drawable's own repeat count in place.
        if (loopCount != -2) {
            drawable.repeatCount = loopCount
        }

        val onStart = Images.option(options, JsonSerializerFactory.onStartKey) as Function0<*>?
        val onEnd = Images.option(options, JsonSerializerFactory.onEndKey) as Function0<*>?

        if (onStart != null || onEnd != null) {
            AppDispatchers.defaultDispatcher
            val mainDispatcher = DispatcherHolder.dispatcher.immediate()
            // Registration runs through runOn with the immediate dispatcher, and only when at
            // least one of the two callbacks is set.
            CoroutineLauncher.runOn(mainDispatcher) {
                drawable.registerAnimationCallback(
                    AnimationCallbacks(onStart, onEnd)
                )
            }
        }

        return WrappedDrawable(drawable, options.scale)
    }
}
