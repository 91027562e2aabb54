/*
 * Holds the current feature flags in insertion order, swapping the whole set under a lock so
 * readers synchronizing on the same lock never see it half-replaced.
 */
package app.flow

import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem
import java.util.LinkedHashSet

class AuthRepository {
    val lock = Any()
    val flags = LinkedHashSet<FeatureFlagItem>()

    fun replaceFlags(newFlags: List<FeatureFlagItem>) {
        synchronized(lock) {
            flags.clear()
            flags.addAll(newFlags)
        }
    }
}
