/*
 * Property named circularReveal that lets an animator get and set a CircularRevealView's reveal
 * state through getRevealInfo and setRevealInfo; CIRCULAR_REVEAL is the shared instance.
 */
package circularreveal;

import android.util.Property;

/** A property for animating circular reveals */
public final class CircularRevealProperty extends Property<CircularRevealView, RevealInfo> {
  public static final CircularRevealProperty CIRCULAR_REVEAL =
      new CircularRevealProperty(RevealInfo.class, "circularReveal");

  public CircularRevealProperty(Class<RevealInfo> type, String s) {
    super(type, s);
  }

  @Override
  public RevealInfo get(CircularRevealView object) {
    return object.getRevealInfo();
  }

  @Override
  public void set(CircularRevealView object, RevealInfo value) {
    object.setRevealInfo(value);
  }
}
