package app.entitlements.sync

import androidx.datastore.preferences.core.edit
import com.valranor.android.features.home.domain.model.LoyaltyStars
import storage.getLoyaltyPreferences

suspend fun LoyaltyPreferences.updateStars(stars: LoyaltyStars) {
    // Both star values are written in one edit, so readers never see a new total paired with an
    // old requirement.
    getLoyaltyPreferences(client).edit {
        it.set(totalStarsKey, stars.totalStars)
        it.set(requiredStarsKey, stars.requiredStars)
    }
}
