/*
 * Models a recursive category tree; each node nests subcategories, busyMode defaults to false and
 * custom to null.
 */
package com.valranor.android.core.clickandcollect.data

import androidx.annotation.Keep

@Keep
data class Category(
    val id: String,
    val name: String,
    val image: CategoryImage,
    val subcategories: List<Category>,
    val busyMode: Boolean = false,
    val custom: Custom? = null
)
