package stubs.backend

/** The shops of the bags the back-end stand-in holds, oldest first. */
fun backendBagShops(): List<String> = BackendStub.store().bags.values.map { it.shopId }
