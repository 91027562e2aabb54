package brazepush

import android.content.Context
import push.PushTokenHandler

/** A push-token handler that registers the token with Braze, which it reaches through [context]. */
interface BrazePushTokenHandler : PushTokenHandler {
    /**
     * Implementations supply the context. The interface adds no state of its own.
     */
    val context: Context
}
