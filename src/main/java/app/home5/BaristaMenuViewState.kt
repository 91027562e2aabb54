package app.home5

import com.google.android.gms.internal.measurement.E1_2

/** The barista menu page (a home card's detail page listing products): loading, loaded or failed. */
data class BaristaMenuViewState(val homeCardDetails: E1_2<*>)
