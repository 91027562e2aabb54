/*
 * Suspend function object that saves the given text under the owner's market locale key. It edits
 * the market DataStore from ApiClientProvider, using a KeyWriteLambda as the edit block.
 */
package app.sync3

import androidx.datastore.preferences.core.edit
import app.storage.ApiClientProvider
import kotlinx.coroutines.CoroutineScope

internal class KeySaveLambda(private val owner: PrefsSessionStore, private val text: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val text = this.text
        val flow = ApiClientProvider.marketDataStore(owner.context)
        val lamda = KeyWriteLambda(owner, text)

        flow.edit(lamda)
    }
}
