/*
 * For purpose 0, returns the holder's label with its non-blank prefix and a space put in front,
 * unless the label already starts with that prefix; any other purpose returns the last
 * dot-separated segment of resourcePath, so "a.b.c" gives "c".
 */
package device.info

import account.deletion.Utils
import metadata.LabelHolder

class LabelSupplier(val labelHolder:LabelHolder, private val purpose:Int) : () -> Any {

    override fun invoke(): Any = when(purpose) {
        0 -> with(labelHolder) {
            if(prefix().isNotBlank() && label.startsWith(prefix()).not()) {
                Utils.concatTriple(prefix(), " ", label)
            } else label
        }
        else -> labelHolder.resourcePath.split('.').last()
    }
}
