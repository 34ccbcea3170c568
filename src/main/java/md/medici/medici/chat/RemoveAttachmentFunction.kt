/*
 * Function object that forwards a file's metadata to the chat view model to remove that
 * attachment.
 */
package md.medici.medici.chat

import md.medici.files.FileMeta

internal class RemoveAttachmentFunction(
    private val viewModel: ChatViewModel
) : (FileMeta) -> Unit {
    override fun invoke(fileMeta: FileMeta) = viewModel.removeAttachment(fileMeta)
}
