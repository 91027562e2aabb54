/*
 * A coroutine body with no suspension point: each run compares sheetState.b() with U.P1_2.Hidden
 * and, on a match, calls setShowBanner(false) on the view model, while any other value leaves the
 * banner alone. invoke builds a fresh copy through create and runs it at once with a Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account.deletion

import app.home3.HomeViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Hides the banner when the bottom sheet is in its hidden state. */
class BottomSheetHiddenCollector(
    val sheetState: U.O1_2,
    val viewModel: HomeViewModel,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      BottomSheetHiddenCollector(sheetState, viewModel, completion as Continuation<Any?>)

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as BottomSheetHiddenCollector)
          .invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // A failed result passed in is rethrown here, before the sheet state is read.
    result.getOrThrow()
    when (sheetState.b()) {
      U.P1_2.Hidden -> viewModel.setShowBanner(false)
      else -> {}
    }
    return Unit
  }
}
