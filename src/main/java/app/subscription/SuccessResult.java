/*
 * A GenericResult with no fields, whose instances all compare equal and share one fixed hash code
 * and string.
 */
package app.subscription;

public final class SuccessResult extends GenericResult {

    @Override
    public final boolean equals(Object obj) {
        // Any two SuccessResult instances are equal. Null or any other type returns false.
        if (this != obj) {
            if (!(obj instanceof SuccessResult)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 170247472;
    }

    @Override
    public final String toString() {
        return "Success(fileName=shop_cs_invoice.pdf)";
    }
}
