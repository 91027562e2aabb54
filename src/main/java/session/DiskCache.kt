/*
 * Declares a getter and setter pair for each session value, plus clear. Only the market locale is
 * exposed as a Flow that observers can collect; every other value is read on demand. The anonymous
 * id and performance consent getters may return null, unlike the rest.
 */
package session

import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.flow.Flow

/** The session values a store keeps: market, locale, ids, times and consent. */
interface DiskCache {
    fun getMarket(): Market
    fun setMarket(market: Market)
    val marketLocale: Flow<String?>
    fun setMarketLocale(locale: String)
    fun getAnonymousId(): String?
    fun setAnonymousId(anonymousId: String?)
    fun getSessionStartTime(): Long
    fun setSessionStartTime(time: Long)
    fun getLastRefreshTime(): Long
    fun setLastRefreshTime(time: Long)
    fun getPerformanceConsent(): Boolean?
    fun setPerformanceConsent(consent: Boolean)
    fun getPretId(): String
    fun setPretId(id: String)
    fun getPublicPretId(): String
    fun setPublicPretId(id: String)
    fun clear()
}
