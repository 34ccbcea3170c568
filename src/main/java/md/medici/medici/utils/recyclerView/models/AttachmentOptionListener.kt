/*
 * Receives whichever option was tapped in the attachment option list.
 */
package md.medici.medici.utils.recyclerView.models

interface AttachmentOptionListener {
    fun onAttachmentOptionSelected(option: AttachmentOptionViewModel)
}
