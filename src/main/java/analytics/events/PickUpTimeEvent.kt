package analytics.events

/** Analytics events of the pick-up time screens (and the product list errors sent with them). */
abstract class PickUpTimeEvent
