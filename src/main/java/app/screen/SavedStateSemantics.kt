/*
 * Serves two roles over one shared Ref holder. Action 0 sets a semantics node's text from the
 * String in the holder. Any other action is a key test that returns true when the holder is null
 * or its Bundle lacks the key.
 */
package app.screen

import android.os.Bundle
import kotlin.jvm.internal.Ref
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

class SavedStateSemantics(
    val parentRegistryRef: Ref.ObjectRef<*>,
    val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (action) {
            0 -> {
                val receiver = item as SemanticsPropertyReceiver
                // The element is read at call time, and a null element makes the String cast
                // throw.
                receiver.text = AnnotatedString(parentRegistryRef.element as String)
                return Unit
            }
            else -> {
                val key = item as String
                val parentRegistry = parentRegistryRef.element
                return parentRegistry == null || !(parentRegistry as Bundle).containsKey(key)
            }
        }
    }
}
