package app.subscription9

/** Where an image comes from: its [url], or null when there is none. */
data class ImageSource(val url: String?)
