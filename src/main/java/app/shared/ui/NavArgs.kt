@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shared.ui

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.serialization.decodeArguments
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

/** Reads a type-safe destination back from a back stack entry, for callers that hold its class. */
object NavArgs {

    /** The destination [route] decoded from the entry's arguments, as navigation's toRoute does. */
    @JvmStatic
    @OptIn(InternalSerializationApi::class)
    fun <T : Any> toRoute(entry: NavBackStackEntry, route: KClass<T>): T {
        // With no arguments the decode reads an empty bundle, and a route with required fields
        // then fails.
        val bundle = entry.arguments ?: Bundle()
        // The navigation type of each argument name, which the decoder needs to read each bundle
        // value.
        val typeMap = entry.destination.arguments.mapValues { it.value.type }
        // decodeArguments is internal to navigation and is reached through the suppressions at the
        // top of the file.
        return route.serializer().decodeArguments(bundle, typeMap)
    }
}
