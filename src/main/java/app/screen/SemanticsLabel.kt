/*
 * Sets a semantics node's text from the String in the Ref, read at each call so later writes to
 * the holder are seen; a null element makes the cast throw.
 */
package app.screen

import kotlin.jvm.internal.Ref
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

class SemanticsLabel(
    val label: Ref.ObjectRef<*>
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        val receiver = item as SemanticsPropertyReceiver
        receiver.text = AnnotatedString(label.element as String)
        return Unit
    }
}
