package billing.repository

import android.content.Context

/** Where the session's bag is kept: the app's preferences store of this context. */
class BillingConfig(val context: Context)
