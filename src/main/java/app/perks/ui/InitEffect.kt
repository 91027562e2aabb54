/*
 * Starts the perks screen: hands fetchPerks to the view model's dispatcher, then tracks the Perks
 * referral.
 */
package app.perks.ui

import referrals.PerksReferrals
import viewmodel.PerksViewModel

class InitEffect(private val viewModel: PerksViewModel) {
    suspend operator fun invoke() {
        viewModel.dispatcher.dispatch {
            viewModel.fetchPerks()
        }

        viewModel.tracker.track(PerksReferrals.Perks)
    }
}
