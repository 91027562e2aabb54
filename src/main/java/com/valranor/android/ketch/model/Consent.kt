package com.valranor.android.ketch.model

import androidx.annotation.Keep
import nh.b_2

/**
 * Field names come from the b_2 annotations, so renaming a property keeps its serialized key.
 */
@Keep
data class Consent(
    @b_2("purposes")
    var purposes: Purposes,
    @b_2("vendors")
    var vendors: List<String>?
)
