package stubs.backend

/** The shops of the bags the back-end stand-in holds, oldest first. */
fun backendBagShops(): List<String> = BackendStub.store().bags.values.map { it.shopId }

/** The products and quantities of the back-end stand-in's bags' lines, oldest first. */
fun backendBagLines(): List<Pair<String, Int>> = BackendStub.store().bags.values.flatMap { bag -> bag.lines.map { it.sku to it.quantity } }

/** The newest bag the back-end stand-in holds: its collection start, item count and lines (sku to its extras' sku and quantity). */
fun backendNewestBag(): Triple<String?, Int, Map<String, Set<Pair<String, Int>>>> = BackendStub.store().bags.values.last().let { bag ->
    Triple(bag.pickupStart, bag.lines.sumOf { it.quantity }, bag.lines.associate { line -> line.sku to line.subLines.map { it.sku to it.quantity }.toSet() })
}
