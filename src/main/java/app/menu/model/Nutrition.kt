/*
 * One nutrition row: a label with per-100g and per-serving values, both kept as text.
 */
package app.menu.model

data class Nutrition (
    val label: String,
    val per100g: String,
    val perServing: String,
)
