/*
 * Value type for one payment method entry that reports view type 3 through
 * SubscriptionStatusLambda; equality and hashing both cover all five fields.
 */
package dropin.payments

class PaymentMethodModel(val index:Int, val type:String, val name:String, val icon:String, val drawIconBorder:Boolean) : SubscriptionStatusLambda {

    override fun getViewType()= 3

    override fun toString()="PaymentMethodModel(index=$index, type=$type, name=$name, icon=$icon, drawIconBorder=$drawIconBorder)"

    override fun equals(other: Any?) = if(this === other) true else {
        other is PaymentMethodModel &&
                index == other.index   &&
                type == other.type     &&
                name == other.name     &&
                icon == other.icon     &&
                drawIconBorder == other.drawIconBorder
    }

    /**
     * Folds the fields in declaration order with the multiply-by-31 scheme, with drawIconBorder
     * adding 1 or 0, so models that are equal always hash alike.
     */
    override fun hashCode() =
        index.hashCode()
            .times(31).plus(type.hashCode()       )
            .times(31).plus(name.hashCode()       )
            .times(31).plus(icon.hashCode()       )
            .times(31).plus(if (drawIconBorder) 1 else 0)
}
