/*
 * FrameLayout that hands its drawing, its opacity answer, its scrim color and its overlay drawable
 * to a RevealDelegate built in the constructor. The superDraw and superIsOpaque methods give that
 * delegate the inherited behaviour. Reveal state lives in the delegate: setRevealInfo passes it
 * on, and getRevealInfo returns a new object with any unresolved radius filled in.
 */
package circularreveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.common.MathUtils;

import reveal.RevealDelegate;

/** A FrameLayout that can create a circular reveal animation */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealView {
  public final RevealDelegate revealDelegate;

  public CircularRevealFrameLayout(@NonNull Context context) {
    this(context, null);
  }

  public CircularRevealFrameLayout(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);

    // Passing this view gives the delegate superDraw and superIsOpaque, the inherited draw and
    // isOpaque that the overrides below would otherwise hide.
    revealDelegate = new RevealDelegate((CircularRevealView) this);
  }

  @Override
  public final void prepareReveal() {
    // No-op.
  }

  @Override
  public final void finishReveal() {
    // No-op.
  }

  @Override
  public final void superDraw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  public final boolean superIsOpaque() {
    return super.isOpaque();
  }

  @Override
  public final void draw(Canvas canvas) {
    // The delegate is not yet set while the superclass constructor runs.
    if (revealDelegate != null) {
      revealDelegate.drawReveal(canvas);
    } else {
      super.draw(canvas);
    }
  }

  @Override
  public void setRevealInfo(RevealInfo revealInfo) {
    revealDelegate.applyRevealInfo(revealInfo);
  }

  @Override
  public RevealInfo getRevealInfo() {
    // The radius is filled into the new object only, so the RevealInfo stored in the delegate
    // keeps its marker value.
    RevealInfo revealInfo = (RevealInfo) revealDelegate.revealInfo;
    if (revealInfo == null) {
      return null;
    }
    RevealInfo copy = new RevealInfo(revealInfo);
    // Float.MAX_VALUE marks a radius that still has to be computed from the view's size.
    if (copy.radius == Float.MAX_VALUE) {
      View view = (FrameLayout) revealDelegate.view;
      copy.radius =
          MathUtils.distanceToFurthestCorner(
              copy.centerX, copy.centerY, view.getWidth(), view.getHeight());
    }
    return copy;
  }

  @Override
  public final boolean isOpaque() {
    // Reports opaque only if the inherited check says so and either no reveal is set or its radius
    // is still the marker; any other radius gives false.
    if (revealDelegate != null) {
      if (((CircularRevealView) (FrameLayout) revealDelegate.host).superIsOpaque()) {
        RevealInfo revealInfo = (RevealInfo) revealDelegate.revealInfo;
        if (revealInfo == null || revealInfo.radius == Float.MAX_VALUE) {
          return true;
        }
      }
      return false;
    }
    return super.isOpaque();
  }

  /**
   * Invalidating after the change makes the view redraw with the new scrim color.
   */
  @Override
  public void setCircularRevealScrimColor(int color) {
    ((Paint) revealDelegate.scrimPaint).setColor(color);
    ((FrameLayout) revealDelegate.view).invalidate();
  }

  @Override
  public int getCircularRevealScrimColor() {
    return ((Paint) revealDelegate.scrimPaint).getColor();
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    revealDelegate.overlayDrawable = drawable;
    ((FrameLayout) revealDelegate.view).invalidate();
  }

  public Drawable getCircularRevealOverlayDrawable() {
    return (Drawable) revealDelegate.overlayDrawable;
  }
}
