package circularreveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An interface for views that can be revealed with a circular animation. */
public interface CircularRevealView {
  /**
   * The frame layout stores reveal state in its delegate.
   */
  void setRevealInfo(RevealInfo reveal);

  RevealInfo getRevealInfo();

  // Calls the view's own draw, bypassing the reveal delegate.
  void superDraw(Canvas canvas);

  /**
   * Opacity of the view itself, ignoring any reveal clipping.
   */
  boolean superIsOpaque();

  void setCircularRevealScrimColor(int color);

  int getCircularRevealScrimColor();

  void setCircularRevealOverlayDrawable(Drawable drawable);

  void prepareReveal();

  void finishReveal();
}
