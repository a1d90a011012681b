package inbox.model

/**
 * The media attached to an inbox message: its kind (image, audio, video, ...) and where it is.
 */
internal data class MediaContent(val type: String, val url: String)
