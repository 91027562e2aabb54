/*
 * Pairs a local and a remote DetailPageDataSource as a read-through cache. Writes and clears go to
 * local and then remote. Reads try local first and fall back to remote, copying a non-empty remote
 * result into local.
 */
package app.serial.detail

import datasource.DetailPageDataSource
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard

class DetailPageLoader constructor(
    private val localSource: DetailPageDataSource,
    private val remoteSource: DetailPageDataSource
) {

    suspend fun loadItems(items: List<NativeHomeCard>) {
        localSource.saveHomeCards(items)
        remoteSource.saveHomeCards(items)
    }

    suspend fun savePage(page: NativeDetailPage) {
        localSource.savePage(page)
        remoteSource.savePage(page)
    }

    suspend fun refreshAll() {
        localSource.clearAll()
        remoteSource.clearAll()
    }

    suspend fun fetchItems(): List<NativeHomeCard> {
        val local = localSource.loadHomeCards()
        // An empty local list counts as a miss, so an empty cache always leads to a remote load.
        if (local.isNotEmpty()) return local

        val remote = remoteSource.loadHomeCards()
        if (remote.isNotEmpty()) {
            // An empty remote list is returned as is without being written locally.
            localSource.saveHomeCards(remote)
        }
        return remote

    }

    suspend fun getPage(pageKey: String): NativeDetailPage? {
        val localDetailPage = localSource.getPage(pageKey)
        if (localDetailPage != null) {
            return localDetailPage
        }
        val remotePage = remoteSource.getPage(pageKey)
        // A null remote page is returned without touching local storage.
        if (remotePage != null) {
            localSource.savePage(remotePage)
        }
        return remotePage
    }
}
