/*
 * Wraps a list of subcategory sections, and takes its equality, hash and text form from that list
 * alone.
 */
package app.home5;

import java.util.ArrayList;

public final class ProductListScreenModel {

    public final ArrayList subcategorySections;

    public ProductListScreenModel(
            ArrayList subcategorySections
    ) {
        // The list is kept as passed, not copied, so changes made through the caller's reference
        // also change equals and hashCode.
        this.subcategorySections = subcategorySections;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProductListScreenModel)) return false;
        ProductListScreenModel other = (ProductListScreenModel) obj;
        return subcategorySections.equals(other.subcategorySections);
    }

    @Override
    public final int hashCode() {
        return subcategorySections.hashCode();
    }

    @Override
    public final String toString() {
        return "ProductListScreenModel(subcategorySections=" +
                subcategorySections + ")";
    }
}
