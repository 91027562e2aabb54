package stubs.backend

/** The shops of the bags the back-end stand-in holds, oldest first. */
fun backendBagShops(): List<String> = BackendStub.store().bags.values.map { it.shopId }

/** How many items the back-end stand-in's bag [bagId] holds. */
fun backendBagQuantity(bagId: String): Int = BackendStub.store().bags.getValue(bagId).lines.sumOf { it.quantity }

/** The products and quantities of the back-end stand-in's bags' lines, oldest first. */
fun backendBagLines(): List<Pair<String, Int>> = BackendStub.store().bags.values.flatMap { bag -> bag.lines.map { it.sku to it.quantity } }
