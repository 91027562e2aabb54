/*
 * Serializable optional email and phone; missing keys decode as null, the flag as false.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SNAVerifiedUser(
        val email : String? = null,
        val phoneNumber : String? = null,
        val isSNAVerified : Boolean = false
)
