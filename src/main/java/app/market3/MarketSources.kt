package app.market3

/** The market's cached values MainViewModel holds (built by the SolleLix provider definitions). */
class MarketCache

/** The market's stored values MainViewModel holds (built by the SolleLix card provider definitions). */
class MarketSource
