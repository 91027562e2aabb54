/*
 * Builds the sealed-class serializer for CreateAccountPayload. It pairs each of the three
 * subclasses with its own serializer, so encoding picks one by the value's class and decoding
 * picks one by the serial name.
 */
package com.valranor.android.shared.api.domain.account.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Each call to serializer() builds a new instance. The class and serializer arrays are matched by
 * position, so a new subclass must be added to both in the same order.
 */
object CreateAccountPayloadSerializer {
    // Polymorphic serializer over the known CreateAccountPayload subclasses.
    @OptIn(InternalSerializationApi::class)
    fun serializer(): KSerializer<CreateAccountPayload> = SealedClassSerializer(
        "com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload",
        CreateAccountPayload::class,
        arrayOf(
            CreateAccountPayload.Default::class,
            CreateAccountPayload.WithOtp::class,
            CreateAccountPayload.WithSnaVerify::class
        ),
        arrayOf<KSerializer<out CreateAccountPayload>>(
            CreateAccountPayloadDefaultSerializer,
            CreateAccountPayload.WithOtp.serializer(),
            CreateAccountPayload.WithSnaVerify.serializer()
        )
    )
}
