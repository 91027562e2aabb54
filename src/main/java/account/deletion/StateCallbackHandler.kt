/*
 * Adapts a single callback of type (Any?) -> Unit around a MutableState, and kind decides how the
 * incoming value is cast, stored and passed on. Boolean kinds store the value and then forward it.
 * Text kinds forward only the text and then store the whole input. Kind 1 forwards a ChoiceState
 * and marks the state true. The secondary constructor only swaps the argument order.
 */
package account.deletion

import choice.ChoiceState
import choice.InitialChoice
import app.runtime.state.MutableState
import text.TextInputValue

class StateCallbackHandler(
    private val state: MutableState<Any?>,
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : (Any?) -> Unit {

    constructor(
        callback: (Any?) -> Unit,
        state: MutableState<Any?>,
        kind: Int
    ) : this(
        state,
        callback,
        kind
    )

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value of the wrong type for the kind throws ClassCastException.
                val checked = value as Boolean
                state.value = checked
                callback(checked)
            }
            1 -> {
                val choice = value as ChoiceState
                // The state is set to true for any choice other than InitialChoice and is never
                // reset to false here.
                if (choice != InitialChoice) {
                    state.value = true
                }
                callback(choice)
            }
            2 -> {
                val input = value as TextInputValue
                // The callback runs before the state is updated, so it still sees the previous
                // input in state.
                callback(input.content.text)
                state.value = input
            }
            3 -> {
                val checked = value as Boolean
                state.value = checked
                callback(checked)
            }
            4 -> {
                val input = value as TextInputValue
                callback(input.content.text)
                state.value = input
            }
            5 -> {
                val checked = value as Boolean
                state.value = checked
                callback(state.value as Boolean)
            }
            else -> {
                val checked = value as Boolean
                state.value = checked
                callback(checked)
            }
        }
    }
}
