package app.menu

import app.error.ApiResult
import app.menu.model.Product
import product.ProductRepository

/**
 * The product repository as the menu's view models reach it (app/wallet/ui/SwitchingLambda2 kind
 * 18 builds it from ProductRepository): `api` is the repository itself. The menu tab browses
 * without a shop or pickup window, so those go out empty.
 */
class MenuProductRepository(val api: ProductRepository) {

    /**
     * Every call sends the sku with the same three empty arguments; only the sku varies.
     */
    suspend fun getProduct(sku: String): ApiResult<Product?> = api.getProduct(sku, "", "", "")
}
