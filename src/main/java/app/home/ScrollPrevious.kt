package app.home

import A.e_2
import L.I_2
import dn.C_2

public class ScrollPrevious(
    val pagerState: I_2,
) : suspend (C_2) -> Unit {
    override suspend fun invoke(scope: C_2) {
        // Animates to the page before the current one; no lower bound is checked here.
        val index = pagerState.i() - 1
        pagerState.f(index, e_2.h(7, null))
    }
}
