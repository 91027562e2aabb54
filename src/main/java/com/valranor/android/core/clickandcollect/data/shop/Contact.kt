/*
 * Carries one phone string, used by ShopDto's optional contact field.
 */
package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

@Keep
data class Contact(
    val phone: String = ""
)
