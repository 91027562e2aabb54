/*
 * Turns the app's AppColors and AppTypography, read through ThemeLocals, into the value objects
 * that components take: card colors, text-field colors, switch colors and a value from S0_2.s.
 * Each color builder first reads app colors. It then tests bits of a fixed mask that decide
 * whether a material color from C0_2.a replaces each one; for every mask used here every such test
 * fails, so app colors stay. Disabled and secondary colors are derived by passing a base color to
 * s0.p_2.b with a factor such as 0.38 or 0.54. Only cardColors checks composer.L() and can return
 * an existing object instead of building one.
 */
package app.theme;

import U.A0_2;
import U.C0_2;
import U.I0_2;
import U.J0_2;
import U.Q0_2;
import U.S0_2;
import U.T0_2;
import U.U0_2;
import U.V0_2;
import U.n3_2;

import Z.A_2;
import Z.b1_2;
import Z.l_2;
import Z.p_2;

import s0.E_2;

public abstract class ComponentDefaults {

    public static final ComponentKey buttonKey = new ComponentKey();
    public static final ComponentKey iconKey = new ComponentKey();

    /**
     * Reads three app colors, resolves container, border and content from them, derives disabled
     * colors and packs eleven values into a Q0_2. With mask 0x18 (binary 11000), bits 1, 2 and 4
     * are clear, so container is the app primary, border stays the app neutral and content is the
     * app surface.
     */
    public static Q0_2 cardColors(p_2 composer) {
        b1_2 colorsLocal = ThemeLocals.colorsLocal;
        long primary = ((AppColors) composer.k(colorsLocal)).primary;
        long border = ((AppColors) composer.k(colorsLocal)).neutral;
        long surface = ((AppColors) composer.k(colorsLocal)).surface;

        // The masks are constants, so only the app's own colors are used.
        long container = (0x18 & 1) != 0 ? ((A0_2) composer.k(C0_2.a)).e() : primary;
        if ((0x18 & 2) != 0) {
            border = s0.p_2.b(0.6F, ((A0_2) composer.k(C0_2.a)).c());
        }
        long content = (0x18 & 4) != 0 ? ((A0_2) composer.k(C0_2.a)).f() : surface;

        b1_2 materialColorsLocal = C0_2.a;
        long onSurface = ((A0_2) composer.k(materialColorsLocal)).c();
        A_2 contentColorLocal = J0_2.a;
        long backgroundContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        // The luminance is read in both branches but its result is not used.
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(backgroundContent);
        } else {
            E_2.o(backgroundContent);
        }
        // disabledBackground scales the material c() color by 0.38, while disabledContent scales
        // the container, here the app primary, and not the content color.
        long disabledBackground = s0.p_2.b(0.38F, onSurface);
        long disabledContentColor = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(disabledContentColor);
        } else {
            E_2.o(disabledContentColor);
        }
        long disabledContent = s0.p_2.b(0.38F, container);

        // The non-short-circuit | runs composer.f for all five colors, even after one of those
        // calls has returned true.
        boolean inv = composer.f(container) | composer.f(border) | composer.f(content)
                | composer.f(disabledBackground) | composer.f(disabledContent);

        Object result = composer.L();

        // A new Q0_2 is built when any f call returned true or when L returned the l_2.a marker;
        // otherwise the object L returned is cast and handed back as is.
        if (inv || result == l_2.a) {
            // The three transparent variants are derived from content, container and
            // disabledBackground with factor 0.0F, not read from any theme local.
            long transparentContent = s0.p_2.b(0.0F, content);
            long transparentContainer = s0.p_2.b(0.0F, container);
            long transparentDisabled = s0.p_2.b(0.0F, disabledBackground);
            // Argument order matters to Q0_2: container fills the third and eighth slots, and
            // disabledBackground and disabledContent each appear twice as well.
            result = new Q0_2(
                    content,
                    transparentContent,
                    container,
                    transparentContainer,
                    disabledBackground,
                    transparentDisabled,
                    disabledContent,
                    container,
                    border,
                    disabledBackground,
                    disabledContent
            );

            composer.i0(result);
        }

        return (Q0_2) result;
    }

    /**
     * Returns the AppColors read through ThemeLocals.colorsLocal, cast and not derived.
     */
    public static AppColors layoutTokens(final p_2 composer) {
        return (AppColors)
                composer.k(ThemeLocals.colorsLocal);
    }

    public static AppTypography typographyTokens(final p_2 composer) {
        return (AppTypography)
                composer.k(ThemeLocals.typographyLocal);
    }

    /**
     * Builds the twenty-one colors of a V0_2 from the app text color and the material colors in
     * C0_2.a. Mask 0x1fff96 ends in 0x96, binary 10010110, so the tests for 1, 8, 0x20 and 0x40
     * all fail. That leaves textColor, cursor, focusedIndicator and unfocusedIndicator equal to
     * the app text color.
     */
    public static V0_2 tileStyles(
            int type,
            p_2 composer
    ) {
        b1_2 colorsLocal = ThemeLocals.colorsLocal;
        long textColor = ((AppColors) composer.k(colorsLocal)).text;
        long cursorColor = ((AppColors) composer.k(colorsLocal)).text;
        long focusedIndicator = ((AppColors) composer.k(colorsLocal)).text;
        long unfocusedIndicator = ((AppColors) composer.k(colorsLocal)).text;
        n3_2 defaults = n3_2.a;

        // The masks are constants, so only the app's own colors are used.
        if ((0x1fff96 & 1) != 0) {
            long localContent = ((s0.p_2) composer.k(J0_2.a)).a;
            textColor = s0.p_2.b(((Number) composer.k(I0_2.a)).floatValue(), localContent);
        }
        A_2 contentColorLocal = J0_2.a;
        long textContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        b1_2 materialColorsLocal = C0_2.a;
        // The luminance is read in both branches but its result is not used.
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(textContent);
        } else {
            E_2.o(textContent);
        }
        // Because textColor was not replaced above, disabled text is the app text color at factor
        // 0.38.
        long disabledTextColor = s0.p_2.b(0.38F, textColor);
        // The background is the constant s0.p_2.h, not a value read from any theme local.
        long backgroundColor = s0.p_2.h;
        long cursor = (0x1fff96 & 8) != 0 ? ((A0_2) composer.k(materialColorsLocal)).d() : cursorColor;
        // The error cursor, indicator, trailing icon and label all use the same material b()
        // color.
        long errorCursor = ((A0_2) composer.k(materialColorsLocal)).b();
        if ((0x1fff96 & 0x20) != 0) {
            long indicatorPrimary = ((A0_2) composer.k(materialColorsLocal)).d();
            long focusedContent = ((s0.p_2) composer.k(contentColorLocal)).a;
            focusedIndicator = s0.p_2.b((((A0_2) composer.k(materialColorsLocal)).g() ? E_2.o(focusedContent) > 0.5 : E_2.o(focusedContent) < 0.5) ? 1.0F : 0.87F, indicatorPrimary);
        }
        if ((0x1fff96 & 0x40) != 0) {
            long indicatorOnSurface = ((A0_2) composer.k(materialColorsLocal)).c();
            long unfocusedContent = ((s0.p_2) composer.k(contentColorLocal)).a;
            if (((A0_2) composer.k(materialColorsLocal)).g()) {
                E_2.o(unfocusedContent);
            } else {
                E_2.o(unfocusedContent);
            }
            unfocusedIndicator = s0.p_2.b(0.38F, indicatorOnSurface);
        }
        long disabledIndicatorContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(disabledIndicatorContent);
        } else {
            E_2.o(disabledIndicatorContent);
        }
        // Since unfocusedIndicator kept the app text color, the disabled indicator is that text
        // color at factor 0.38.
        long disabledIndicator = s0.p_2.b(0.38F, unfocusedIndicator);
        long errorIndicator = ((A0_2) composer.k(materialColorsLocal)).b();
        // Leading and trailing icons both scale material c() by 0.54, and their disabled forms
        // rescale that result by 0.38. The leading icon is passed to V0_2 twice, in the ninth and
        // eleventh slots.
        long leadingIcon = s0.p_2.b(0.54F, ((A0_2) composer.k(materialColorsLocal)).c());
        long leadingIconContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(leadingIconContent);
        } else {
            E_2.o(leadingIconContent);
        }
        long disabledLeadingIcon = s0.p_2.b(0.38F, leadingIcon);
        long trailingIcon = s0.p_2.b(0.54F, ((A0_2) composer.k(materialColorsLocal)).c());
        long trailingIconContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(trailingIconContent);
        } else {
            E_2.o(trailingIconContent);
        }
        long disabledTrailingIcon = s0.p_2.b(0.38F, trailingIcon);
        long errorTrailingIcon = ((A0_2) composer.k(materialColorsLocal)).b();
        long labelPrimary = ((A0_2) composer.k(materialColorsLocal)).d();
        long focusedLabelContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        // When g() is true, the factor is 1.0F if E_2.o of the content color exceeds 0.5; when g()
        // is false, it is 1.0F if that value is below 0.5; otherwise it is 0.87F. The unfocused
        // label and placeholder use the same test, choosing 0.74F or 0.6F.
        long focusedLabel = s0.p_2.b((((A0_2) composer.k(materialColorsLocal)).g() ? E_2.o(focusedLabelContent) > 0.5 : E_2.o(focusedLabelContent) < 0.5) ? 1.0F : 0.87F, labelPrimary);
        long labelOnSurface = ((A0_2) composer.k(materialColorsLocal)).c();
        long unfocusedLabelContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        long unfocusedLabel = s0.p_2.b((((A0_2) composer.k(materialColorsLocal)).g() ? E_2.o(unfocusedLabelContent) > 0.5 : E_2.o(unfocusedLabelContent) < 0.5) ? 0.74F : 0.6F, labelOnSurface);
        long disabledLabelContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(disabledLabelContent);
        } else {
            E_2.o(disabledLabelContent);
        }
        // The disabled label and disabled placeholder build on the already scaled unfocused label
        // and placeholder, not on material c() directly.
        long disabledLabel = s0.p_2.b(0.38F, unfocusedLabel);
        long errorLabel = ((A0_2) composer.k(materialColorsLocal)).b();
        long placeholderOnSurface = ((A0_2) composer.k(materialColorsLocal)).c();
        long placeholderContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        long placeholder = s0.p_2.b((((A0_2) composer.k(materialColorsLocal)).g() ? E_2.o(placeholderContent) > 0.5 : E_2.o(placeholderContent) < 0.5) ? 0.74F : 0.6F, placeholderOnSurface);
        long disabledPlaceholderContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(disabledPlaceholderContent);
        } else {
            E_2.o(disabledPlaceholderContent);
        }
        long disabledPlaceholder = s0.p_2.b(0.38F, placeholder);

        return new V0_2(
                textColor,
                disabledTextColor,
                cursor,
                errorCursor,
                focusedIndicator,
                unfocusedIndicator,
                errorIndicator,
                disabledIndicator,
                leadingIcon,
                disabledLeadingIcon,
                leadingIcon,
                trailingIcon,
                disabledTrailingIcon,
                errorTrailingIcon,
                backgroundColor,
                focusedLabel,
                unfocusedLabel,
                disabledLabel,
                errorLabel,
                placeholder,
                disabledPlaceholder
        );
    }

    /**
     * Passes the app primary and neutral colors to S0_2.s with the composer and the fixed values 0
     * and 4. The returned T0_2 comes wholly from that call.
     */
    public static T0_2 shapeTokens(p_2 composer) {
        b1_2 colorsLocal = ThemeLocals.colorsLocal;
        return S0_2.s(((AppColors) composer.k(colorsLocal)).primary, ((AppColors) composer.k(colorsLocal)).neutral, composer, 0, 4);
    }

    /**
     * Builds the eight switch colors of a U0_2. Mask 0x3e4 is binary 1111100100, so the tests for
     * 1, 2, 8 and 0x10 all fail. The checked thumb and track stay the app primary, the unchecked
     * thumb the app surface and the unchecked track the app neutral.
     */
    public static U0_2 sizeTokens(p_2 composer) {
        b1_2 colorsLocal = ThemeLocals.colorsLocal;
        long primary = ((AppColors) composer.k(colorsLocal)).primary;
        long uncheckedThumb = ((AppColors) composer.k(colorsLocal)).surface;
        long checkedTrack = ((AppColors) composer.k(colorsLocal)).primary;
        long uncheckedTrack = ((AppColors) composer.k(colorsLocal)).neutral;

        // The masks are constants, so only the app's own colors are used.
        long checkedThumb = (0x3e4 & 1) != 0 ? ((s0.p_2) ((A0_2) composer.k(C0_2.a)).d.getValue()).a : primary;
        if ((0x3e4 & 2) != 0) {
            checkedTrack = checkedThumb;
        }
        if ((0x3e4 & 8) != 0) {
            uncheckedThumb = ((A0_2) composer.k(C0_2.a)).f();
        }
        if ((0x3e4 & 0x10) != 0) {
            uncheckedTrack = ((A0_2) composer.k(C0_2.a)).c();
        }

        A_2 contentColorLocal = J0_2.a;
        long checkedThumbContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        b1_2 materialColorsLocal = C0_2.a;
        // The luminance is read in both branches but its result is not used.
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(checkedThumbContent);
        } else {
            E_2.o(checkedThumbContent);
        }
        // Each disabled color combines its base at factor 0.38 with material f() through E_2.k.
        // This happens before the track factors 0.54 and 0.38 are applied when the U0_2 is built.
        long disabledCheckedThumb = E_2.k(s0.p_2.b(0.38F, checkedThumb), ((A0_2) composer.k(materialColorsLocal)).f());
        long checkedTrackContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(checkedTrackContent);
        } else {
            E_2.o(checkedTrackContent);
        }
        long disabledCheckedTrack = E_2.k(s0.p_2.b(0.38F, checkedTrack), ((A0_2) composer.k(materialColorsLocal)).f());
        long uncheckedThumbContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(uncheckedThumbContent);
        } else {
            E_2.o(uncheckedThumbContent);
        }
        long disabledUncheckedThumb = E_2.k(s0.p_2.b(0.38F, uncheckedThumb), ((A0_2) composer.k(materialColorsLocal)).f());
        long uncheckedTrackContent = ((s0.p_2) composer.k(contentColorLocal)).a;
        if (((A0_2) composer.k(materialColorsLocal)).g()) {
            E_2.o(uncheckedTrackContent);
        } else {
            E_2.o(uncheckedTrackContent);
        }
        long disabledUncheckedTrack = E_2.k(s0.p_2.b(0.38F, uncheckedTrack), ((A0_2) composer.k(materialColorsLocal)).f());

        // Only tracks get a further factor here, 0.54 for checked and 0.38 for unchecked, in both
        // enabled and disabled forms; thumbs are passed without one.
        return new U0_2(
                checkedThumb,
                s0.p_2.b(0.54F, checkedTrack),
                uncheckedThumb,
                s0.p_2.b(0.38F, uncheckedTrack),
                disabledCheckedThumb,
                s0.p_2.b(0.54F, disabledCheckedTrack),
                disabledUncheckedThumb,
                s0.p_2.b(0.38F, disabledUncheckedTrack)
        );
    }

}
