package market

import app.market.MarketConfigRepository
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

/** The market configuration the reactivation screen prices and reports with. */
class MarketConfigProvider(private val repository: MarketConfigRepository) {
    /**
     * This may return null, so callers must handle a missing configuration. Each call asks the
     * repository again; nothing is kept here.
     */
    suspend fun getMarketConfiguration(): MarketConfiguration? = repository.fetchConfiguration()
}
