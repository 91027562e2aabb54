package com.valranor.android.host

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the Play services dynamic-link service, which this host doesn't have (the served
 * SDK fails every lookup with "DynamicLinks.API is not available on this device"). Registered for
 * every Robolectric run in robolectric.properties. A long dynamic link carries its deep link in
 * its `link` parameter, which the stand-in hands back as the service does; any other link is no
 * dynamic link (null), as the service answers for an ordinary https link.
 */
@Implements(FirebaseDynamicLinks::class)
class ShadowFirebaseDynamicLinks {
    companion object {
        /**
         * JvmStatic makes this a static method, matching the static
         * FirebaseDynamicLinks.getInstance it replaces.
         */
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseDynamicLinks = DynamicLinksStandIn
    }

    object DynamicLinksStandIn : FirebaseDynamicLinks() {
        /**
         * An intent with no data holds no dynamic link, so the result is a successful null rather
         * than a failure.
         */
        override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> =
            intent.data?.let { getDynamicLink(it) } ?: Tasks.forResult<PendingDynamicLinkData>(null)

        override fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData> {
            val link = uri.getQueryParameter("link") ?: return Tasks.forResult<PendingDynamicLinkData>(null)
            // The task is already complete, so success listeners get the deep link at once without
            // waiting on any service.
            return Tasks.forResult(PendingDynamicLinkData(DynamicLinkData(uri.toString(), link, 0, System.currentTimeMillis(), Bundle(), null)))
        }

        /**
         * Any call to create a dynamic link fails the run instead of handing back a builder.
         */
        override fun createDynamicLink(): DynamicLink.Builder = throw UnsupportedOperationException("the app creates no dynamic links")
    }
}
