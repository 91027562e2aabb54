/*
 * Turns a JSON array string, or an already decoded list, into domain feature flag items.
 * parseFeatureFlags decodes the text with the injected Json and passes the result to
 * toFeatureFlags. toFeatureFlags keeps only entries whose id matches a known FeatureFlag's
 * flagName, and pairs that flag with the entry's enabled state.
 */
package app.featureflag.mapping

import analytics.AnalyticsProvider
import com.valranor.android.shared.featureflag.data.model.ApiFeatureFlagItem
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class FeatureFlagMapper(
    private val json: Json,
    analyticsProvider: AnalyticsProvider,
) {

    /**
     * A null string returns an empty list and never reaches the decoder.
     */
    fun parseFeatureFlags(string: String?): List<FeatureFlagItem> =
        if (string == null) {
            emptyList()
        } else {
            // Malformed input yields no flags
            val deserializedItems = try {
                json.decodeFromString(ListSerializer(ApiFeatureFlagItem.serializer()), string)
            } catch (exception: SerializationException) {
                emptyList()
            }

            toFeatureFlags(deserializedItems)
        }

    /**
     * Output keeps input order. An entry whose id matches no FeatureFlag flagName, such as
     * "unknown_flag", is dropped. Two entries with the same id give two items.
     */
    fun toFeatureFlags(deserializedItems: List<ApiFeatureFlagItem>): List<FeatureFlagItem> =
            deserializedItems
                .mapNotNull { item ->
                    item.id
                        .let { flagName ->
                            FeatureFlag.entries.firstOrNull {
                                // firstOrNull searches in declaration order, so if two flags share
                                // a flagName the first one declared is used.
                                it.flagName == flagName
                            }
                        }.let { flag ->
                            flag
                                ?.let {
                                    FeatureFlagItem(
                                        id = flag,
                                        isEnabled = item.isEnabled,
                                    )
                                }
                        }
                }
}
