/*
 * Holds three nullable OS fields; toString labels them "Os".
 */
package app.common

data class OsInfo(
    val build: String?,
    val name: String?,
    val version: String?
) {
    override fun toString(): String = "Os(build=$build, name=$name, version=$version)"
}
