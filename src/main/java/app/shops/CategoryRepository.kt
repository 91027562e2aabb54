package app.shops

/**
 * The shop state the product screens read (app/di5/ServiceDefinition 19 builds it over the shop
 * cache): `api` answers whether the busy-shop message is on.
 */
class CategoryRepository(val api: BusyFlag)
