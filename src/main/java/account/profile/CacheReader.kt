package account.profile

import app.account.AccountRepository

/** Reads the account's cached session values through [accountRepository]. */
class CacheReader(val accountRepository: AccountRepository)
