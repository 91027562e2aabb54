/*
 * Gson type token for a Map with String keys and String values.
 */
package com.valranor.android.shared.payment.data.adyenservice.mapper

import com.google.gson.reflect.TypeToken

internal class DetailsMapType : TypeToken<Map<String, String>>()
