/*
 * Checks product-details pricing and null reward-category handling on view models taken from the
 * app's Koin graph. The first test writes a latte state straight into ProductDetailsViewModel's
 * state holder. It then drives cup changes through CustomisationCallback and reads bagPrice back
 * from uiState after each step. Both tests look their view model up in GlobalContext, which needs
 * Koin running, and stop() shuts Koin down after every test.
 */
package app.menu

import app.barista.BaristaCupItemModel
import app.barista.CupSize
import app.barista.ProductDetailsViewModel
import app.barista.ProductOption
import app.callbacks.CustomisationCallback
import app.di5.ErrorState
import app.rewards.RewardsViewModel
import app.di5.LoadedState
import app.menu.model.BaristaOption
import app.menu.model.CustomisationType
import app.menu.model.Product
import app.menu.model.ProductVariant
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.common.domain.model.Price
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The rules the menu jobs rest on, on the view models the app builds: product details' price and cups (job 31), eligible items (34). */
@RunWith(AndroidHostRunner::class)
class MenuRulesTest {

    /**
     * Stopping Koin after each test discards the singletons and view models this test changed.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Amounts are in minor units with two decimal places, so price(345) is 3.45 GBP.
     */
    private fun price(cents: Int) = Price(cents, "GBP", 2, "")

    /**
     * A variant id is "1000" followed by the cup code, so the 16OZ cup gives "100016OZ", which the
     * first test expects back from findVariantId. Only the 12OZ variant passes true as its last
     * argument.
     */
    private fun variant(cup: String, cents: Int) = ProductVariant("1000$cup", price(cents), "SEMI_SKIMMED", "CAFFEINATED", cup, cup == "12OZ")

    /**
     * The latte has two cup options, 345 and 395, and a variant for each. It has no 20OZ variant,
     * and the last step of the first test relies on that.
     */
    private val latte = Product(
        "100002", "Latte", "", null, "", true, false, "", price(345), "£3.45", null, emptyList(), true, emptyList(),
        listOf(BaristaOption("12OZ", "12Oz", price(345), CustomisationType.CupSize), BaristaOption("16OZ", "16Oz", price(395), CustomisationType.CupSize)),
        emptyList(), emptyList(), true, false, listOf(variant("12OZ", 345), variant("16OZ", 395)), emptyList(), 10, 0, "100002", false,
    )

    /**
     * The extra shot keeps the latte's other fields but costs 50, is not a barista beverage and
     * has no variants.
     */
    private val extraShot = latte.copy(sku = "900001", name = "Extra Shot", price = price(50), isBaristaBeverage = false, variants = emptyList())

    @Test
    fun theSelectedCupPricesTheDrinkAndOptionsAddTheirPriceTimesQuantityAndACupWithoutAVariantIsRefused() {
        val viewModel = GlobalContext.get().get<ProductDetailsViewModel>()
        viewModel.stateHolder.setState {
            it.copy(
                productData = LoadedState(latte),
                baristaCupOptions = listOf(
                    BaristaCupItemModel(CupSize.SIZE_12OZ, "12Oz", true, price(345)),
                    BaristaCupItemModel(CupSize.SIZE_16OZ, "16Oz", false, price(395)),
                ),
                options = listOf(ProductOption(2, extraShot, false)),
            )
        }
        // With the 12Oz cup selected at 345 and two extra shots at 50 each, the bag price is 345 +
        // 2 × 50 = 445.
        viewModel.recalculateBagPrice()
        assertEquals(445, viewModel.uiState.value.bagPrice.centAmount)

        // Choosing 16Oz through the callback reprices the drink from that cup: 395 + 2 × 50 = 495.
        CustomisationCallback(viewModel, 1)(CupSize.SIZE_16OZ)
        assertEquals(495, viewModel.uiState.value.bagPrice.centAmount)
        assertEquals("100016OZ", viewModel.findVariantId("16OZ", "CAFFEINATED", null))

        // No 20oz latte: the selection stays.
        CustomisationCallback(viewModel, 1)(CupSize.SIZE_20OZ)
        assertEquals(listOf(false, true), viewModel.uiState.value.baristaCupOptions.map { it.isSelected })
        // The refused 20oz choice leaves the price at the 16Oz total.
        assertEquals(495, viewModel.uiState.value.bagPrice.centAmount)
    }

    @Test
    fun aRewardWithoutACategoryShowsTheErrorWithoutAsking() {
        val viewModel = GlobalContext.get().get<RewardsViewModel>()
        viewModel.onCategorySelected(null)
        // The assertion passes only if the items value equals a newly built ErrorState, so
        // ErrorState must compare by value.
        assertEquals(ErrorState(), viewModel.stateFlow.value.items)
    }
}
