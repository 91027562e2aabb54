/*
 * Orders state holding the loaded items, typed Any? so entries may be null.
 */
package app.orders.state

data class Loaded(val items: List<Any?>) : OrdersState
