/*
 * Runs straight through without suspending. create builds a fresh copy holding the same view model
 * and activity, and invokeSuspend rethrows a failed result, replaces the account state in a retry
 * loop, then passes PushPermissionLambda to dn.H_2.o and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account.deletion

import app.home3.HomeViewModel
import app.home3.PushPermissionLambda
import app.viewstate.AccountViewState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Clears the pending push request in the state, then starts the permission flow. */
class UpdateStateAndLaunch(
    val viewModel: HomeViewModel,
    val activity: d.l_2,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      UpdateStateAndLaunch(viewModel, activity, completion as Continuation<Any?>)

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as UpdateStateAndLaunch)
          .invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
    val viewModel = this.viewModel
    val stateFlow = viewModel.state.stateFlow
    var value: Any?
    var current: AccountViewState
    // compare-and-set loop until the update lands
    do {
      // Each pass rereads the state and builds the copy from it, so a retry never reuses an
      // earlier copy. copy carries every other AccountViewState field over unchanged.
      value = stateFlow.value
      current = stateFlow.value as AccountViewState
    } while (!stateFlow.j(value, current.copy(pushRequest = null)))
    // This runs only once the loop has ended, so the state with pushRequest set to null is already
    // stored when PushPermissionLambda is passed on.
    dn.H_2.o(
        androidx.lifecycle.c0_2.i(viewModel),
        null,
        null,
        PushPermissionLambda(viewModel, activity, null),
        3,
    )
    return Unit
  }
}
