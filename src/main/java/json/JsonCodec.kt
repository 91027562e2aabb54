package json

/** The app's JSON codec is kotlinx.serialization's Json. */
typealias JsonCodec = kotlinx.serialization.json.Json
