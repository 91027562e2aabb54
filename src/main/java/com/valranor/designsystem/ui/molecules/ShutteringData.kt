/*
 * Common shape of shuttering variants: icon, title and body are resource ids; the dynamic fields
 * are plain text.
 */
package com.valranor.designsystem.ui.molecules

import androidx.annotation.Keep

@Keep
abstract class ShutteringData {
    abstract val iconRes: Int
    abstract val title: Int
    abstract val body: Int
    abstract val dynamicContentTitle: String
    abstract val dynamicContentBody: String
}
