package stubs.backend

/** Gives the back end's home card [cardId] the page [pageId] of the content seed as its detail page. */
fun setHomeCardPage(cardId: String, pageId: String) {
    val content = BackendStub.store().content
    val page = content.getAsJsonObject("pages").get(pageId).deepCopy()
    content.getAsJsonArray("homeCards").map { it.asJsonObject }.first { it.get("id").asString == cardId }.add("detailPage", page)
}

/** Gives the content seed's call to action [ctaId] the action [action]. */
fun setCallToAction(ctaId: String, action: String) {
    val cta = BackendStub.store().content.getAsJsonArray("entries").map { it.asJsonObject }.first { it.get("id").asString == ctaId }
    cta.getAsJsonObject("fields").addProperty("action", action)
}

/** Gives the content seed's entry [entryId] the text [value] in its field [field]. */
fun setEntryField(entryId: String, field: String, value: String) {
    BackendStub.store().content.getAsJsonArray("entries").map { it.asJsonObject }.first { it.get("id").asString == entryId }
        .getAsJsonObject("fields").addProperty(field, value)
}
