/*
 * Looks up PageCtaAction entries by their action string and supplies the enum's serializer.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.PageCtaAction
import kotlinx.serialization.KSerializer

object PageCtaActionCompanion {
    @JvmStatic
    fun fromAction(action: String?): PageCtaAction? = PageCtaAction.entries.find { it.action == action }

    fun serializer(): KSerializer<PageCtaAction> = PageCtaAction.serializer()
}
