/*
 * Carries a section id and an optional sub-heading, and can be passed through Android bundles or
 * serialized under a fixed serial name.
 */
package app.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.valranor.android.shared.navigation.domain.model.CategorySection")
data class CategorySection(
    val id: String,
    val subHeading: String? = null,
) : Parcelable
