package datasource

import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard

/**
 * A store of the home cards and detail pages fetched from the content service (in memory or on
 * disk).
 */
interface DetailPageDataSource {
    suspend fun loadHomeCards(): List<NativeHomeCard>

    /**
     * Null when no page with pageId is held.
     */
    suspend fun getPage(pageId: String): NativeDetailPage?

    suspend fun saveHomeCards(cards: List<NativeHomeCard>)

    suspend fun savePage(page: NativeDetailPage)

    /**
     * Drops both the home cards and the saved pages.
     */
    suspend fun clearAll()
}
