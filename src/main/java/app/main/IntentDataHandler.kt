/*
 * Decides, for any market other than UNKNOWN, whether the intent's URI is posted for delayed
 * handling. A URI with no host or the home host, whose path is missing, empty or starts with the
 * content segment, is left untouched. Any other URI clears the activity's intent data and posts a
 * TaskRunnable 200 ms later, carrying uriRef and the market.
 */
package app.main

import android.content.Intent
import android.net.Uri
import app.dispatch2.TaskRunnable
import com.valranor.android.MainActivity
import com.valranor.android.shared.common.domain.model.market.Market
import payments.MarketParser
import kotlin.jvm.internal.Ref

class IntentDataHandler(
    private val activity: MainActivity,
    private val intent: Intent,
    private val uriRef: Ref.ObjectRef<Uri?>
) {
    suspend fun run() {

        val market = activity.viewModel.marketStore.repository.currentMarket()?.let {
            MarketParser.parse(it)
        }

        // A null current market is not UNKNOWN, so links are still processed without a stored
        // market.
        if (market != Market.UNKNOWN) {
            val currentUri = intent.data

            if (currentUri != null) {
                val uri = uriRef.element
                val path = uri?.pathSegments
                val host = uri?.host?.lowercase()

                if (host == null || host == DeepLinkHost.HOME.scheme) {
                    if (path == null || path.isEmpty() || path[0].lowercase() == RoutePathSegment.CONTENT.segments) {
                        return
                    }
                }

                // The presence check reads the intent passed in, but the data is cleared on
                // activity.intent; links that returned above keep their data.
                activity.intent.data = null

                activity.handler.postDelayed(
                    TaskRunnable(activity, 22, uriRef, market),
                    200L
                )
            }
        }
    }
}
