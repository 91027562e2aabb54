/*
 * Turns a string resource id into text through the held view model's getString; both mode branches
 * make the same call, so mode never changes the result.
 */
package account.deletion

import app.home3.HomeViewModel
import app.translations.StringResource

class StringIdResolverLambda(val resolver: HomeViewModel, val mode: Int) : Function1<StringResource, String> {

    override operator fun invoke(id: StringResource): String {
        when (this.mode) {
            0 -> {
                return this.resolver.getString(id)
            }

            else -> return this.resolver.getString(id)
        }
    }
}
