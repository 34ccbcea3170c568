/*
 * Wraps each attachment option in an AttachmentOptionLayout whose click reports that same option
 * to the single listener, keeping the options' order.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.utils.recyclerView.AdapterModel

class AttachmentOptionAdapterModel(
    options: Array<AttachmentOptionViewModel>,
    listener: AttachmentOptionListener
) : AdapterModel<AttachmentOptionLayout> {

    override val items: Array<AttachmentOptionLayout> = options.map {
        AttachmentOptionLayout(it) {
            listener.onAttachmentOptionSelected(it)
        }
    }.toTypedArray()
}
