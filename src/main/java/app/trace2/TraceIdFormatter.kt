package app.trace2

import an.TextFormatting
import java.math.BigInteger

object TraceIdFormatter {

    private val LONG_MASK = BigInteger("ffffffffffffffff", 16)

    /**
     * Hex of the high 64 bits of [traceId], or an empty string when the conversion fails.
     */
    fun highBitsHex(traceId: BigInteger): String = try {
        // shiftRight keeps the sign, so the result is masked to 64 bits before formatting.
        TextFormatting.toWidth(16, traceId.shiftRight(64).and(LONG_MASK).toString(16))
    } catch (e: ArithmeticException) {
        ""
    } catch (e: IllegalArgumentException) {
        ""
    }

}
