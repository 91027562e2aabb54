/*
 * Keeps session values in plain fields so nothing outlives the instance, meeting the DiskCache
 * contract without storage. Market locale is held in a MutableStateFlow and exposed read-only, so
 * collectors get the current value and later changes; every other value is a plain getter and
 * setter pair. Unset times are -1 and unset ids are empty strings.
 */
package app.sync3

import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import session.DiskCache

class MemorySessionStore : DiskCache {
    private var market: Market = Market.UNKNOWN
    /**
     * Starts at null, so collectors see no locale until setMarketLocale runs; as a StateFlow it
     * keeps only the latest value and does not re-emit a value equal to the current one.
     */
    private val marketLocaleFlow = MutableStateFlow<String?>(null)
    /**
     * Starts as an empty string rather than null, and clear never resets it.
     */
    private var anonymousId: String? = ""
    /**
     * -1 marks no recorded time, the same value PrefsSessionStore returns when its key is absent.
     */
    private var sessionStartTime: Long = -1L
    private var lastRefreshTime: Long = -1L
    /**
     * Null means consent was never recorded; the setter takes only a non-null value, so only clear
     * brings it back to null.
     */
    private var performanceConsent: Boolean? = null
    private var pretId: String = ""
    private var publicPretId: String = ""

    override fun getMarket(): Market = market
    override fun setMarket(market: Market) {
        this.market = market
    }
    override val marketLocale: kotlinx.coroutines.flow.Flow<String?>
        get() = marketLocaleFlow.asStateFlow()
    override fun setMarketLocale(locale: String) {
        marketLocaleFlow.value = locale
    }
    override fun getAnonymousId(): String? = anonymousId
    override fun setAnonymousId(anonymousId: String?) {
        this.anonymousId = anonymousId
    }
    override fun getSessionStartTime(): Long = sessionStartTime
    override fun setSessionStartTime(time: Long) {
        sessionStartTime = time
    }
    override fun getLastRefreshTime(): Long = lastRefreshTime
    override fun setLastRefreshTime(time: Long) {
        lastRefreshTime = time
    }
    override fun getPerformanceConsent(): Boolean? = performanceConsent
    override fun setPerformanceConsent(consent: Boolean) {
        performanceConsent = consent
    }
    override fun getPretId(): String = pretId
    override fun setPretId(id: String) {
        pretId = id
    }
    override fun getPublicPretId(): String = publicPretId
    override fun setPublicPretId(id: String) {
        publicPretId = id
    }
    // The anonymous id survives a clear.
    override fun clear() {
        market = Market.UNKNOWN
        // Current collectors of marketLocale receive this null.
        marketLocaleFlow.value = null
        performanceConsent = null
        sessionStartTime = -1L
        lastRefreshTime = -1L
        pretId = ""
        publicPretId = ""
    }
}
