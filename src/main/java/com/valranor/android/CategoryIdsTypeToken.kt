/*
 * The subclass keeps List<CategoryId>'s element type, which erasure otherwise loses.
 */
package com.valranor.android

import com.google.gson.reflect.TypeToken
import sj.CategoryId

class CategoryIdsTypeToken : TypeToken<List<CategoryId>>()
