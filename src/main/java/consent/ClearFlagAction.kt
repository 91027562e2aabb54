/*
 * Sets the launcher's showing flag to false for any kind, so createWebView can create a new
 * experience again.
 */
package consent

class ClearFlagAction(
    private val owner: ExperienceLauncher,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> owner.showing = false
            else -> owner.showing = false
        }
    }
}
