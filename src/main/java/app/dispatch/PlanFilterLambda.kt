/*
 * Bundles several callbacks into one function object: four captured values are cast according to
 * [mode], and invoke runs the matching body. Mode 0 records the start destination on a
 * MessageSessionHolder, and mode 1 derives a new OrderAgainViewState. Modes 2 and 4 and the
 * default add items to a LazyListScope, mode 3 sets accessibility text, and mode 5 attaches a
 * screen-tracking lifecycle observer. Captured values that do not match the mode fail with
 * ClassCastException.
 */
package app.dispatch

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.barista.BaristaCupItemModel
import app.cardcontent.ContentCardDetailViewModel
import app.carddetails.ScreenContentLambda
import app.carousel.CarouselItemContent
import app.compose.ComposableLambda
import app.contenttype.ContentTypeGetter
import app.di5.LoadedState
import app.home.compose.HomeContentLambda
import app.keys.KeyFunction
import app.lazy.LazyListScope
import app.lazyitems.LazyItemProvider
import app.lifecycle.ScreenLifecycleObserver
import app.navigation.NavBackStackEntry
import app.navigation.NavDestination
import app.order.OrderBag
import app.order.RecalculatedOrderInfo
import app.rowkeys.RowKeyFunction
import app.screens.ScreenTracker
import app.semantics.SemanticsActions
import app.semantics.SemanticsScope
import app.text.AnnotatedStringPart
import app.text.TextValue
import app.textparts.TextParts
import util.BitMixer
import app.ui.compose3.ListItemGetter
import app.ui.ordernow.SheetItemContent
import app.ui.ordernow.SheetItemListContent
import app.util.DisposableAction
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import kotlin.jvm.internal.Ref
import orderagain.OrderAgainViewModel
import orderagain.OrderAgainViewState

/**
 * One of several lambda bodies, picked by [mode].
 */
