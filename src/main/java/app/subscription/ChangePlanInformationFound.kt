/*
 * Success outcome of a plan change, wrapping the ChangePlanInformation that the repository
 * returned.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation

data class ChangePlanInformationFound(
    val info: ChangePlanInformation
) : ChangePlanResult() {

    override fun toString(): String = "InformationFound(info=$info)"
}
