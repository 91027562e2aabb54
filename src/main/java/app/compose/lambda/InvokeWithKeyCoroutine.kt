package app.compose.lambda

import orderagain.OrderAgainViewModel

/**
 * The key is forwarded as is to startOrderAgain.
 */
internal class InvokeWithKeyCoroutine(private val presenter: OrderAgainViewModel, private val key: String) {
    suspend operator fun invoke() {
        presenter.startOrderAgain(key)
    }
}
