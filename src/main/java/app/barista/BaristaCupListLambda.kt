/*
 * Implements one function object whose behaviour depends on kind, with variant, quantity and flag
 * holding the inputs that each branch casts back to concrete types. Kind 0 takes a
 * ProductDetailsViewState and returns a copy filled with the loaded product, its barista cup
 * options, toppers, default caffeine and milk options and the busy-shop flag. Kind 2 sets a View's
 * enabled state and click listener, and kind 3 copies a WalletUiState with a reward summary and
 * the market configuration. Callers must pass values of the types each branch casts to, or invoke
 * throws ClassCastException.
 */
package app.barista

import androidx.compose.runtime.MutableState
import app.di5.LoadedState
import app.menu.model.Product
import app.pricing.PriceDefaults
import app.subscription10.WalletUiState
import app.walletstate.RewardSummaryState
import app.subscription10.WalletViewModel
import android.view.View
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary

/**
 * Shared lambda body selected by [kind]; kind 0 builds the barista cup options
 * and the product state for barista products.
 */
class BaristaCupListLambda(
    val kind: Int,
    val variant: Any?,
    val quantity: Any?,
    val flag: Boolean,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 0 instance, putting product in variant and toppers in quantity, which is where
     * the kind 0 branch reads them.
     */
    constructor(
        product: Product,
        toppers: List<ProductOption>,
        viewModel: ProductDetailsViewModel,
        flag: Boolean,
    ) : this(0, product, toppers, flag)

    /**
     * Builds a kind 1 instance, putting state in variant and items in quantity.
     */
    constructor(
        items: List<*>,
        state: MutableState<*>,
        flag: Boolean,
    ) : this(1, state, items, flag)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val productModel = this.variant as Product
                val toppers = this.quantity as List<ProductOption>
                val p0 = value as ProductDetailsViewState

                // Non-barista products get no cup options. Barista products build theirs from
                // cupSizeOptions, marking as selected the option whose key equals the default
                // variant's cup size.
                val baristaCupItems =
                    if (productModel.isBaristaBeverage == true) {

                        val variants = productModel.variants
                        // defaultVariant is the first variant flagged defaultVariant. If there is
                        // none, defaultCupSize is null and no option is marked selected.
                        val defaultVariant = variants.find { it.defaultVariant }
                        val defaultCupSize = defaultVariant?.cupSize
                        val cupSizes = productModel.cupSizeOptions

                        val itemsForCup =
                            if (cupSizes.isNotEmpty()) {
                                cupSizes.map { button ->
                                    BaristaCupItemModel(
                                        cupSize = CupSize.Companion.fromLabel(button.key),
                                        localisedLabel = button.localisedLabel.orEmpty(),
                                        isSelected = button.key == defaultCupSize,
                                        price = button.price ?: PriceDefaults.defaultPrice()
                                    )
                                }
                                    .toMutableList()
                                    .also { list ->
                                        if (list.none { it.isSelected } && defaultCupSize != null) {
                                            // When options exist but none matches the default cup
                                            // size, the list is replaced by one selected item
                                            // built from the default variant. For example, keys
                                            // Small and Large with a default of Medium yield a
                                            // single selected Medium, priced from the default
                                            // variant or from PriceDefaults when that price is
                                            // null. The !! holds because defaultCupSize is
                                            // non-null only when defaultVariant is.
                                            list.clear()
                                            list.add(
                                                BaristaCupItemModel(
                                                    cupSize = CupSize.Companion.fromLabel(defaultCupSize),
                                                    localisedLabel = defaultCupSize,
                                                    true,
                                                    price = defaultVariant!!.price ?: PriceDefaults.defaultPrice()
                                                )
                                            )
                                        }
                                    }
                            } else {
                                // Without cup size options, the list holds just the default cup
                                // size, marked selected, or is empty when there is no default cup
                                // size.
                                listOfNotNull(
                                    defaultCupSize?.let {
                                        BaristaCupItemModel(
                                            cupSize = CupSize.Companion.fromLabel(it),
                                            localisedLabel = it,
                                            isSelected = true,
                                            price = defaultVariant!!.price ?: PriceDefaults.defaultPrice()
                                        )
                                    }
                                )
                            }

                        itemsForCup
                    } else {
                        emptyList()
                    }

                // The caffeine and milk options are the ones whose keys equal the default
                // variant's caffeine and milk values; each is null when no key matches.
                val defaultCaffeineKey =
                    productModel.variants.find { it.defaultVariant }?.caffeine
                val foundCaffeineOption =
                    productModel.caffeineOptions.find { it.key == defaultCaffeineKey }

                val defaultMilkKey =
                    productModel.variants.find { it.defaultVariant }?.milk
                val foundMilkOption =
                    productModel.milkOptions.find { it.key == defaultMilkKey }

                // Returns a copy of the incoming state. toList() gives the state its own list
                // rather than the caller's ArrayList, and flag becomes showBusyShopMessage.
                p0.copy(
                    productData = LoadedState(productModel),
                    baristaCupOptions = baristaCupItems,
                    options = toppers.toList(),
                    caffeineOption = foundCaffeineOption,
                    milkOption = foundMilkOption,
                    showBusyShopMessage = flag
                )
            }

            // Kind 1 (a lazy list's rows keyed by ListItemKey(4), drawn by ListItemRow) and the last
            // kind (a map host's listener registration) were the maps-compose library's bodies, which
            // R8 merged into this class; the maps renderer stand-in replaces that library here.
            2 -> {
                // Kind 2 expects a MutableState<Boolean> loading flag in variant, a click callback
                // in quantity and a View as the argument.
                val loading = this.variant as MutableState<Boolean>
                val onClick = this.quantity as () -> Unit
                val button = value as View

                // Button state is only refreshed while nothing is in progress
                if (!loading.value) {
                    val enabled = flag
                    // flag decides the button state: true gives full opacity, enabled and a
                    // listener that calls onClick; false gives half opacity, disabled and no
                    // listener.
                    button.alpha = if (enabled) 1.0f else 0.5f
                    button.isEnabled = enabled
                    if (enabled) {
                        button.setOnClickListener { onClick() }
                    } else {
                        button.setOnClickListener(null)
                    }
                }
                Unit
            }

            3 -> {
                // Kind 3 builds a RewardSummaryState from flag and the reward summary, and takes
                // the view model's current market configuration.
                val viewModel = this.variant as WalletViewModel
                val rewardSummary = this.quantity as RewardSummary
                val screenState = value as WalletUiState

                val configuration = viewModel.marketConfiguration
                screenState.copy(
                    rewards = RewardSummaryState(flag, rewardSummary),
                    configuration = configuration
                )
            }

            else -> throw IllegalArgumentException("kind " + kind)

        }
    }
}
