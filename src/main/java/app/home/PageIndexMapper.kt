/*
 * Converts a raw page number to an index by subtracting 1073741823 and floor-wrapping by pageSize,
 * e.g. 1073741821 with size 3 gives 1.
 */
package app.home

public class PageIndexMapper(val pageSize: Int) : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int {
        val n = value as Number
        val size = n.toInt() - 1073741823
        @Suppress("NAME_SHADOWING") val pageSize = pageSize
        if (pageSize == 0) {
            return size
        }
        var result = size.floorDiv(pageSize)
        result = size - (result * pageSize)
        return result
    }
}
