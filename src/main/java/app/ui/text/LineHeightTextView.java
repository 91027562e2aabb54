/*
 * Extends the AppCompat text view so that a line height found in styles is applied. The
 * constructor reads attribute indices 1 and 2, in that order, from the view's own attributes and
 * default style. Only when neither yields a size does it read the text appearance at index 0 and
 * call setLineHeight with the first non-negative size found there. setTextAppearance repeats that
 * appearance lookup whenever an appearance is applied later, and both paths run only when
 * resolveBoolean returns true for the same resource id.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import overlay.ViewAttributeHelper;
import styleable.StyleableAttrs;
import app.common.CollectionUtils;
import app.common.MapExtensions;

public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(@NonNull Context context) {
        // Chains with null attributes, so only the theme and default style can supply a line
        // height.
        this(context, null);
    }

    public LineHeightTextView(@NonNull Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super, and the later lookups use getContext, which returns
        // that wrapped context rather than the one passed in.
        super(ViewAttributeHelper.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

        int value = -1;
        Context ctx = getContext();

        if (CollectionUtils.resolveBoolean(ctx, 2130969852, true)) {
            Resources.Theme theme;
            TypedArray ta;
            {
                ctx = getContext();
                theme = ctx.getTheme();
                ta = theme.obtainStyledAttributes(
                        attrs,
                        StyleableAttrs.TEXT_VIEW,
                        defStyleAttr, 0);

                // styleable indices of the line height attributes
                final int[] ATTRS = new int[] {1, 2};

                // Stops at the first non-negative size: if index 1 yields -1 and index 2 yields
                // 24, value ends as 24; if both yield -1 it stays -1.
                for (int i = 0; i < ATTRS.length && value < 0; i++) {
                    value = MapExtensions.getDimensionPixelSize(ctx, ta, ATTRS[i], -1);
                }

                ta.recycle();
            }

            // if android:lineHeight passed in the main set of attrs,
            // don't supersede it with a style value
            if (value == -1) {
                ta = theme.obtainStyledAttributes(
                        attrs,
                        StyleableAttrs.TEXT_VIEW,
                        defStyleAttr, 0);
                // styleable index of the text appearance attribute
                int textAppearance = ta.getResourceId(0, -1);
                ta.recycle();

                // A result of -1 means no text appearance was given, and the view keeps its
                // current line height.
                if (textAppearance != -1) {
                    ta = theme.obtainStyledAttributes(
                            textAppearance,
                            StyleableAttrs.TEXT_APPEARANCE);

                    ctx = getContext();
                    final int[] ATTRS = new int[]{1, 2};
                    for (int i = 0; i < ATTRS.length && value < 0; i++) {
                        value = MapExtensions.getDimensionPixelSize(ctx, ta, ATTRS[i], -1);
                    }

                    ta.recycle();

                    if (value >= 0) {
                        setLineHeight(value);
                    }
                }
            }

        }

    }

    @Override
    public void setTextAppearance(@NonNull Context ctx, int resid) {
        super.setTextAppearance(ctx, resid);

        int value = -1;
        // Uses the same resolveBoolean check as the constructor, and runs after the superclass has
        // already applied the appearance.
        if (CollectionUtils.resolveBoolean(ctx, 2130969852, true)) {
            TypedArray ta = ctx.getTheme().obtainStyledAttributes(
                    resid,
                    StyleableAttrs.TEXT_APPEARANCE);

            ctx = getContext();
            final int[] ATTRS = new int[]{1, 2};
            for (int i = 0; i < ATTRS.length && value < 0; i++) {
                value = MapExtensions.getDimensionPixelSize(ctx, ta, ATTRS[i], -1);
            }

            ta.recycle();

            // A negative result leaves any existing line height untouched.
            if (value >= 0) {
                setLineHeight(value);
            }
        }
    }
}
