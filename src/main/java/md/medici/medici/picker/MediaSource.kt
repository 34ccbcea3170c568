/*
 * Lists the sources a user can pick media from, each with a fixed title and icon for the picker
 * list and no id. Items are marked not clickable but enabled.
 */
package md.medici.medici.picker

import md.medici.medici.R
import md.medici.medici.utils.Title

sealed class MediaSource private constructor(
    override val id: Int?,
    override val title: Title,
    override val iconResId: Int
) : SimpleTextIconModel(id, title, iconResId) {

    override val clickable: Boolean = false
    override val enabled: Boolean = true

    class Photo : MediaSource(null, Title.Resource(R.string.take_photo), R.drawable.ic_camera)
    class Video : MediaSource(null, Title.Resource(R.string.record_video), R.drawable.ic_video)
    class Files : MediaSource(null, Title.Resource(R.string.choose_from_files), R.drawable.ic_file)
    class Image : MediaSource(null, Title.Resource(R.string.choose_from_gallery), R.drawable.ic_gallery)
    /**
     * Media reuses Image's gallery title and icon, so the two look the same in a list.
     * MediaPickerComposer tells them apart only by type.
     */
    class Media : MediaSource(null, Title.Resource(R.string.choose_from_gallery), R.drawable.ic_gallery)
}
