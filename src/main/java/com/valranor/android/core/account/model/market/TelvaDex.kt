/*
 * Aggregates banner, bag, how-it-works, landing, plan-picking and wallet sections with a plan
 * list; only planSelector may be null.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class TelvaDex(
    val accountBanner: AccountBanner,
    val bag: Bag,
    val howItWorks: HowItWorks,
    val landing: Landing,
    val pickPlan: PickPlan,
    val plans: List<Plan>,
    val wallet: Wallet,
    val planSelector: PlanSelector?,
)
