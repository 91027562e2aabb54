/*
 * Animator evaluator that interpolates a RevealInfo's centerX, centerY and radius separately
 * between the start and end values at the given fraction, using MathUtils.lerp.
 */
package circularreveal;

import android.animation.TypeEvaluator;

import app.common.MathUtils;

/** TypeEvaluator for {@link RevealInfo} objects */
public final class RevealInfoEvaluator implements TypeEvaluator {
  public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();

  /**
   * Every call overwrites and returns this one instance, which is shared through INSTANCE, so a
   * returned value changes on the next evaluate call.
   */
  public final RevealInfo result = new RevealInfo();

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    RevealInfo startInfo = (RevealInfo) startValue;
    RevealInfo endInfo = (RevealInfo) endValue;
    float centerX = MathUtils.lerp(startInfo.centerX, endInfo.centerX, fraction);
    float centerY = MathUtils.lerp(startInfo.centerY, endInfo.centerY, fraction);
    float radius = MathUtils.lerp(startInfo.radius, endInfo.radius, fraction);
    result.centerX = centerX;
    result.centerY = centerY;
    result.radius = radius;
    return result;
  }
}
