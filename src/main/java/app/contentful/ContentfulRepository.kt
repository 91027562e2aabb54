package app.contentful

import app.contentful.mapper.EntryMapper
import com.contentful.java.cda.CDAClient
import java.util.Locale

/**
 * The content service (Contentful's delivery API) as the fetch services use it: the client, the
 * mapper for its entries, and the locale the home cards are asked in.
 */
class ContentfulRepository internal constructor(
    val client: CDAClient,
    internal val mapper: EntryMapper,
    val locale: Locale = Locale.getDefault(),
) {
    companion object {
        /** The content service's base URL: the valranor.content.baseUrl setting, else Contentful's CDA. */
        fun endpoint(): String = System.getProperty("valranor.content.baseUrl", "https://cdn.contentful.com/")

        /**
         * Each call builds a new client and reads the endpoint at that moment. If the property
         * changes afterwards, a new client is needed to pick it up.
         */
        fun createClient(): CDAClient = CDAClient.builder()
            .setSpace("SPACE_ID")
            .setToken("ACCESS_TOKEN")
            .setEndpoint(endpoint())
            .build()
    }
}
