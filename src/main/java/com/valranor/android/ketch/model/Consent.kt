package com.valranor.android.ketch.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Field names come from the SerializedName annotations, so renaming a property keeps its serialized key.
 */
@Keep
data class Consent(
    @SerializedName("purposes")
    var purposes: Purposes,
    @SerializedName("vendors")
    var vendors: List<String>?
)
