/*
 * Abstract base that declares the fields every account-creation body must supply;
 * CreateAccountBodywithSNAVerify overrides all of them.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
abstract class CreateAccountPayLoad {
    abstract val name: String
    abstract val lastName: String
    abstract val email: String
    abstract val password: String
    abstract val phoneNumber: String
    abstract val marketLocale: String
    abstract val emailOptIn: Boolean
    abstract val smsOptIn: Boolean
    abstract val channel: String
    abstract val timestamp: Long
}
