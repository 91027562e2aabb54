package com.valranor.android

import com.google.gson.reflect.TypeToken
import com.valranor.android.core.account.model.market.CardObj

/**
 * Anonymous-style subclass so Gson can resolve CardObj from the generic superclass at runtime.
 */
class CardObjTypeToken : TypeToken<CardObj>()
