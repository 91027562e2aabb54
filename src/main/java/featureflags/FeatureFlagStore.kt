/*
 * Declares reading, observing, refreshing and overriding of feature flags; all but the synchronous
 * lookup suspend.
 */
package featureflags

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow

interface FeatureFlagStore {
    suspend fun setOverrideFlag(enabled: Boolean)

    fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean): Boolean
    suspend fun observeFlag(flag: FeatureFlag): MutableStateFlow<Boolean>
    suspend fun refreshFlags(): Any?
}
