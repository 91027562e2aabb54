package app.wallet.card

/** The side of the employee card shown: the photo on the front, the code on the back. */
enum class CardSide { Front, Back }
