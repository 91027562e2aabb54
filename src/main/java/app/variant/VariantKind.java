/*
 * Twelve distinct tag singletons of one otherwise empty class, created once when the class loads.
 * With no state, they are told apart only by identity, which is what the inherited equals
 * compares, so each field is its own tag.
 */
package app.variant;

import Gn.b_2;

/** Tag instances passed to the variant bodies. */
public final class VariantKind implements b_2 {
    public static final VariantKind variantA = new VariantKind();
    public static final VariantKind variantB = new VariantKind();
    public static final VariantKind variantC = new VariantKind();
    public static final VariantKind variantD = new VariantKind();
    public static final VariantKind variantE = new VariantKind();
    public static final VariantKind variantF = new VariantKind();
    public static final VariantKind variantG = new VariantKind();
    public static final VariantKind variantH = new VariantKind();
    public static final VariantKind variantI = new VariantKind();
    public static final VariantKind variantJ = new VariantKind();
    public static final VariantKind variantK = new VariantKind();
    public static final VariantKind variantL = new VariantKind();
}
