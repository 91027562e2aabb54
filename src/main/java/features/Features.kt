package features

/** The app's build-time switches (remote flags are FeatureFlag). */
enum class Features(val enabled: Boolean) {
    /** Session refresh and profile load when MainActivity resumes. */
    STARTUP_CHECKS(true),
}

/** Answers whether a build-time switch is on. */
object FeatureManager {
    /**
     * The value fixed in the enum; nothing is looked up remotely.
     */
    fun isEnabled(feature: Features): Boolean = feature.enabled
}
