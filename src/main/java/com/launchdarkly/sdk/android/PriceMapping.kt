package com.launchdarkly.sdk.android

import com.valranor.android.shared.api.domain.product.data.model.PriceDto
import com.valranor.android.shared.common.domain.model.Price

/** The API price as the domain price, field for field (bag totals and line prices). */
fun PriceDto.toDomainPrice(): Price = Price(centAmount, currencyCode, fractionDigits, localisedPrice, type)

/** The API's net and tax amounts as domain prices, field for field. */
fun PriceDto.toTaxPrice(): Price = Price(centAmount, currencyCode, fractionDigits, localisedPrice, type)
