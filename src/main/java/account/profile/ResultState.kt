package account.profile

/** Outcome of reading the stored profile: [ProfileSuccess] or [FailureState]. */
sealed class ResultState

/** No profile could be read. */
class FailureState : ResultState()
