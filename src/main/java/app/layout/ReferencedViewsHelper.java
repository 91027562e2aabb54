/*
 * ConstraintLayout helper that can copy its own visibility and elevation onto the views it
 * references. Two styled attributes read in init turn on each feature. When the helper is attached
 * to a ConstraintLayout parent, it gives its visibility to each referenced view and adds its
 * elevation to each one's translation Z. Later setVisibility and setElevation calls pass the
 * parent to d. Concrete subclasses supply applyToWidget.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ReferencedViewsHelper extends androidx.constraintlayout.widget.ConstraintHelper {
    /**
     * Both flags stay false unless init finds the matching attribute, and init is the only place
     * they are set.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    @Override
    public final void e(ConstraintLayout constraintLayout) {
        d(constraintLayout);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Without an AttributeSet, as with the single-argument constructor, neither flag is ever
        // set.
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, LayoutStyleable.attrs);
            int N = a.getIndexCount();
            // Only attributes that were actually given a value are visited, so leaving an
            // attribute out is the same as turning its feature off.
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                // styleable indices that switch on applying visibility and elevation to the referenced views
                if (attr == 6) {
                    applyVisibility = true;
                } else if (attr == 22) {
                    applyElevation = true;
                }
            }
            // The TypedArray goes back to the shared pool here, so it must not be read after this
            // line.
            a.recycle();
        }
    }

    public abstract void applyToWidget(w1.p_2 widget, int layoutDirection, int dimension);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When neither flag is set, the parent is not even looked up.
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                // Both values are read once before the loop, so every referenced view receives the
                // same visibility and elevation.
                int visibility = this.getVisibility();
                float elevation = this.getElevation();
                // mCount and mIds come from ConstraintHelper and hold the ids of the referenced
                // views.
                for (int i = 0; i < mCount; i++) {
                    View view = container.getViewById(mIds[i]);
                    // An id with no matching view in the container is skipped.
                    if (view != null) {
                        if (applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translation Z, for example 2
                        // plus 4 gives 6. A zero or negative elevation is skipped.
                        if (applyElevation && elevation > 0.0F) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            // Runs only once the helper has a ConstraintLayout parent; before that, only the
            // helper's own elevation changes.
            d((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            // Same as setElevation: the parent is handed to d only after the new visibility has
            // been applied to the helper itself.
            d((ConstraintLayout) parent);
        }
    }

    public ReferencedViewsHelper(Context context) {
        super(context);
    }

    public ReferencedViewsHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferencedViewsHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
