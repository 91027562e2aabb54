package app.screen

import kotlin.jvm.internal.Ref
import semantics.Semantics
import semantics.SemanticsReceiver
import text.AnnotatedText

/**
 * Sets the semantics text to the current string held in label each time it runs, so later changes
 * to the ref are picked up.
 */
class SemanticsLabel(
    val label: Ref.ObjectRef<*>
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        val receiver = item as SemanticsReceiver
        // The ref must hold a String when invoked, or the cast fails.
        Semantics.setText(receiver, AnnotatedText(label.element as String))
        return Unit
    }
}
