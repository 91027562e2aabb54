/*
 * Lets typed navigation routes carry domain objects. The map ties each nullable argument type to a
 * NavType that writes the object as URI-encoded JSON text and reads it back, with the literal
 * "null" standing for an absent value. put and get keep that same text in a Bundle string, so both
 * directions go through serializeAsValue and parseValue.
 */
package navtype

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The navigation types of the destinations' non-primitive arguments (a destination to pop up to, a
 * card, a tax region, a sign-in or sign-up body): each travels in the route as JSON.
 */
val destinationTypeMap: Map<KType, NavType<*>> = mapOf(
    typeOf<NavigatorDestination?>() to jsonNavType<NavigatorDestination>(),
    typeOf<CardObj?>() to jsonNavType<CardObj>(),
    typeOf<TaxRegion?>() to jsonNavType<TaxRegion>(),
    typeOf<CreateAccountPayload.Default?>() to jsonNavType<CreateAccountPayload.Default>(),
    typeOf<SignInBodyPayload.SignIn?>() to jsonNavType<SignInBodyPayload.SignIn>(),
)

/**
 * The reified T picks the kotlinx serializer at the call site; serializer<T>() throws at runtime
 * if T has no serializer.
 */
private inline fun <reified T : Any> jsonNavType(): NavType<T?> = JsonNavType(serializer<T>())

private class JsonNavType<T : Any>(private val serializer: KSerializer<T>) : NavType<T?>(isNullableAllowed = true) {
    override fun put(bundle: Bundle, key: String, value: T?) = bundle.putString(key, value?.let { serializeAsValue(it) })

    override fun get(bundle: Bundle, key: String): T? = bundle.getString(key)?.let { parseValue(it) }

    // Undoes the percent-escapes before parsing, so "%7B%7D" becomes "{}" and is then decoded by
    // the type's serializer; malformed JSON throws from Json.
    override fun parseValue(value: String): T? = if (value == "null") null else Json.decodeFromString(serializer, Uri.decode(value))

    // URI-encoding keeps the JSON's braces, quotes and slashes from breaking the route string they
    // are placed in.
    override fun serializeAsValue(value: T?): String = value?.let { Uri.encode(Json.encodeToString(serializer, it)) } ?: "null"
}
