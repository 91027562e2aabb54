/*
 * Wraps a list of preference strings so it can be serialized or passed as a Parcelable.
 */
package com.valranor.android.shared.core.account.model.market

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@Keep
data class UsersMarketingPreference(val usersMarketingPreference: List<String>) : Parcelable
