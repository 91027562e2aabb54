/*
 * Sign-in variant defaulting channel to "sna" and snaVerify to true; unlike SignInBody, not
 * Parcelable.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
data class SignInBodySNAVerify(
        override val email : String,
        override val password : String,
        val channel : String = "sna",
        val snaVerify : Boolean = true,
        override val timestamp : Long
) : SignInBodyPayLoad()
