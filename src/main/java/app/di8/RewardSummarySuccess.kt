/*
 * Wraps a loaded RewardSummary as the success case of RewardSummaryResult.
 */
package app.di8

import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary

data class RewardSummarySuccess(
    val summary: RewardSummary,
) : RewardSummaryResult() {

    override fun toString(): String = "Success(summary=$summary)"
}
