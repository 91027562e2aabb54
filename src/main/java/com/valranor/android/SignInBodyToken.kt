/*
 * Subclassing TypeToken captures SignInBody as a concrete Gson reflective type.
 */
package com.valranor.android

import com.google.gson.reflect.TypeToken
import com.valranor.android.core.account.model.SignInBody

class SignInBodyToken : TypeToken<SignInBody>()
