package stubs.backend

/** Gives the back end's home card [cardId] the page [pageId] of the content seed as its detail page. */
fun setHomeCardPage(cardId: String, pageId: String) {
    val content = BackendStub.store().content
    val page = content.getAsJsonObject("pages").get(pageId).deepCopy()
    content.getAsJsonArray("homeCards").map { it.asJsonObject }.first { it.get("id").asString == cardId }.add("detailPage", page)
}
