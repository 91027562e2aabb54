/*
 * Serializable wrapper for a list of SNAVerifiedUser entries under snaVerify.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SNAVerify(
        val snaVerify : ArrayList<SNAVerifiedUser>
)
