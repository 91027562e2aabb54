/*
 * Resumes by calling emit(null) on the step handler and returning its result.
 */
package app.subscription.reactivation

import app.subscription.FlowStepHandler

private class DelegatingContinuation(
  private val subscriptionController: FlowStepHandler
) {
  suspend fun resume(): Any? {
    return subscriptionController.emit(
      null
    )
  }
}
