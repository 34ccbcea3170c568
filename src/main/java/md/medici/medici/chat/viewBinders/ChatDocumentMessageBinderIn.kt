/*
 * Binds an incoming document message. It sets the sender name and avatar, the date, a play button
 * and duration for playable items, and a private overlay. It also starts three live helpers for
 * progress, playback and thumbnail. Each helper returns a Disposable, and all three are collected
 * in one CompositeDisposable that bind returns, so disposing it stops them together. Image clicks
 * go to viewModel.onClick. Unlike the outgoing binder, there is no error, status or retry
 * handling.
 */
package md.medici.medici.chat.viewBinders

import androidx.core.view.isVisible

import com.halilibo.bvpkotlin.helpers.Util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.chat.ChatDocumentMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.databinding.ItemChatMessageDocumentInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.loadDocumentThumbnail
import md.medici.medici.utils.observeDocumentPlayback
import md.medici.medici.utils.observeDocumentProgress
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate

class ChatDocumentMessageBinderIn : DisposableViewBinderDelegate<ItemChatMessageDocumentInBinding, ChatDocumentMessageViewModel<ItemChatMessageDocumentInBinding>> {

    override fun bind(
        binding: ItemChatMessageDocumentInBinding,
        viewModel: ChatDocumentMessageViewModel<ItemChatMessageDocumentInBinding>
    ): Disposable {

        ChatMessageBinderUtils.setTopMargin(binding.itemChatMessageDocumentIn, viewModel.props)
        BindingUtils.setText(binding.authorText, viewModel.props.senderName)
        BindingUtils.setVisible(binding.authorText, viewModel.props.showSenderName)
        BindingUtils.setVisible(binding.avatarContainer.root, viewModel.props.isLeading)
        // Loaded only when isLeading, which matches the container visibility set just above.
        if (viewModel.props.isLeading) {
            loadAvatar(binding.avatarContainer.avatar, viewModel.props.senderAvatar)
        }
        // A null senderAvailable hides the online dot, false shows it unlit, and true shows it
        // activated.
        binding.avatarContainer.onlineIndicator.isVisible = viewModel.props.senderAvailable != null
        binding.avatarContainer.onlineIndicator.isActivated = (viewModel.props.senderAvailable == true)
        binding.imageView.setOnClickListener { viewModel.onClick() }
        setChatDateTime(binding.dateText, viewModel.props.instant)

        // contentAlpha dims only the image view, not the header or date.
        binding.imageView.alpha = viewModel.contentAlpha
        // The play button and duration label share one flag, so they are shown or hidden together.
        BindingUtils.setVisible(binding.playButton, viewModel.showPlayButton)
        BindingUtils.setVisible(binding.durationTextView, viewModel.showPlayButton)
        if (viewModel.showPlayButton) {
            // A null documentDuration is read as 0. Multiplying by 1000L makes the product a Long,
            // so 90 becomes 90000 before Util.getDurationString gets it.
            BindingUtils.setText(binding.durationTextView, Util.getDurationString((viewModel.documentDuration ?: 0) * 1000L, false))
        }

        // All three private-overlay views follow isPrivate, so they toggle together.
        BindingUtils.setVisible(binding.privateView, viewModel.isPrivate)
        BindingUtils.setVisible(binding.privateIcon, viewModel.isPrivate)
        BindingUtils.setVisible(binding.privateLabel, viewModel.isPrivate)

        // A new bag is made on each bind, so disposing a bag from an earlier bind does not touch
        // these subscriptions.
        val disposeBag = CompositeDisposable()
        observeDocumentProgress(binding.imageContainer, viewModel)
            .addTo(disposeBag)
        observeDocumentPlayback(binding.imageContainer, viewModel)
            .addTo(disposeBag)
        loadDocumentThumbnail(binding.imageContainer, viewModel)
            .addTo(disposeBag)


        return disposeBag
    }
}
