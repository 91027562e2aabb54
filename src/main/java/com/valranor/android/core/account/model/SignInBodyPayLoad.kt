/*
 * Sealed parent requiring email, password and timestamp, so subtype checks with when can be
 * exhaustive.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
sealed class SignInBodyPayLoad {
    abstract val email : String
    abstract val password : String
    abstract val timestamp : Long
}
