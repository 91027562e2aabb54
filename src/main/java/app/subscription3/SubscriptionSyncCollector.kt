/*
 * Maps each incoming value to one typed result, chosen by a fixed mode, and passes it to the
 * downstream collector. Modes 0 to 6 read one SubscriptionPrefs key each, mode 7 unwraps a state
 * object, and mode 8 builds an ImageUrl. Any other mode reads BillingConfig.flagKey. The mode is
 * set at construction and never changes, so one instance always emits the same kind of value.
 */
package app.subscription3

import b2.Q_2
import b2.U_2
import b2.d0_2
import b2.d_2
import b2.e0_2
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import f2.b_2
import gd.ImageKeys
import gd.ImageUrl
import gd.ImageUrlStore
import gn.j_2
import billing.repository.BillingConfig
import tn.c_2

class SubscriptionSyncCollector(
    private val downstream: j_2<Any?>,
    private val mode: Int
) : j_2<Any?> {

    /**
     * The owner argument is not used, and this constructor always selects mode 8.
     */
    constructor(downstream: j_2<Any?>, owner: ImageUrlStore) : this(downstream, 8)

    // The mode selects which stored value is mapped and passed on downstream.
    override suspend fun d(value: Any?) {
        when (mode) {
            // Boolean modes compare with true, so a missing entry and a false entry both emit
            // false, never null.
            0 -> downstream.d(
                (value as b_2).c(SubscriptionPrefs.checkCsStatusKey) == true
            )

            1 -> downstream.d(
                (value as b_2).c(SubscriptionPrefs.appPushStateKey)
            )

            2 -> downstream.d(
                (value as b_2).c(SubscriptionPrefs.toShowWithoutNotifyDateTimeKey)
            )

            3 -> downstream.d(
                (value as b_2).c(SubscriptionPrefs.ketchInvokeKey) == true
            )

            4 -> downstream.d(
                (value as b_2).c(SubscriptionPrefs.loginStatusOnceKey) == true
            )

            5 -> downstream.d(
                (value as b_2).c(SubscriptionPrefs.reactivatingCsKey) == true
            )

            // A missing summary emits null without decoding. A present string is the JSON that
            // SaveRewardsSummaryAction writes, decoded back with the same serializer.
            6 -> {
                downstream.d(
                    ((value as b_2).c(SubscriptionPrefs.rewardSummaryKey) as String?)?.let {
                        c_2.d.a(
                            it,
                            RewardSummary.serializer()
                        ) as RewardSummary
                    }
                )
            }

            7 -> {
                // Only d_2 emits a value, its b. U_2 rethrows its b, and Q_2 or e0_2 end in an
                // IllegalStateException, so nothing is emitted in those cases.
                val state = value as d0_2
                downstream.d(
                    when (state) {
                        is U_2 -> throw state.b
                        is d_2 -> state.b
                        is Q_2, is e0_2 -> {
                            throw IllegalStateException(
                                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                            )
                        }
                    }
                )
            }

            8 -> {
                downstream.d(
                    ImageUrl((value as b_2).c(ImageKeys.key) as String?)
                )
            }

            else -> {
                // Reached for any mode outside 0 to 8, including negative values.
                downstream.d(
                    (value as b_2).c(BillingConfig.flagKey) == true
                )
            }
        }
    }
}
