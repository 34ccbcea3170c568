/*
 * Binds an outgoing document message. It sets the date, the send state, a play button with
 * duration, a private overlay, and the same progress, playback and thumbnail helpers as the
 * incoming binder, all held in one returned CompositeDisposable. Send state comes from three
 * flags: showError shows the error icon and retry label, showStatus shows the sent image, and
 * showAck shows the ack image. When showError is set at bind time, clicks on either error view
 * call onRetryClick. That subscription joins the same bag, so disposing the bag stops retries as
 * well.
 */
package md.medici.medici.chat.viewBinders

import com.halilibo.bvpkotlin.helpers.Util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.chat.ChatDocumentMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.databinding.ItemChatMessageDocumentOutBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.loadDocumentThumbnail
import md.medici.medici.utils.observeDocumentPlayback
import md.medici.medici.utils.observeDocumentProgress
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate

class ChatDocumentMessageBinderOut : DisposableViewBinderDelegate<ItemChatMessageDocumentOutBinding, ChatDocumentMessageViewModel<ItemChatMessageDocumentOutBinding>> {

    override fun bind(
        binding: ItemChatMessageDocumentOutBinding,
        viewModel: ChatDocumentMessageViewModel<ItemChatMessageDocumentOutBinding>
    ): Disposable {

        ChatMessageBinderUtils.setTopMargin(binding.itemChatMessageDocumentOut, viewModel.props)
        binding.imageView.setOnClickListener { viewModel.onClick() }
        setChatDateTime(binding.dateText, viewModel.props.instant)

        // The error icon and retry label share showError, so they appear and hide together.
        BindingUtils.setVisible(binding.errorIcon, viewModel.showError)
        BindingUtils.setVisible(binding.retryTextView, viewModel.showError)
        binding.imageView.alpha = viewModel.contentAlpha
        // sentImage and ackImage use separate flags, so either one, both or neither may show.
        BindingUtils.setVisible(binding.sentImage, viewModel.showStatus)
        BindingUtils.setVisible(binding.ackImage, viewModel.showAck)
        BindingUtils.setVisible(binding.playButton, viewModel.showPlayButton)
        BindingUtils.setVisible(binding.durationTextView, viewModel.showPlayButton)
        if (viewModel.showPlayButton) {
            // A null duration counts as 0, and scaling by 1000L gives a Long, so 45 becomes 45000.
            BindingUtils.setText(binding.durationTextView, Util.getDurationString((viewModel.documentDuration ?: 0) * 1000L, false))
        }


        BindingUtils.setVisible(binding.privateView, viewModel.isPrivate)
        BindingUtils.setVisible(binding.privateIcon, viewModel.isPrivate)
        BindingUtils.setVisible(binding.privateLabel, viewModel.isPrivate)

        val disposeBag = CompositeDisposable()
        observeDocumentProgress(binding.imageContainer, viewModel)
            .addTo(disposeBag)
        observeDocumentPlayback(binding.imageContainer, viewModel)
            .addTo(disposeBag)
        loadDocumentThumbnail(binding.imageContainer, viewModel)
            .addTo(disposeBag)

        // This is checked only at bind time: if showError becomes true later without a rebind, no
        // retry listener is attached.
        if (viewModel.showError) {
            // Either the error icon or the retry label triggers a resend
            binding.errorIcon
                .clicksOnce()
                .mergeWith(
                    binding.retryTextView.clicksOnce()
                )
                .subscribe {
                    // Runs once for each item the merged stream emits, so every click passed on by
                    // either clicksOnce stream triggers one resend.
                    viewModel.onRetryClick()
                }
                .addTo(disposeBag)
        }

        return disposeBag
    }
}
