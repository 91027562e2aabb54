/*
 * Maps an AnalyticEntry to its id as a decimal string.
 */
package analytics3

object AnalyticEntryIdFunction : (AnalyticEntry) -> String {
    override fun invoke(entry: AnalyticEntry): String = entry.id.toString()
}
