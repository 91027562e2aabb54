/*
 * Names three coffee caffeine options; @Keep shields them from shrinking.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
enum class CoffeeTypeDto {
    CAFFEINATED,
    DECAF,
    HALF_CAF
}
