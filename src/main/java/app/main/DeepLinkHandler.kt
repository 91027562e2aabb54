/*
 * Routes the URI held in uriRef once the stored market code resolves to something other than
 * UNKNOWN, and only if the activity's intent still has data. A link with no host, whose path is
 * empty or does not start with the content segment, goes to the view model's deep-link handling. A
 * home-host link whose first segment is the content segment loads a home card by id in the
 * view-model scope. Any other link opens the web view screen. The intent data and uriRef are both
 * cleared, so the same link is not handled twice.
 */
package app.main

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.valranor.android.MainActivity
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.WebViewScreenNavigationTarget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DeepLinkHandler(
    private val activity: MainActivity,
    private val uriRef: Ref.ObjectRef<Uri?>,
    private val homeCards: List<CardObj>
) {
    suspend fun run() {
        val market = activity.mainViewModel.userSettings.dataStore.getMarketCode().first()
            ?.let { Market.fromCode(it) }

        // A missing market code gives null here, which is not UNKNOWN, so the link is still
        // handled.
        if (market != Market.UNKNOWN) {
            val currentUri = activity.intent.data
            if (currentUri != null) {
                // The presence check uses the intent's data, but the routing below reads uriRef,
                // and both are cleared.
                activity.intent.data = null
                val segments = uriRef.element?.pathSegments
                val host = uriRef.element?.host

                if (host == null && (segments == null || segments.isEmpty() || segments[0].lowercase() != RoutePathSegment.CONTENT.segments)) {
                    activity.mainViewModel.handleDeepLink(uriRef.element, market)
                } else if (host?.lowercase() == DeepLinkHost.HOME.scheme &&
                    segments != null &&
                    segments.size > 1 &&
                    segments[0].lowercase() == RoutePathSegment.CONTENT.segments
                ) {
                    // The size check above makes this index valid; the launched block runs after
                    // run() returns, outside this suspend call.
                    val contentId = segments[1]
                    val scope = activity.mainViewModel.viewModelScope
                    val block = HomeCardLoadBlock(activity.mainViewModel, contentId, homeCards)
                    scope.launch {
                        block()
                    }
                } else {
                    activity.mainViewModel.navigateTo(WebViewScreenNavigationTarget)
                }

                uriRef.element = null
            }
        }
    }
}
