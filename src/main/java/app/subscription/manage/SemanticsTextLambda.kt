/*
 * Semantics callback that reads the string in textRef at each call and sets it as the given
 * scope's text, returning Unit.
 */
package app.subscription.manage

import app.ui.semantics.ConstraintSetBuilderImpl
import app.ui.semantics.SemanticsScope
import app.ui.text.TextValue
import kotlin.jvm.internal.Ref

class SemanticsTextLambda(val textRef: Ref.ObjectRef<Any>) : (Any) -> Any {
    override fun invoke(p1: Any): Any {


        val textVal = TextValue(textRef.element as String)
        val semantics = p1 as SemanticsScope

        ConstraintSetBuilderImpl.setText(semantics, textVal)

        return Unit
    }
}
