/*
 * Holds one animated number for an OverlayHost. The current value lives in a state record seeded
 * with the initial value, and a TargetedAnimation is built once from the start and end values, the
 * converter and the image info.
 */
package app.util;

import app.runtime.state.ActivityLauncher;
import app.runtime.state.ComposerUtils;
import app.runtime.state.StateRecord;

public final class AnimatedState implements ActivityLauncher
{

    public final OverlayHost owner;
    public final StateRecord valueState;
    public final AnimatedValueHolder typeConverter;
    public TargetedAnimation animation;
    public long lastFrameTime;
    public boolean isStarted;
    public boolean isFinished;
    public Number startValue;
    public Number endValue;

    public AnimatedState(OverlayHost owner, Number initialValue, Number targetValue, AnimatedValueHolder typeConverter, ImageInfo originalImage)
    {
        this.owner = owner;
        this.startValue = initialValue;
        this.endValue = targetValue;
        this.typeConverter = typeConverter;
        this.valueState = ComposerUtils.mutableStateOf(initialValue);
        this.animation = new TargetedAnimation(originalImage, typeConverter, this.startValue, this.endValue, null);
    }

    @Override
    public final Object getValue()
    {
        // Reads the state record, not startValue, so whatever is later written there is what
        // callers see.
        return this.valueState.getValue();
    }
}
