/*
 * The subclass keeps the generic List<CategoryId> type available to Gson at runtime.
 */
package com.valranor.android.navigation

import com.google.gson.reflect.TypeToken
import sj.CategoryId

class CategoryIdsTypeToken : TypeToken<List<CategoryId>>()
