package auth

/**
 * The sign-in store the definition factories build with no arguments (app/di12/DefinitionFactory
 * kind 7) and hand to the QR token factory (app/di7/ModuleDefinition kind 0); nothing in the tree
 * calls a member of it.
 */
class AuthStore
