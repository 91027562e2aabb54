package app.dispatch

import analytics.events.SelectShopEvent
import android.os.Bundle
import android.webkit.SslErrorHandler
import app.bag6.BagContent
import app.bag6.BagViewModel
import app.bag6.SheetOpenTask
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScope
import app.di5.LoadedState
import app.navigation.NavBackStackEntry
import app.navigation.Navigator
import app.runtime.state.MutableState
import ui.theme.ModalSheetState
import app.subscription9.SheetStateAction
import com.braze.enums.CardKey
import com.braze.managers.c0_2
import com.braze.storage.ICardStorageProvider
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * One of several lambda bodies, picked by [mode].
 */
class DispatchLambda(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val fifth: Any?,
  val mode: Int
) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    return when (mode) {
      0 -> {
        val initialNavigatedToRoot = first as Ref.BooleanRef
        val savedEntries = second as ArrayList<NavBackStackEntry>
        val savedIndex = third as Ref.IntRef
        val dialog = fourth as MessageSessionHolder
        val args = fifth as Bundle?
        val entry = input as NavBackStackEntry
        initialNavigatedToRoot.element = true
        // Hands over the saved entries from savedIndex through this entry, then moves savedIndex
        // past it, so each saved entry is passed on once. For example, savedIndex 0 and the entry
        // at 2 pass entries 0 to 2 and set savedIndex to 3.
        val initialNavEntryIndex = savedEntries.indexOf(entry)
        val savedEntriesSublist = if (initialNavEntryIndex != -1) {
          // The sublist is a view of savedEntries, not a copy. An entry found before savedIndex
          // makes subList throw.
          val sublist = savedEntries.subList(savedIndex.element, initialNavEntryIndex + 1)
          savedIndex.element = initialNavEntryIndex + 1
          sublist
        } else {
          // An entry not in savedEntries is added with no saved entries and leaves savedIndex
          // unchanged.
          emptyList()
        }
        dialog.addEntry(
            entry.destination,
            args,
            entry,
            savedEntriesSublist
        )
        Unit
      }
      1 -> com.braze.models.g_2.a(
          first as CardKey.Provider,
          second as c0_2,
          third as ICardStorageProvider,
          fourth as com.braze.analytics.c_2,
          fifth as JSONArray,
          input
      )
      2 -> {
        val handlerRef = first as Ref.ObjectRef<SslErrorHandler>
        val onError = second as Function2<Any?, Any?, Any?>
        val detail = third as String
        val scope = fourth as CoroutineScope
        val sheetState = fifth as ModalSheetState
        // The handler is stored before onError runs, so the ref is already set during the
        // callback.
        handlerRef.element = input as SslErrorHandler
        onError.invoke("SSL error", detail)
        CoroutineLauncher.launch(scope, null, null, SheetStateAction(sheetState, null), 3)
        Unit
      }
      else -> {
        val loaded = first as LoadedState<*>
        val scope = second as CoroutineScope
        val bag = third as BagViewModel
        val sheetState = fourth as ModalSheetState
        val sheetVisible = fifth as MutableState<Boolean>
        // A bag with items opens the sheet. An empty bag hides it, tracks the event and navigates
        // to shop selection.
        if ((loaded.data as BagContent).itemCount > 0) {
          CoroutineLauncher.launch(scope, null, null, SheetOpenTask(sheetState, sheetVisible, null), 3)
        } else {
          sheetVisible.value = false
          bag.analytics.track(SelectShopEvent)
          Navigator.navigate(bag.navigator, NavigatorDestination.SelectShopDestination, false, null, 62)
        }
        Unit
      }
    }
  }
}
