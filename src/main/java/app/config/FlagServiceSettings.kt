package app.config

/**
 * Where the feature-flag endpoint is: the system property [PROPERTY] when set (the start command
 * and the tests point it at the loopback stand-in), otherwise [DEFAULT_URL].
 */
object FlagServiceSettings {
    const val PROPERTY = "valranor.flags.baseUrl"
    const val DEFAULT_URL = "http://10.0.2.2:4001/"

    /**
     * Read on every call, so setting the property later still takes effect.
     */
    fun baseUrl(): String = System.getProperty(PROPERTY) ?: DEFAULT_URL
}
