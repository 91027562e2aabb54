/*
 * Builds a polymorphic serializer for the sealed SignInBodyPayload that dispatches among four
 * subclass serializers.
 */
package com.valranor.android.shared.api.domain.account.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object SignInBodyPayloadSerializerHolder {
  /**
   * The class array and the serializer array pair up by position, from SignIn with
   * SignInSerializer to WithOtp with SignInWithOtpSerializer.
   */
  fun serializer(): KSerializer<SignInBodyPayload> {
    return SealedClassSerializer(
      "com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload",
      SignInBodyPayload::class,
      arrayOf(
        SignInBodyPayload.SignIn::class,
        SignInBodyPayload.SignUp::class,
        SignInBodyPayload.SnaVerify::class,
        SignInBodyPayload.WithOtp::class
      ),
      arrayOf(
        SignInSerializer,
        SignUpSerializer,
        SnaVerifySerializer,
        SignInWithOtpSerializer
      ),
      arrayOf()
    )
  }
}
