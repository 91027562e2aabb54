package app.marketconfig

import app.market.MarketConfigRepository
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

/** The market's configuration: loaded through [repository], and the last one loaded kept at hand. */
class MarketConfigProvider(private val repository: MarketConfigRepository) {
    private var current: MarketConfiguration? = null

    /**
     * Every load replaces current, null included, so a null result also clears the configuration
     * loaded before.
     */
    suspend fun getConfiguration(): MarketConfiguration? = repository.fetchConfiguration().also { current = it }

    /** The configuration last loaded, or null before the first load. */
    fun currentConfiguration(): MarketConfiguration? = current
}
