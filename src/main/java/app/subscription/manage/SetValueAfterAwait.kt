package app.subscription.manage

import U.O1_2

/**
 * The value is stored only after c() returns, so readers see the new block only after the sheet
 * call has finished.
 */
class SetValueAfterAwait(
    val sheetState: O1_2,
    val stateHolder: Z.a0_2<Function2<Any?, Any?, Any?>>,
    val block: Function2<Any?, Any?, Any?>
) : suspend (dn.C_2) -> Unit {

    override suspend fun invoke(scope: dn.C_2) {
        sheetState.c()
        stateHolder.value = block
    }
}
