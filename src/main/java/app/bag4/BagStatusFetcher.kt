package app.bag4

/** Outcome of loading or submitting the session's bag. */
sealed class BagStatusFetcher

/** Loading the bag reads its outcome under this name. */
typealias BagResult = BagStatusFetcher

/** The back end answered 502 while the bag was submitted. */
data object BadGatewayError : BagStatusFetcher()
