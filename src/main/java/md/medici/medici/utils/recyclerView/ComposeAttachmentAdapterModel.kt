/*
 * Turns a file list into attachment rows in the same order, each with a ComposeAttachmentViewModel
 * built from the context, the issue_attachment_button id and its file, whose callback calls
 * selected.
 */
package md.medici.medici.utils.recyclerView

import android.content.Context
import md.medici.files.FileMeta
import md.medici.medici.R
import md.medici.medici.utils.recyclerView.models.ComposeAttachmentViewModel

class ComposeAttachmentAdapterModel(context: Context, files: List<FileMeta>, selected: (FileMeta) -> Unit): AdapterModel<ComposeAttachmentItemLayout> {

    override val items: Array<ComposeAttachmentItemLayout> = files.map {

        ComposeAttachmentItemLayout(
            ComposeAttachmentViewModel(context, R.id.issue_attachment_button, it) { selected(it) }
        )
    }.toTypedArray()
}
