/*
 * Single-field value type holding a note string; it reports view type 5 and compares and hashes by
 * the note alone.
 */
package dropin.payments

class PaymentMethodNote(val note:String) : SubscriptionStatusLambda {

    override fun getViewType()= 5

    override fun toString()="PaymentMethodNote(note=$note)"

    override fun equals(other: Any?) = if(this === other) true else {
        other is PaymentMethodNote &&
                note == other.note
    }

    override fun hashCode(): Int = note.hashCode()
}
