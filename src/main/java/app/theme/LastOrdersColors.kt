package app.theme

/** The last orders section's background (app/compose/lambda/OrderAgainScreenKt). */
val LastOrdersBackground = ColorPalette.sectionBackground
