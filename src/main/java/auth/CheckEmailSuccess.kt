package auth

/** The page CheckEmailUseCase opened answered without an error (the network check passed). */
object CheckEmailSuccess
