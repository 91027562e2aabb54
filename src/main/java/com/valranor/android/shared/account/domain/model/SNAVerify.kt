/*
 * Wraps a list of SNAVerifiedUser; the list has no default, so decoding requires it.
 */
package com.valranor.android.shared.account.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SNAVerify(
    val snaVerify: ArrayList<SNAVerifiedUser>
)
