package app.payment5

import app.bag4.SessionRefresher

/** After an authorised payment the session's bag is paid for: it is dropped from the session. */
class PaymentSuccessHandler(private val sessionRefresher: SessionRefresher) {

    suspend fun onPaymentSuccess() {
        // Refreshing the session is what drops the paid bag from it.
        sessionRefresher.refreshSession()
    }
}
