package viewmodel.creation

abstract class CreationExtras {
    val extras: LinkedHashMap<LoginUiStatus<*>, Any?> = LinkedHashMap()

    /**
     * Returns an extra stored by a given [key] or null
     *
     * @param key The key for the desired extra.
     *
     * @return The extra stored in [CreationExtras] with the given [key]
     * or null if there is no [Any] stored with such a [key].
     */
    public abstract operator fun <T : Any?> get(key: LoginUiStatus<*>): T?

    override fun equals(other: Any?): Boolean {
        // Two instances are equal when their extras maps hold the same entries; insertion order
        // and the concrete subclass are ignored.
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

}
