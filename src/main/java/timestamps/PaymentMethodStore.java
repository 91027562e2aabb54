/*
 * Implements PaymentSourceRepository and holds two public long fields, both starting at -1.
 */
package timestamps;

public final class PaymentMethodStore implements PaymentSourceRepository {

    // -1 until set.
    public long setStartTime = -1;
    public long DurationTime = -1;

}
