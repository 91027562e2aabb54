/*
 * Immutable record of one analytics entry and its optional metadata.
 */
package analytics3

data class AnalyticEntry(
    val id: Long,
    val type: String?,
    val content: String,
    val state: Int,
    val metaData: String?,
    val processId: String?,
    val version: String?
)
