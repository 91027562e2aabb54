/*
 * Both functions look up localised text for a StringResource through the view model's string
 * resolver and return its possibly null result unchanged.
 */
package app.handlers

import app.productlist2.ProductListViewModel
import app.translations.StringResource

internal fun DynamicStringResolver(viewModel: ProductListViewModel, dynamic: StringResource): String? =
    viewModel.stringResolver.getLocalisedText(dynamic)

internal fun StringResourceResolver(viewModel: ProductListViewModel, id: StringResource): String? =
    viewModel.stringResolver.getLocalisedText(id)
