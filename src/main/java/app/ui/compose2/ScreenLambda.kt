/*
 * Implements one two-argument function object holding a modifier, a Boolean and three untyped
 * values whose types depend on which public constructor built it. Each constructor fixes arity,
 * and invoke casts p3, p4 and p5 to the types that constructor accepted. Branches 0, 1 and 3
 * forward everything to a single composable with a flag from Z.b_2.t(1). Branch 2 lays out the
 * delete-account screen inline: a top bar, then loading, completed or form content chosen from p2
 * and state.isDone.
 */
package app.ui.compose2

import account.deletion.AccountSubscriptionLambda
import account.deletion.DeleteAccountScreenKt

import com.launchdarkly.sdk.android.O_2
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

import app.subscription9.ComponentsKt
import app.viewstate.DeleteAccountViewState
import icons.AppIcons
import nodes.HashHelper
import app.home3.NavigationViewModel
import app.wallet.ui.WalletScreensKt

/**
 * The constructor is private so that arity always matches the slot types; a mismatch would surface
 * as ClassCastException inside invoke.
 */
class ScreenLambda private constructor(@JvmField val arity: Int, @JvmField val p1: l0.p_2?, @JvmField val p2: Boolean, @JvmField val p3: Any?, @JvmField val p4: Any?, @JvmField val p5: Any?) : (Any?, Any?) -> Any {
    /**
     * The trailing nav Int is dropped here and in the constructors that select 1 and 3.
     */
    constructor(modifier: l0.p_2?, first: CreateAccountPayload.Default, second: SignInBodyPayload.SignIn, third: String, enabled: Boolean, nav: Int) : this(0, modifier, enabled, first, second, third)

    /**
     * This constructor selects 3, which invoke handles in its else branch. Because only these four
     * constructors exist, arity is always 0, 1, 2 or 3.
     */
    constructor(modifier: l0.p_2?, third: String, enabled: Boolean, first: () -> Unit, second: (Any?) -> Unit, nav: Int) : this(3, modifier, enabled, first, second, third)

    constructor(modifier: l0.p_2?, first: x2.A_2, second: DeleteAccountViewState, third: NavigationViewModel, enabled: Boolean) : this(2, modifier, enabled, first, second, third)

    constructor(modifier: l0.p_2?, first: x2.A_2, enabled: Boolean, second: CardObj, third: NavigatorDestination, nav: Int) : this(1, modifier, enabled, first, second, third)

    override fun invoke(p0: Any?, p1: Any?): Any {
        when (arity) {
            0 -> {
                val modifier = p3 as CreateAccountPayload.Default
                val state = p4 as SignInBodyPayload.SignIn
                val type = p5 as String
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                // this.p1 refers to the modifier field, while the bare p1 in this scope is the Int
                // parameter of invoke.
                AccountScreens.showCreateAccount(this.p1, modifier, state, type, p2, c, flag)
                return Unit
            }
            1 -> {
                val navController = p3 as x2.A_2
                val card = p4 as CardObj
                val destination = p5 as NavigatorDestination
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                O_2.f(this.p1, navController, p2, card, destination, c, flag)
                return Unit
            }
            2 -> {
                val navController = p3 as x2.A_2
                val state = p4 as DeleteAccountViewState
                val vm = p5 as NavigationViewModel
                val c = p0 as Z.p_2
                val flag = p1 as Int
                // This is the same c.O mask test as ContentLambda3's inline branches; when it
                // fails, c.R() runs and none of the screen is emitted.
                if (c.O(flag and 1, (flag and 3) != 2)) {
                    val padded = G.c_2.g(this.p1)
                    val layoutOnly = G.w_2.a(G.k.c, l0.c_2.m, c, 0)
                    val density = c.P
                    val layoutDirection = c.m()
                    val composed = l0.a_2.c(c, padded)
                    val content = K0.k.b
                    c.b0()
                    if (c.O) {
                        c.l(content)
                    } else {
                        c.l0()
                    }
                    Z.b_2.p(c, layoutOnly, K0.k.f)
                    Z.b_2.p(c, layoutDirection, K0.k.e)
                    val density1 = K0.k.g
                    if (c.O || c.L() != density) {
                        HashHelper.applyKeyHash(density, c, density, density1)
                    }
                    Z.b_2.p(c, composed, K0.k.d)

                    // The top-bar icon follows state.isDone: primaryIcon once done, secondaryIcon
                    // otherwise.
                    val ts = if (state.isDone) AppIcons.primaryIcon() else AppIcons.secondaryIcon()
                    // Both c.i checks always run because or does not short-circuit. The
                    // AccountSubscriptionLambda is rebuilt when either one reports true or when
                    // nothing was stored yet.
                    val cb = c.i(state) or c.i(vm)
                    var dispatcher = c.L()
                    if (cb || dispatcher == Z.l_2.a) {
                        dispatcher = AccountSubscriptionLambda(state, vm, 2)
                        c.i0(dispatcher)
                    }

                    // The dispatcher is cast to () -> Unit, so the object built with selector 2
                    // must satisfy that type or this call throws.
                    ComponentsKt.topBar(navController, 2131952066, null, true, 0.0f, ts, dispatcher as () -> Unit, null, c, 3072, 148)
                    // p2 is tested before state.isDone, so p2 true with isDone true still shows
                    // loadingContent. Each of the three paths uses its own c.X key and is followed
                    // by c.p(false).
                    if (p2) {
                        c.X(1681228013)
                        DeleteAccountScreenKt.loadingContent(vm, c, 0)
                        c.p(false)
                    } else if (state.isDone) {
                        c.X(1681342527)
                        DeleteAccountScreenKt.completedContent(vm, c, 0)
                        c.p(false)
                    } else {
                        c.X(1681468387)
                        DeleteAccountScreenKt.formContent(state, vm, c, 0)
                        c.p(false)
                    }
                    c.p(true)
                } else {
                    c.R()
                }
                return Unit
            }
            else -> {
                // For arity 3, p5 holds the String, and p3 and p4 hold the two callbacks given to
                // the second public constructor.
                val type = p5 as String
                val action = p3 as () -> Unit
                val callback = p4 as (Any?) -> Unit
                val c = p0 as Z.p_2
                p1 as Int
                val flag = Z.b_2.t(1)
                WalletScreensKt.walletContent(this.p1, type, p2, action, callback, c, flag)
                return Unit
            }
        }
    }
}
