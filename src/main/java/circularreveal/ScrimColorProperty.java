/*
 * Property named circularRevealScrimColor that lets an animator read and write a
 * CircularRevealView's scrim color; SCRIM_COLOR is the shared instance.
 */
package circularreveal;

import android.util.Property;

/** A property for animating the scrim color of {@link CircularRevealView} objects */
public final class ScrimColorProperty extends Property<CircularRevealView, Integer> {
  public static final ScrimColorProperty SCRIM_COLOR =
      new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

  public ScrimColorProperty(Class<Integer> type, String s) {
    super(type, s);
  }

  @Override
  public Integer get(CircularRevealView object) {
    return object.getCircularRevealScrimColor();
  }

  @Override
  public void set(CircularRevealView object, Integer value) {
    // Unboxing the Integer throws NullPointerException if value is null.
    object.setCircularRevealScrimColor(value);
  }
}
