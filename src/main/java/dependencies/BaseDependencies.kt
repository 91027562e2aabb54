package dependencies

import app.market.MarketConfigRepository
import app.model.PrimaryHolder

/**
 * What the subscription analytics read the pretID user property from (app/di12/DefinitionFactory
 * kind 3): [privacy]'s locale source holds the performance consent and the anonymous id.
 */
class BaseDependencies(val privacy: PrimaryHolder, val markets: MarketConfigRepository) {

    /** The pretID property: the anonymous id, or an empty id without the consent. */
    fun pretId(): Map<String, Any?> {
        val source = privacy.source
        // Without the consent the key is still sent, with an empty value. getOrCreateId only runs
        // with the consent, so no id is created otherwise.
        return mapOf("pretID" to if (source.resolveFlag()) source.getOrCreateId() else "")
    }
}
