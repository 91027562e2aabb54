/*
 * Passes a CreateAccountPayload.Default between navigation destinations as JSON made by
 * kotlinx.serialization. put and get keep that JSON as a plain Bundle string, while
 * serializeAsValue and parseValue carry it in a route, adding and stripping URI encoding. Reads
 * always go through the nullable serializer, so a JSON null written by either path comes back as
 * null.
 */
package app.navigation.args

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class CreateAccountPayloadNavType(isNullableAllowed: Boolean) :
    NavType<Any?>(isNullableAllowed) {

    override fun get(
        bundle: Bundle,
        key: String
    ): Any? {
        // A key with no string stored returns null without any decoding.
        val value = bundle.getString(key) ?: return null
        return Json.decodeFromString(CreateAccountPayload.Default.serializer().nullable, value)
    }

    override fun parseValue(value: String): Any? =
        Json.decodeFromString(CreateAccountPayload.Default.serializer().nullable, Uri.decode(value))

    override fun put(
        bundle: Bundle,
        key: String,
        value: Any?
    ) {
        bundle.putString(
            key,
            Json.encodeToString(
                CreateAccountPayload.Default.serializer().nullable,
                (value as CreateAccountPayload.Default?)
            )
        )
    }

    /**
     * A null value gives the JSON null literal, which parseValue decodes back to null.
     */
    override fun serializeAsValue(value: Any?): String {
        if (value == null) return Uri.encode(Json.encodeToString(CreateAccountPayload.Default.serializer().nullable, null))
        return Uri.encode(Json.encodeToString(CreateAccountPayload.Default.serializer(), (value as CreateAccountPayload.Default)))
    }
}
