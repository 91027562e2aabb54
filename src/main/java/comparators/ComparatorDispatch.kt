/*
 * One Comparator chooses an ordering rule from the integer kind fixed at construction, and casts
 * both arguments to the type that rule expects, so objects of the wrong type throw
 * ClassCastException. Kinds 0, 1 and 4 hand off to external helpers. The other kinds compare
 * z-index, index, rank or key fields, byte arrays, pair spans, file timestamps or names, and a
 * numeric prefix of strings. Kinds 8 and 10 swap the arguments, which gives descending order.
 */
package comparators

import app.runtime.state.RankedEntry
import catalog.KeyedRecord
import com.braze.models.cards.Card
import com.braze.triggers.actions.a_2
import com.braze.triggers.utils.b_2
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.contentcards.BrazeContentCardUtils
import node.LayoutElement
import screen.ComposeScreenKt
import storage.StorageFiles
import java.io.File
import java.util.Comparator

class ComparatorDispatch(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> b_2.a(a as a_2, b as a_2)
            1 -> BrazeFeedFragment.m(a as Card, b as Card)
            2 -> compareValues((a as ComposeScreenKt).getIndex(), (b as ComposeScreenKt).getIndex())
            3 -> {
                a as LayoutElement
                b as LayoutElement
                // Elements are ordered by z-index first, and only equal z-indices fall back to
                // placement order.
                val ai = a.delegate.placement.zIndex
                val bi = b.delegate.placement.zIndex
                if (ai == bi) {
                    compareValues(a.placeOrder(), b.placeOrder())
                } else {
                    ai.compareTo(bi)
                }
            }
            4 -> BrazeContentCardUtils.b(a as Card, b as Card)
            5 -> {
                val ia = a as ByteArray
                val ib = b as ByteArray
                // Arrays of different length are ordered by length alone, so [9] sorts before [1,
                // 1]. Equal-length arrays compare byte by byte as signed values, so 0x80 (-128)
                // sorts before 0x01.
                if (ia.size == ib.size) {
                    for (i in ia.indices) {
                        val na = ia[i]
                        val nb = ib[i]
                        if (na != nb) return na - nb
                    }
                    0
                } else {
                    ia.size - ib.size
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val ap = a as Pair<Int, Int>

                @Suppress("UNCHECKED_CAST")
                val bp = b as Pair<Int, Int>
                (ap.second - ap.first) - (bp.second - bp.first)
            }
            7 -> compareValues((a as RankedEntry).rank, (b as RankedEntry).rank)
            // The arguments are swapped, so the most recently modified file comes first.
            8 -> (b as java.io.File).lastModified().compareTo((a as java.io.File).lastModified())
            9 -> (a as KeyedRecord).key.compareTo((b as KeyedRecord).key)
            // The arguments are swapped, so names sort in descending order.
            10 -> (b as java.io.File).getName().compareTo((a as java.io.File).getName())
            11 -> {
                a as File
                val i = StorageFiles.PREFIX_LENGTH
                // Only the first PREFIX_LENGTH characters of each name are compared, and substring
                // throws if a name is shorter than that.
                a.getName().substring(0, i).compareTo((b as File).getName().substring(0, i))
            }
            12 -> {
                val ia = a as ByteArray?
                val ib = b as ByteArray?
                if (ia === ib) {
                    0
                } else if (ia == null) {
                    -1
                } else if (ib == null) {
                    1
                } else {
                    var idx = 0
                    val min = Math.min(ia.size, ib.size)
                    while (idx < min) {
                        val na = ia[idx]
                        val nb = ib[idx]
                        if (na != nb) return na - nb
                        idx++
                    }

                    if (ia.size != ib.size) ia.size - ib.size else 0
                }
            }
            else -> {
                a as String
                b as String
                // Strings are ordered by the integer before the first colon, so "10:a" sorts after
                // "9:b". A string with no colon is parsed whole, and non-numeric text makes
                // parseInt throw NumberFormatException.
                Integer.parseInt(a.split(":")[0]) - Integer.parseInt(b.split(":")[0])
            }
        }
    }
}
