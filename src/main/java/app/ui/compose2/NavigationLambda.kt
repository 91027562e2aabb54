/*
 * Implements one one-argument function object whose arity picks one of three actions built from p1
 * and the Boolean p2. The actions are: run a stored callback, navigate to a product's details
 * screen, or configure a navigation builder to pop up to a destination. Each branch returns Unit.
 */
package app.ui.compose2

import app.barista.ProductDetailsViewModel

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

import lambdas.NavOptionsLambda
import navigator.NavigatorExtensions
import app.menu.model.Product
import routes.RouteExtensions

class NavigationLambda(@JvmField val p1: Any?, @JvmField val p2: Boolean, @JvmField val arity: Int) : (Any?) -> Any {
    /**
     * This constructor always sets arity 0, so p1 must be a () -> Unit.
     */
    constructor(p2: Boolean, p1: () -> Unit) : this(p1, p2, 0)

    override fun invoke(p0: Any?): Any {
        when (arity) {
            0 -> {
                val f = p1 as () -> Unit
                p0 as Int
                // p0 must be an Int, but its value is ignored; the callback runs only when p2 is
                // true.
                if (p2) f()
                return Unit
            }
            1 -> {
                val vm = p1 as ProductDetailsViewModel
                val product = p0 as Product
                // p2 goes into the destination's third argument, while the second is fixed to
                // false.
                NavigatorExtensions.navigate(vm.navigator, NavigatorDestination.ProductDetailsScreenDestination(product.id, false, p2), false, null, 44)
                return Unit
            }
            else -> {
                val nav = p1 as NavigatorDestination
                val b = p0 as x2.E_2
                // The builder's b field is set to true and its c field to p2 only after popUpTo
                // has been applied to it.
                RouteExtensions.popUpTo(b, nav, NavOptionsLambda(11))
                b.b = true
                b.c = p2
                return Unit
            }
        }
    }
}
