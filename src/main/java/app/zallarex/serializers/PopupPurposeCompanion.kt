/*
 * Looks up PopupPurpose entries by their purpose string and supplies the enum's serializer.
 */
package app.zallarex.serializers

import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import kotlinx.serialization.KSerializer

object PopupPurposeCompanion {
    @JvmStatic
    fun fromPurpose(purpose: String?): PopupPurpose? = PopupPurpose.entries.find { it.purpose == purpose }

    fun serializer(): KSerializer<PopupPurpose> = PopupPurpose.serializer()
}
