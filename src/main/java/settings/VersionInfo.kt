package settings

import versions.VersionDetails

/** The remote config values the app reads: the minimum supported versions per market. */
class VersionInfo {
    /**
     * Set this before the first read, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var versionDetails: VersionDetails
}
