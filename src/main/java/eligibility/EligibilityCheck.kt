package eligibility

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

/**
 * Decides whether a busy shop is shown as busy: only while the busy-mode flag is on (off by
 * default).
 */
class EligibilityCheck(private val featureFlags: FeatureFlagStore) {

    /**
     * isBusy is checked first, so the flag is only read for a busy shop. An unknown flag counts as
     * off.
     */
    fun check(isBusy: Boolean): Boolean =
        isBusy && featureFlags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_BUSY_MODE, false)
}
