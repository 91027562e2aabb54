/*
 * Suspends while the view model loads the product for the given key.
 */
package app.callbacks

import app.barista.ProductDetailsViewModel as ProductStore

class SaveKeyLambda(val store: ProductStore, val key: String) {

    suspend operator fun invoke() {
        store.loadProduct(key)
    }
}
