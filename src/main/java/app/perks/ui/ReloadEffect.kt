/*
 * Reloads perks by handing fetchPerks to the view model's dispatcher, then tracks the Perks
 * referral after dispatch returns.
 */
package app.perks.ui

import referrals.PerksReferrals
import viewmodel.PerksViewModel

class ReloadEffect(private val viewModel: PerksViewModel) {
    suspend operator fun invoke() {
        viewModel.dispatcher.dispatch {
            viewModel.fetchPerks()
        }

        viewModel.tracker.track(PerksReferrals.Perks)
    }
}
