package app.shuttering

/** The parts of the app the SHUTTER_* flags can close; [screenId] is ShutteringScreenDestination's type. */
enum class ShutteringType(val screenId: String) {
    SHUTTERING_CLICK_AND_COLLECT("click_and_collect"),
    SHUTTERING_ACCOUNT("account"),
    SHUTTERING_COFFEE_SUBS("coffee_subscription"),
    SHUTTERING_REACTIVATE_SUBSCRIPTION("reactivate_subscription"),
    SHUTTERING_ALL_SHOPS_CLOSED("all_shops_closed");

    companion object {
        /**
         * Returns null for an unknown id. Ids must stay unique, because the first match wins.
         */
        fun fromScreenId(screenId: String): ShutteringType? = entries.firstOrNull { it.screenId == screenId }
    }
}
