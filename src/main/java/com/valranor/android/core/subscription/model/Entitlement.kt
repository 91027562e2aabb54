package com.valranor.android.core.subscription.model

import androidx.annotation.Keep

/** Продукты подписки */
@Keep
data class Entitlement(
    /** Идентификатор плана */
    val planId: String,
    /** Дата начала периода */
    val startDate: Long,
    /** Дата окончания периода */
    val endDate: Long,
)
