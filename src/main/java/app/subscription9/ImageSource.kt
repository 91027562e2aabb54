package app.subscription9

/** An image to show: by url ([ImageSource], [GifUrl]) or by resource ([GifImageRes]). */
interface ImageContent

/** An image given by its url, or none when [data] is null. */
data class ImageSource(val data: String?) : ImageContent
