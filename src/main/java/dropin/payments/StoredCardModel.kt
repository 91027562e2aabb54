/*
 * Value type for a saved card. Its id, image and removability are exposed through
 * PaymentMethodItem overrides, while the last four digits and the expiry month and year stay
 * public properties. Equality checks all six fields and hashCode combines the same six, so the two
 * stay consistent.
 */
package dropin.payments

class StoredCardModel(
        private val id: String,
        private val imageId: String,
        val lastFour: String,
        val expiryMonth: String,
        val expiryYear: String,
        private val isRemovable: Boolean,
) : PaymentMethodItem() {

    override fun toString()="StoredCardModel(id=$id, imageId=$imageId, isRemovable=$isRemovable, lastFour=$lastFour, expiryMonth=$expiryMonth, expiryYear=$expiryYear)"

    override fun getId()=id
    override fun getImageId()=imageId
    override fun isRemovable()=isRemovable

    override fun equals(other: Any?) = if(this === other) true else {
        other is StoredCardModel     &&
                id == other.id           &&
                imageId == other.imageId &&
                isRemovable == other.isRemovable &&
                lastFour == other.lastFour &&
                expiryMonth == other.expiryMonth &&
                expiryYear == other.expiryYear
    }

    /**
     * Each step multiplies by 31 and adds the next field, with isRemovable adding 1 or 0; Int
     * overflow wraps around.
     */
    override fun hashCode() =
        id.hashCode()
            .times(31).plus(imageId.hashCode() )
            .times(31).plus(if (isRemovable) 1 else 0)
            .times(31).plus(lastFour.hashCode())
            .times(31).plus(expiryMonth.hashCode())
            .times(31).plus(expiryYear.hashCode())
}
