package account.deletion

import android.os.Bundle

class CurrentDestinationListener(
    @JvmField val currentDestination: Z.a0_2<x2.w_2?>
) : x2.m_2 {
    override fun b(
        controller: x2.n_2,
        destination: x2.w_2,
        arguments: Bundle?
    ) {
        // The destination parameter is ignored. The value always comes from controller.b.i().
        currentDestination.value = controller.b.i()
    }
}