class PlanFilterLambda(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val mode: Int
) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    return when (mode) {
      0 -> {
        val initialNavigatedToRoot = first as Ref.BooleanRef
        val dialog = second as MessageSessionHolder
        val startDestination = third as NavDestination
        val startDestinationArgs = fourth as Bundle?
        val entry = input as NavBackStackEntry
        initialNavigatedToRoot.element = true
        // The start destination is added with its own start arguments and no saved entries, after
        // the navigated flag is set.
        dialog.addEntry(
            startDestination,
            startDestinationArgs,
            entry,
            emptyList()
        )
        Unit
      }
      1 -> {
        val items = first as List<*>
        val viewModel = second as OrderAgainViewModel
        val bag = third as OrderBag
        val selections = fourth as LinkedHashMap<*, *>
        val state = input as OrderAgainViewState
        val loaded = LoadedState(items)
        // enabled needs both the settings flag and the bag to be enabled. anySelected is false for
        // an empty list. The copy keeps selections as given, adds their mapping against items and
        // forces the last field to false.
        val enabled = if (viewModel.settings.isEnabled(true)) bag.isEnabled else false
        val anySelected = items.any { (it as RecalculatedOrderInfo).selected }
        state.copy(
            loaded,
            enabled,
            anySelected,
            selections,
            OrderAgainViewModel.mapItems(selections, items),
            false
        )
      }
      2 -> {
        val card = first as CardDetailsDto
        val onEvent = second as Function1<*, *>
        val viewModel = third as ContentCardDetailViewModel
        val onAction = fourth as Function2<*, *, *>
        val scope = input as LazyListScope
        val header = ScreenContentLambda(1, card, onEvent)
        // The order of the item calls sets the display order. The header always comes first. Next
        // comes the plan selector under key "PYP", taken from the first section that has one. Last
        // come the more-info links from the first section that has them. A missing section only
        // skips its item.
        LazyListScope.item(scope, null, ComposableLambda(header, -1791161266, true), 3)
        val planSection = card.sections.firstOrNull { it.nativeAppCsPlanSelector != null }
        if (planSection != null) {
          val planSelector = planSection.nativeAppCsPlanSelector
          if (planSelector != null) {
            val planContent = HomeContentLambda(planSelector, 1, viewModel, onAction)
            LazyListScope.item(scope, "PYP", ComposableLambda(planContent, -309288181, true), 2)
          }
        }
        val linksSection = card.sections.firstOrNull { it.nativeAppMoreInfoLinks != null }
        if (linksSection != null) {
          val moreInfoLinks = linksSection.nativeAppMoreInfoLinks
          if (moreInfoLinks != null) {
            val linksContent = ScreenContentLambda(2, moreInfoLinks, viewModel)
            LazyListScope.item(scope, null, ComposableLambda(linksContent, 416046528, true), 3)
          }
        }
        Unit
      }
      3 -> {
        val model = first as BaristaCupItemModel
        val selectedText = second as String
        val unselectedText = third as String
        val suffix = fourth as String
        val scope = input as SemanticsScope
        val builder = StringBuilder(16)
        val parts = TextParts.newPartList()
        ArrayList<Any?>()
        // The text is the chosen label, a space, then the suffix: a selected model with label
        // "Picked" and suffix "Cup" gives "Picked Cup". In the loop, addPart returns the next
        // index, so it sets the step while copying each annotated part.
        if (model.isSelected) {
          builder.append("$selectedText ")
        } else {
          builder.append("$unselectedText ")
        }
        builder.append(suffix)
        val text = builder.toString()
        val copiedParts = ArrayList<Any?>(parts.size)
        val size = parts.size
        var i = 0
        while (i < size) {
          i = BitMixer.addPart(builder, parts[i] as AnnotatedStringPart, copiedParts, i, 1)
        }
        SemanticsActions.setText(scope, TextValue(text, copiedParts))
        Unit
      }
      4 -> {
        val items = first as List<*>
        val title = second as String
        val subtitle = third as String
        val onClick = fourth as Function0<*>
        val scope = input as LazyListScope
        val header = ScreenContentLambda(5, title, subtitle)
        // A header from title and subtitle comes first, then one row per item, then a footer wired
        // to onClick. Keys come from ListItemGetter and content types from ContentTypeGetter.
        LazyListScope.item(scope, null, ComposableLambda(header, -504088334, true), 3)
        val keyFunction = KeyFunction(13)
        val size = items.size
        val key = ListItemGetter(19, keyFunction, items)
        val contentType = ContentTypeGetter(items, 2)
        val rowContent = SheetItemListContent(items, 0)
        scope.items(size, key, contentType, ComposableLambda(rowContent, -1091073711, true))
        val footer = SheetItemContent(onClick, 0)
        LazyListScope.item(scope, null, ComposableLambda(footer, 120257641, true), 3)
        Unit
      }
      5 -> {
        val owner = first as LifecycleOwner
        val tracker = second as ScreenTracker
        val name = third as String
        val label = fourth as String
        // input is not used. The observer is added to the owner's lifecycle right away, and the
        // returned DisposableAction holds both the owner and the observer.
        val observer = ScreenLifecycleObserver(tracker, 1, name, label)
        owner.lifecycle.addObserver(observer)
        DisposableAction(20, owner, observer)
      }
      else -> {
        val items = first as List<*>
        val label = second as String
        val onItemClick = third as Function1<*, *>
        val onAction = fourth as Function2<*, *, *>
        val scope = input as LazyListScope
        // Adds one carousel item per list element, each given the label and both callbacks; keys
        // come from RowKeyFunction through LazyItemProvider.
        val keyFunction = RowKeyFunction(9)
        val size = items.size
        val key = LazyItemProvider(16, keyFunction, items)
        val contentType = ContentTypeGetter(items, 13)
        val itemContent = CarouselItemContent(items, label, onItemClick, onAction)
        scope.items(size, key, contentType, ComposableLambda(itemContent, -1091073711, true))
        Unit
      }
    }
  }
}
