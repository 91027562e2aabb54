/*
 * Supplies a fixed error message for purpose 0; any other purpose gives the JVM os.arch property,
 * or "unknown" when it is unset.
 */
package device.info

class InfoSupplier(val purpose:Int) : () -> Any {

    override fun invoke(): Any = when(purpose) {
        0 -> "Error handling system info broadcast intent."
        else -> System.getProperty("os.arch") ?: "unknown"
    }

    companion object {
        val errorSupplier = InfoSupplier(0)
        val archSupplier=InfoSupplier(1)
    }
}
