package account.profile

import auth.AuthRepository

/** Holds the auth repository for the use cases that read its token claims (SignInUseCase). */
class PaymentResultModule(val authRepository: AuthRepository)
