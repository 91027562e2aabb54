/*
 * Runs one product-customisation callback, chosen by caseIndex, against a shared
 * ProductDetailsViewModel. Cases 0 and 5 turn a StringResource into localised text. Cases 1 to 3
 * and the default case write into the view model's stateHolder.state flow, and all of them except
 * case 3 then call recalculateBagPrice. Case 4 only asks findVariantId whether a candidate option
 * would still form a variant. The type of the argument depends on caseIndex, and an argument of
 * the wrong type fails its cast.
 */
package app.callbacks

import analytics.events.QuantityChangedEvent
import app.barista.CupSize
import app.barista.ProductDetailsViewModel
import app.barista.ProductOption
import app.di5.LoadedState
import app.menu.model.BaristaOption
import app.menu.model.CustomisationType
import app.menu.model.Product
import app.translations.StringResource
import kotlinx.coroutines.flow.update

class CustomisationCallback(val customiser: ProductDetailsViewModel, val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Returns localised text for cases 0 and 5, a Boolean for case 4 and Unit for every other
     * case.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val id = p1 as StringResource
            customiser.translationResolver.getLocalisedText(id)
        }

        1 -> {
            val cupSize = p1 as CupSize
            with(customiser.stateHolder.state) {
                // The new size is applied only if findVariantId finds a variant for it together
                // with the current caffeine and milk keys; otherwise the tap is ignored and
                // nothing is repriced.
                if (customiser.findVariantId(
                        cupSize.size,
                        value.caffeineOption?.key,
                        value.milkOption?.key,
                    ) != null
                ) {
                    // Marks only the tapped size as selected and clears the flag on every other
                    // cup option read from uiState.
                    val updatedCups =
                        customiser.uiState.value.baristaCupOptions.map {
                            it.copy(isSelected = cupSize == it.cupSize)
                        }
                    update { it.copy(baristaCupOptions = updatedCups) }
                    customiser.recalculateBagPrice()
                }
            }
            Unit
        }

        2 -> {
            val product = p1 as Product?
            with(customiser.stateHolder.state) {
                // Only one single-select option is kept: the first existing one is removed before
                // the new product is added, so a null product just clears it.
                val currentShopProduct: ProductOption? = value.options.firstOrNull { it.singleSelect }
                if (currentShopProduct != null) {
                    update { it.copy(options = value.options - currentShopProduct) }
                }
                if (product != null) {
                    // This update runs after the removal above, so the new option is appended to
                    // the reduced list.
                    update { it.copy(options = value.options + ProductOption(1, product, true)) }
                }
                customiser.recalculateBagPrice()
            }
            Unit
        }

        3 -> {
            val option = p1 as BaristaOption?
            with(customiser.stateHolder.state) {
                // A null option, or an option of any other type, leaves the state unchanged.
                when (option?.type) {
                    CustomisationType.Caffeine -> {
                        update { it.copy(caffeineOption = option) }
                    }

                    CustomisationType.Milk -> {
                        update { it.copy(milkOption = option) }
                    }

                    else -> {}
                }
            }
            Unit
        }

        4 -> {
            val option = p1 as BaristaOption?
            val isValid = with(customiser.stateHolder.state) {
                // Only reads state: the candidate replaces the slot of its own type, and the other
                // slot keeps its current key. With cup s, current milk m and a Caffeine candidate
                // c, the lookup is findVariantId(s, c, m), and with no selected cup the size
                // passed is null.
                val selectedCup = value.baristaCupOptions.firstOrNull { it.isSelected }?.cupSize?.size

                val effectiveCaffeine =
                    if (option?.type ==
                        CustomisationType.Caffeine
                    ) {
                        option.key
                    } else {
                        value.caffeineOption?.key
                    }

                val effectiveMilk =
                    if (option?.type ==
                        CustomisationType.Milk
                    ) {
                        option.key
                    } else {
                        value.milkOption?.key
                    }

                customiser.findVariantId(selectedCup, effectiveCaffeine, effectiveMilk) != null
            }
            isValid
        }

        5 -> {
            val dynamicStringId = p1 as StringResource
            customiser.translationResolver.getLocalisedText(dynamicStringId)
        }

        else -> {
            val quantity = p1 as Int
            with(customiser.stateHolder.state) {
                // changeType is taken before the update so that it compares the old and new
                // quantities; 2 to 3 gives "increase quantity", while 3 to 2 and an unchanged 3
                // give "decrease quantity".
                val changeType = if (value.productQuantity < quantity) "increase quantity" else "decrease quantity"
                update { it.copy(productQuantity = quantity) }
                customiser.recalculateBagPrice()
                // productName is null when no LoadedState is present or it holds no product, and
                // the event is still sent.
                val loaded = customiser.uiState.value.productData as? LoadedState<*>
                val productName = (loaded?.data as Product?)?.name
                customiser.eventCallback.accept(
                    QuantityChangedEvent(changeType, productName),
                )
            }
            Unit
        }
    }
}
