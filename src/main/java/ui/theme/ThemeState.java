/*
 * Holds a full color palette plus a light flag. Each of the thirteen values lives in its own
 * StateRecord created with EmptyMarker.structural, rather than in a plain field. Colors enter as
 * packed long values wrapped in ColorValue, and the getters unwrap them back to long. Only some
 * slots have getters; the rest are read through the public record fields, as toString here and
 * ThemeStateKey.resolveColor do.
 */
package ui.theme;

import app.runtime.state.EmptyMarker;
import app.runtime.state.StateRecord;
import graphics.ColorValue;

public final class ThemeState {
    /**
     * Every record is final and created in the constructor, so none is null. Each holds a
     * ColorValue, except isLight, which holds a Boolean.
     */
    public final StateRecord background;
    public final StateRecord error;
    public final StateRecord isLight;
    public final StateRecord onBackground;
    public final StateRecord onError;
    public final StateRecord onPrimary;
    public final StateRecord onSecondary;
    public final StateRecord onSurface;
    public final StateRecord primary;
    public final StateRecord primaryVariant;
    public final StateRecord secondary;
    public final StateRecord secondaryVariant;
    public final StateRecord surface;

    /**
     * Parameters follow palette order: primary, primaryVariant, secondary, secondaryVariant,
     * background, surface, error, then the on-colors and isLight. That is not the field
     * declaration order. Swapping two long arguments still compiles, so callers must keep this
     * order.
     */
    public ThemeState(long primaryColor, long primaryVariantColor, long secondaryColor, long secondaryVariantColor, long backgroundColor, long surfaceColor, long errorColor, long onPrimaryColor, long onSecondaryColor, long onBackgroundColor, long onSurfaceColor, long onErrorColor, boolean isLight) {
        // Boxing each long in ColorValue is what lets the getters cast getValue() back and read
        // .value. Storing any other type here would make those casts throw ClassCastException.
        this.primary = new StateRecord(new ColorValue(primaryColor), EmptyMarker.structural);
        this.primaryVariant = new StateRecord(new ColorValue(primaryVariantColor), EmptyMarker.structural);
        this.secondary = new StateRecord(new ColorValue(secondaryColor), EmptyMarker.structural);
        this.secondaryVariant = new StateRecord(new ColorValue(secondaryVariantColor), EmptyMarker.structural);
        this.background = new StateRecord(new ColorValue(backgroundColor), EmptyMarker.structural);
        this.surface = new StateRecord(new ColorValue(surfaceColor), EmptyMarker.structural);
        this.error = new StateRecord(new ColorValue(errorColor), EmptyMarker.structural);
        this.onPrimary = new StateRecord(new ColorValue(onPrimaryColor), EmptyMarker.structural);
        this.onSecondary = new StateRecord(new ColorValue(onSecondaryColor), EmptyMarker.structural);
        this.onBackground = new StateRecord(new ColorValue(onBackgroundColor), EmptyMarker.structural);
        this.onSurface = new StateRecord(new ColorValue(onSurfaceColor), EmptyMarker.structural);
        this.onError = new StateRecord(new ColorValue(onErrorColor), EmptyMarker.structural);
        this.isLight = new StateRecord(Boolean.valueOf(isLight), EmptyMarker.structural);
    }

    public final long getBackground() {
        return ((ColorValue)this.background.getValue()).value;
    }

    public final long getError() {
        return ((ColorValue)this.error.getValue()).value;
    }

    public final long getOnSurface() {
        return ((ColorValue)this.onSurface.getValue()).value;
    }

    public final long getPrimary() {
        return ((ColorValue)this.primary.getValue()).value;
    }

    public final long getSecondary() {
        return ((ColorValue)this.secondary.getValue()).value;
    }

    public final long getSurface() {
        return ((ColorValue)this.surface.getValue()).value;
    }

    public final boolean isLight() {
        // Unboxes the Boolean stored by the constructor; the cast succeeds only while the record
        // holds a Boolean.
        return ((Boolean)this.isLight.getValue()).booleanValue();
    }

    @Override
    public final String toString() {
        // Prints all thirteen slots in constructor order under the label Colors, formatting each
        // color with ColorValue.format and the flag as true or false. Slots without a getter are
        // read straight from their records.
        StringBuilder sb = new StringBuilder("Colors(primary=");
        sb.append(ColorValue.format(this.getPrimary()));
        sb.append(", primaryVariant=");
        sb.append(ColorValue.format(((ColorValue)this.primaryVariant.getValue()).value));
        sb.append(", secondary=");
        sb.append(ColorValue.format(this.getSecondary()));
        sb.append(", secondaryVariant=");
        sb.append(ColorValue.format(((ColorValue)this.secondaryVariant.getValue()).value));
        sb.append(", background=");
        sb.append(ColorValue.format(this.getBackground()));
        sb.append(", surface=");
        sb.append(ColorValue.format(this.getSurface()));
        sb.append(", error=");
        sb.append(ColorValue.format(this.getError()));
        sb.append(", onPrimary=");
        sb.append(ColorValue.format(((ColorValue)this.onPrimary.getValue()).value));
        sb.append(", onSecondary=");
        sb.append(ColorValue.format(((ColorValue)this.onSecondary.getValue()).value));
        sb.append(", onBackground=");
        sb.append(ColorValue.format(((ColorValue)this.onBackground.getValue()).value));
        sb.append(", onSurface=");
        sb.append(ColorValue.format(this.getOnSurface()));
        sb.append(", onError=");
        sb.append(ColorValue.format(((ColorValue)this.onError.getValue()).value));
        sb.append(", isLight=");
        sb.append(this.isLight());
        sb.append(')');
        return sb.toString();
    }
}
