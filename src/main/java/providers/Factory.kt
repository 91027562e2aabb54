package providers

import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import org.koin.core.scope.Scope

/**
 * The lazy lookup DefinitionFunction hands FlagSyncer: it asks the scope for the definition with
 * the given id on first use. Id 10, the only one the tree uses, is the feature flag API.
 */
class Factory(private val scope: Scope, val id: Int) : () -> FeatureFlagApi {
    /**
     * This resolves FeatureFlagApi by type alone, with no qualifier or parameters, and does so on
     * every invoke.
     */
    override fun invoke(): FeatureFlagApi = scope.get(FeatureFlagApi::class, null, null)
}
