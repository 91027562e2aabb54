/*
 * Koin definition function whose result is picked by the integer t. A t of 0 builds a FlagSyncer
 * from repositories, a mapper, an analytics provider and a lazily used Factory, and any other
 * value builds a FeatureFlagMapper from a JSON codec and analytics provider. Every dependency is
 * fetched from the passed scope with no qualifier or parameters.
 */
package app.di11

import analytics.AnalyticsProvider
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.AuthRepository
import app.flow.ClientRepository
import json.JsonCodec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import providers.Factory
import sync.FlagSyncer

class DefinitionFunction(val t: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(singleInstanceFactory: Scope, parametersHolder: ParametersHolder): Any {
        // Any t other than 0, negative values included, falls to the FeatureFlagMapper branch.
        when (this.t) {
            0 -> {
                val authRepository = singleInstanceFactory.get<AuthRepository>(AuthRepository::class, null, null)
                val clientRepository = singleInstanceFactory.get<ClientRepository>(ClientRepository::class, null, null)
                // Factory(scope, 10) is created here but only invoked when the lazy value is first
                // read; the client repository goes first even though it is fetched second.
                return FlagSyncer(clientRepository, authRepository, lazy(Factory(singleInstanceFactory, 10)), singleInstanceFactory.get<FeatureFlagMapper>(FeatureFlagMapper::class, null, null), singleInstanceFactory.get<AnalyticsProvider>(AnalyticsProvider::class, null, null))
            }
            else ->
                return FeatureFlagMapper(singleInstanceFactory.get<JsonCodec>(JsonCodec::class, null, null), singleInstanceFactory.get<AnalyticsProvider>(AnalyticsProvider::class, null, null))
        }
    }
}
