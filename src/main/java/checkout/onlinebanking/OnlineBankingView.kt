package checkout.onlinebanking

import android.content.Context
import android.util.AttributeSet
import n5.BaseView

/**
 * Implementation of [BaseView] for Online Banking payments.
 */
class OnlineBankingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseView(context, attrs, defStyle)
