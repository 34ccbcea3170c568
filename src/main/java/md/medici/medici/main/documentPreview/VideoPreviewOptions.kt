/*
 * Video playback settings: whether to autoplay, and an optional start position.
 */
package md.medici.medici.main.documentPreview

data class VideoPreviewOptions(val autoPlay: Boolean, val playPosition: Long? = null):
    DocumentPreviewOptions
