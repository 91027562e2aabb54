package app.bag;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Success or error outcome of a coupon operation, each with an integer type code.
 */
public enum CouponOutcome {

    /**
     * The coupon operation succeeded.
     */
    Success(0),

    /**
     * The coupon operation failed.
     */
    Error(1);

    /**
     * Holds the constants in declaration order. No accessor is declared here.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Codes are 0 and 1 in declaration order, matching ordinal() as declared. Reordering the
     * constants would break that match.
     */
    private final int type;

    CouponOutcome(int type) {
        this.type = type;
    }

    /**
     * Returns the integer type code of this outcome.
     */
    public final int getType() {
        return type;
    }

}
