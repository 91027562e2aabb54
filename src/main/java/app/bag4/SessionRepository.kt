package app.bag4

import app.categories.CategoryRepository

/**
 * The category repository as the menu and bag view models reach it (app/wallet/ui/SwitchingLambda2
 * kind 24 builds it from CategoryRepository): `api` is the repository itself.
 */
class SessionRepository(val api: CategoryRepository)
