/*
 * Suspends while collecting picker, passing each emitted list on through a CallbackDispatcher
 * built from callback and 19.
 */
package app.main

import app.clickcollect.CallbackDispatcher
import kotlinx.coroutines.flow.Flow

suspend fun MainSuspendTask(picker: Flow<List<NotificationBannerUpdateScope>>, callback: (List<NotificationBannerUpdateScope>) -> Unit) {
    picker.collect(CallbackDispatcher(callback, 19))
}
