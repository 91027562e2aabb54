package app.serial

import kotlinx.serialization.SerializationException

/**
 * Thrown by the generated serializers for a field index they don't know; kotlinx.serialization's
 * own class of this name is internal to the library.
 */
class UnknownFieldException(index: Int) : SerializationException("An unknown field for index $index")
