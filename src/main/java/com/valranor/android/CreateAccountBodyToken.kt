/*
 * Subclassing TypeToken captures CreateAccountBody as a concrete Gson reflective type.
 */
package com.valranor.android

import com.google.gson.reflect.TypeToken
import com.valranor.android.core.account.model.CreateAccountBody

class CreateAccountBodyToken : TypeToken<CreateAccountBody>()
