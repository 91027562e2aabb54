/*
 * Describes a screen entry that shows an app version. Its route is the fixed tag "app_version",
 * its title and sort-order slots return -1, and its optional resource and description return null.
 * Equality, hashing and toString use only the version and the tag.
 */
package account.deletion


class AppVersionInfo(version: String) : ScreenInfo {
    @JvmField
    val version: String

    @JvmField
    val testTag: String

    init {
        this.version = version
        this.testTag = "app_version"
    }

    override fun getOptionalResId(): Int? {
        return null
    }

    // The icon and label resources of ScreenInfo (its title and sort-order slots).
    override fun getTitleResId(): Int {
        return -1
    }

    override fun getSortOrder(): Int {
        return -1
    }

    override fun getRoute(): String {
        return testTag
    }

    override fun getDescription(): String? {
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AppVersionInfo) {
                if (version == other.version && testTag == other.testTag) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The two -1 terms stand for the constant slots. The tag never varies, so equal versions
        // always give equal hashes, which matches equals.
        val mixed = ((this.version.hashCode() * 31 + -1) * 31 + -1) * 31
        return testTag.hashCode() + mixed
    }

    override fun toString(): String {
        return "AppVersionInfo(version=" + version + ", iconResource=-1, labelResource=-1, testTag=" + testTag + ")"
    }
}
