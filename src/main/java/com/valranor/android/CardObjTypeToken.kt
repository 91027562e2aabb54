/*
 * Subclassing TypeToken captures CardObj as a concrete Gson reflective type.
 */
package com.valranor.android

import com.google.gson.reflect.TypeToken
import com.valranor.android.shared.api.domain.home.data.model.CardObj

class CardObjTypeToken : TypeToken<CardObj>()
