/*
 * Returns the first value of a ComposedFlowOperator built over the preference DataStore's data,
 * the data source and the constant 12.
 */
package app.subscription.reactivation

import api.ApiClientProvider
import app.flow.ComposedFlowOperator
import kotlinx.coroutines.flow.first

private class LoadDataLambda(
  private val notifSoftDeleteDataSource: JsonSerializerFactory
) {
  suspend operator fun invoke(): Any? {
    val data = ApiClientProvider.dataStore(notifSoftDeleteDataSource.context).data
    // first() suspends until one value is emitted, then stops collecting.
    return ComposedFlowOperator(
      data,
      notifSoftDeleteDataSource,
      12
    ).first()
  }
}
