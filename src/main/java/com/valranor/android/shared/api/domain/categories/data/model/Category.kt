/*
 * Models a menu category tree, since each category nests its own subcategories.
 */
package com.valranor.android.shared.api.domain.categories.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * busyMode and custom have defaults, so the JSON may omit them.
 */
@Serializable
@Keep
data class Category(
    val id: String,
    val name: String,
    val image: CategoryImage?,
    val subcategories: List<Category>,
    val busyMode: Boolean = false,
    val custom: CategoryCustom? = null,
)
