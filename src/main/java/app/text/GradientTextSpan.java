/*
 * Text span that paints text through a shader at a fixed alpha. The shader comes from a derived
 * state computed by a SwitchLambda over this span, and shaderSize holds a mutable size state that
 * begins at the packed value below.
 */
package app.text;

import app.dispatch8.SwitchLambda;
import app.geometry.Color;
import app.graphics.Brush;
import app.paint.ApiError;
import app.runtime.state.AnimationKt;
import app.runtime.state.ComposerUtils;
import app.runtime.state.StateRecord;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
    public final Brush brush;
    public final float alpha;
    public final StateRecord shaderSize;
    public final AnimationKt shaderState;

    public GradientTextSpan(Brush brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        // Two packed NaN floats.
        this.shaderSize = ComposerUtils.mutableStateOf(new Color(9205357640488583168L));
        this.shaderState = ComposerUtils.derivedStateOf(new SwitchLambda(this, 10));
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Applies the alpha first, then the shader; each draw reads the derived state's current
        // value.
        ApiError.applyAlpha(paint, this.alpha);
        paint.setShader((Shader) this.shaderState.getValue());
    }
}
