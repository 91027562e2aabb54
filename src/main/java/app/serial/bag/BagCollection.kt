package app.serial.bag

/**
 * Order type sent when a bag is created; the app only creates click & collect bags, sent as
 * "collection".
 */
enum class BagCollection {
    /**
     * The lowercase name is the value sent, so renaming the constant changes the request.
     */
    collection
}
