package auth

import com.auth0.android.result.Credentials

/*
 * The states CredentialsFetcher reads the stored credentials into (subclasses of EmptyBase);
 * AuthRepository maps them to its LoginResult values.
 */

/** Stored credentials were read; null when the storage answered without any. */
class CredentialsResult(val credentials: Credentials?) : EmptyBase()

/** Nothing stored: a sign-in is required. */
object PresetCurrentStatus : EmptyBase()

/** Stored credentials that can no longer be used or renewed: the session is invalid. */
object EmitConnectionState : EmptyBase()

/** The storage could not be read. */
object OrderHistoryItem2 : EmptyBase()

/**
 * Only CredentialsResult carries credentials. Every other state, and a result holding null, gives
 * null.
 */
fun EmptyBase.asCredentials(): Credentials? = (this as? CredentialsResult)?.credentials
