package app.subscription

/** A past-rewards lookup that found nothing stored. */
object NoPastRewards : PastRewardsResult()
