/*
 * A single lambda class in which kind picks one of 26 bodies. Most bodies cast the argument to
 * SemanticsScope, set label as the content description, text, test tag or role, and return Unit.
 * Kinds 8 and 24 and the fallback instead cast the argument to a view state and return a copy that
 * carries label. The argument's type must match the kind, because each as cast throws
 * ClassCastException otherwise.
 */
package account.deletion

import app.main.MainViewState
import semantics.SemanticsActions
import semantics.SemanticsScope
import billing.viewstate.SubscriptionDetailsViewState
import text.AnnotatedStringPart
import text.TextValue
import util.BitMixer

/**
 * label may be null; only the fallback kind substitutes a default for null.
 */
class SemanticsLambda(label: String?, kind: Int) : Function1<Any?, Any?> {
    @JvmField
    val kind: Int = kind

    @JvmField
    val label: String? = label

    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Kinds 0, 1, 4 and 20 share this body: label becomes the content description and
                // nothing else is set.
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                return Unit
            }
            1 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                return Unit
            }
            2 -> {
                val scope = o as SemanticsScope
                // Kinds 2, 3, 5, 10, 12, 19, 21 and 22 wrap label in a plain TextValue as the
                // node's text.
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            3 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            4 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                return Unit
            }
            5 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            6 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                // Kinds 6, 14 and 17 also set role 0 alongside the content description.
                SemanticsActions.setRole(scope, 0)
                return Unit
            }
            7 -> {
                val scope = o as SemanticsScope
                // The text starts as label in a builder with capacity 16.
                val builder = StringBuilder(16)
                val parts = Utils.newArrayList()
                ArrayList<Any?>()
                builder.append(this.label)
                val s = builder.toString()
                // ranges starts empty with capacity parts.size, and each loop step may add to it.
                val ranges = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                // Each call appends one part's range and returns the next index.
                while (i < size) {
                    i = BitMixer.appendRange(builder, parts[i] as AnnotatedStringPart, ranges, i, 1)
                }
                // The text and the collected ranges go together into one TextValue.
                SemanticsActions.setText(scope, TextValue(s, ranges))
                return Unit
            }
            8 -> {
                val state = o as SubscriptionDetailsViewState
                // Kind 8 returns a copied SubscriptionDetailsViewState rather than Unit, with
                // label in one argument slot and true in the slot just before it.
                return SubscriptionDetailsViewState.copy(state, null, null, null, false, null, null, null, null, null, null, null, null, null,
                        null, null, null, false, true, this.label, null, null, null, false, 16056319)
            }
            9 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                // Kind 9 pairs label as the content description with the fixed test tag
                // "SUB_STATUS".
                SemanticsActions.setTestTag(scope, "SUB_STATUS")
                return Unit
            }
            10 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            11 -> {
                val scope = o as SemanticsScope
                // Kinds 11, 15 and 16 use label itself as the test tag.
                SemanticsActions.setTestTag(scope, this.label)
                return Unit
            }
            12 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            13 -> {
                val scope = o as SemanticsScope
                // Kind 13 passes label and the suffix " button." to Utils.concat and uses the
                // result as the text.
                SemanticsActions.setText(scope, TextValue(Utils.concat(this.label, " button.")))
                return Unit
            }
            14 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                SemanticsActions.setRole(scope, 0)
                return Unit
            }
            15 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setTestTag(scope, this.label)
                return Unit
            }
            16 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setTestTag(scope, this.label)
                return Unit
            }
            17 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                SemanticsActions.setRole(scope, 0)
                return Unit
            }
            18 -> {
                val scope = o as SemanticsScope
                val builder = StringBuilder(16)
                val parts = Utils.newArrayList()
                ArrayList<Any?>()
                // Kind 18 differs from kinds 7 and 23 only here: ". " is appended to label, so
                // "Plan" becomes "Plan. ". A null label yields "null. ", because Kotlin string
                // concatenation prints null.
                builder.append(this.label + ". ")
                val s = builder.toString()
                val ranges = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = BitMixer.appendRange(builder, parts[i] as AnnotatedStringPart, ranges, i, 1)
                }
                SemanticsActions.setText(scope, TextValue(s, ranges))
                return Unit
            }
            19 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            20 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setContentDescription(scope, this.label)
                return Unit
            }
            21 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            22 -> {
                val scope = o as SemanticsScope
                SemanticsActions.setText(scope, TextValue(this.label))
                return Unit
            }
            23 -> {
                val scope = o as SemanticsScope
                val builder = StringBuilder(16)
                val parts = Utils.newArrayList()
                ArrayList<Any?>()
                builder.append(this.label)
                val s = builder.toString()
                val ranges = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = BitMixer.appendRange(builder, parts[i] as AnnotatedStringPart, ranges, i, 1)
                }
                SemanticsActions.setText(scope, TextValue(s, ranges))
                return Unit
            }
            24 -> {
                val state = o as MainViewState
                // Kind 24 returns a copied MainViewState with label in one slot; a null label is
                // passed through as null.
                return MainViewState.copy(state, null, null, null, false, null, null, false, false, this.label, null, false, 1791)
            }
            else -> {
                val state = o as MainViewState
                val label = this.label
                // Fallback for every other kind: label goes into a different MainViewState slot,
                // and "en-GB" is used when label is null.
                return MainViewState.copy(state, null, null, null, false, null, label ?: "en-GB", false, false, null, null,
                        false, 2015)
            }
        }
    }
}
