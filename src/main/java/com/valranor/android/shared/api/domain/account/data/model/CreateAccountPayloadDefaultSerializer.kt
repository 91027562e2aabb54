/*
 * Named object that delegates every KSerializer call to Default's generated serializer.
 */
package com.valranor.android.shared.api.domain.account.data.model

import kotlinx.serialization.KSerializer

object CreateAccountPayloadDefaultSerializer : KSerializer<CreateAccountPayload.Default> by 
CreateAccountPayload.Default.serializer()
