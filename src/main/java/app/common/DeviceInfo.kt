/*
 * Holds a device's nullable architecture, brand and model, with a readable toString.
 */
package app.common

data class DeviceInfo(
    val architecture: String?,
    val brand: String?,
    val model: String?,
) {
    override fun toString(): String = "Device(architecture=$architecture, brand=$brand, model=$model)"
}
