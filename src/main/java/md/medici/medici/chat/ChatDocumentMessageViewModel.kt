/*
 * Backs one document message in a chat list. It derives display flags from the message status, the
 * document status and the chat role. It loads the preview, the file and the progress through the
 * listener's files tracker, and it can run an inline video player. setupVideoPlayer publishes its
 * player to a subject shared by all instances, and each instance subscribed via
 * observeCurrentPlayer disposes its own player when a different player, or none, is published.
 * removePlayer resets the play status and position subjects and clears the shared subject only if
 * it still holds this instance's player.
 */
package md.medici.medici.chat

import android.graphics.Bitmap
import android.media.session.PlaybackState
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import com.halilibo.bvpkotlin.BetterVideoPlayer
import com.halilibo.bvpkotlin.VideoProgressCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional

import md.medici.files.FileMeta
import md.medici.medici.R
import md.medici.medici.data.dto.DocumentStatus
import md.medici.medici.data.dto.DocumentType
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.documentDuration
import md.medici.medici.data.dto.chat.documentId
import md.medici.medici.data.dto.chat.documentStatus
import md.medici.medici.data.dto.chat.documentType
import md.medici.medici.databinding.ViewChatMessageVideoPlayerBinding
import md.medici.medici.main.documentPreview.DocumentPreviewOptions
import md.medici.medici.main.documentPreview.VideoPreviewOptions
import md.medici.medici.main.documentPreview.video.SimpleVideoCallback
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.mapNullable
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

import timber.log.Timber

class ChatDocumentMessageViewModel<T: ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val messageStatus: MessageStatus?,
    val chatRole: ChatRole?,
    val listener: ChatListener,
    val delegate: DisposableViewBinderDelegate<T, ChatDocumentMessageViewModel<T>>
) : HasChatMessageDisplayProps, HasInstant by props, DisposableViewBinder<T> {
    val documentStatus get() = props.message.documentStatus
    val documentDuration get() = props.message.documentDuration
    val documentType get() = props.message.documentType

    /**
     * The URL is null when the message has no document id, and then only the placeholder drawable
     * is available.
     */
    val thumbnail = Thumbnail(
        url = props.message.documentId?.let { DocumentUrl.documentThumbnail(it, 300) },
        placeholder = R.drawable.ic_file_placeholder_filled
    )

    /**
     * The document counts as sending while the message itself is SENDING or the document is
     * UPLOADED or PROCESSING. For example, a SENT message whose document is PROCESSING has sending
     * true, so showStatus, showAck and showPlayButton are false and contentAlpha is 0.5.
     */
    val sending = messageStatus == MessageStatus.SENDING ||
            documentStatus == DocumentStatus.UPLOADED ||
            documentStatus == DocumentStatus.PROCESSING
    val isPrivate = chatRole == ChatRole.PRACTITIONER &&
            props.message.destinationType == ChatMessageDestinationType.COLLEAGUES
    val showError = messageStatus == MessageStatus.ERROR
    /**
     * A null status shows the same indicator as SENT; ACK is handled by showAck, so these two
     * flags are never both true.
     */
    val showStatus = !sending && (messageStatus == null || messageStatus == MessageStatus.SENT)
    val showAck = !sending && messageStatus == MessageStatus.ACK
    val showPlayButton = !sending && !showError && documentType == DocumentType.VIDEO
    val contentAlpha = if (sending || showError) 0.5f else 1f
    val fileIndicator = RxActivityIndicator()
    val picassoIndicator = RxActivityIndicator()
    var player: BetterVideoPlayer? = null
    private val playStatusSubject = BehaviorSubject.createDefault(PlaybackState.STATE_NONE)
    private val playPositionSubject = BehaviorSubject.createDefault(0L)

    /**
     * This is computed once, on the first getHashCode call, using the standard 31-multiplier
     * combination. The player fields are read at that moment, so a later setupVideoPlayer or
     * removePlayer does not change the value.
     */
    private val hashCodeLazy: Lazy<Int> = lazy {
        var result = props.hashCode
        result = 31 * result + (messageStatus?.hashCode() ?: 0)
        result = 31 * result + isPlayerInitialized.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + documentStatus.hashCode()
        result = 31 * result + (documentDuration?.hashCode() ?: 0)
        result = 31 * result + (documentType?.hashCode() ?: 0)
        result = 31 * result + (thumbnail.url?.hashCode() ?: 0)
        result = 31 * result + (props.message.message.content.documentId?.hashCode() ?: 0)
        result = 31 * result + showError.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result
    }

    fun getHashCode(): Int {
        return hashCodeLazy.value
    }

    val isPlayerInitialized get() = player != null
    /**
     * The isPlayerInitialized check short-circuits, so the non-null assertion is reached only when
     * player was non-null at the check.
     */
    val isPlaying get() = isPlayerInitialized && player!!.isPlaying

    /**
     * For videos, the current playing state and the last position reported by the progress
     * callback are passed on, so the preview can continue from the same point. Other document
     * types pass null options.
     */
    fun onClick() {
        val options: DocumentPreviewOptions? = if (documentType == DocumentType.VIDEO) {
            VideoPreviewOptions(autoPlay = isPlaying, playPosition = playPositionSubject.value)
        } else null

        listener.openChatDocument(props.message, options)
    }

    fun onRetryClick() {
        listener.resendMessage(props.message)
    }

    override fun bind(binding: T) = delegate.bind(binding, this)

    /**
     * The preview is built on the io scheduler. Any error is logged and turned into an empty
     * Optional, so subscribers see "no preview" instead of an error terminating the stream.
     */
    fun loadFilePreview(): Observable<Optional<Bitmap>> {
        return listener.filesTracker.findFile(props.message)
            .observeOn(Schedulers.io())
            .map { it.mapNullable { it.getPreview(listener.context) } }
            .doOnError { err -> Timber.e(err, "Some Error happens silently") }
            .onErrorReturnItem(Optional.empty())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * trackActivity marks fileIndicator busy while the load runs, which observeLoading reports as
     * true.
     */
    fun loadFile(): Observable<FileMeta> {
        return listener.loadDocumentFile(props.message)
            .trackActivity(fileIndicator)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The stream starts with 0 so a progress view has a value before the tracker's first emission.
     */
    fun observeProgress(): Observable<Float> {
        return listener.filesTracker.observeProgress(props.message)
            .startWith(0f)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits true while either the file load or the image load is active. combineLatest waits until
     * both indicators have emitted once.
     */
    fun observeLoading(): Observable<Boolean> {
        return Observables.combineLatest(fileIndicator, picassoIndicator) { l1, l2 -> l1 || l2 }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * hide stops callers from casting back to the subject and pushing states.
     */
    fun observePlayStatus(): Observable<Int> {
        return playStatusSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun observePlayPosition(): Observable<Long> {
        return playPositionSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An emission passes the filter only when this instance has a player and the shared subject
     * now holds another player or is empty, as after stopMedia. The filter runs on the emitting
     * thread, and disposal runs on the main thread. The caller owns the returned Disposable.
     */
    fun observeCurrentPlayer(): Disposable {
        return currentPlayerSubject
            .filter { optional -> isPlayerInitialized && optional.value != player }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { disposePlayer() }
    }

    /**
     * The view must contain a FrameLayout with id video_container, otherwise the assertion throws.
     * Callbacks are attached before the source is set. player is assigned inside apply before
     * being published, so observeCurrentPlayer in other instances sees a non-null player here and
     * disposes theirs.
     */
    fun setupVideoPlayer(view: View, uri: Uri) {
        val binding = ViewChatMessageVideoPlayerBinding.inflate(LayoutInflater.from(view.context))
        binding.root.setCallback(object : SimpleVideoCallback() {
            override fun onStarted(player: BetterVideoPlayer) = playStatusSubject.onNext(PlaybackState.STATE_PLAYING)
            override fun onPaused(player: BetterVideoPlayer) = playStatusSubject.onNext(PlaybackState.STATE_PAUSED)
            override fun onCompletion(player: BetterVideoPlayer) = removePlayer()
            override fun onReleased(player: BetterVideoPlayer) = removePlayer()
        })
        binding.root.setProgressCallback(object : VideoProgressCallback {
            override fun onProgressUpdate(position: Int, duration: Int) {
                playPositionSubject.onNext(position.toLong())
            }
        })
        binding.root.setSource(uri)
        view.findViewById<FrameLayout>(R.id.video_container)!!.addView(
            binding.root.apply { player = this }
        )
        currentPlayerSubject.onNext(Optional.of(this.player!!))
    }

    /**
     * Stops and releases the library player, then detaches it. The isPlayerInitialized guard makes
     * a repeated call, including one reached through onReleased, a no-op.
     */
    fun disposePlayer() {
        if (isPlayerInitialized) {
            player!!.stop()
            player!!.release()
            removePlayer()
        }
    }

    /**
     * The play subjects are reset, so the UI returns to idle at position 0. player is cleared
     * before the view is removed.
     */
    private fun removePlayer() {
        if (isPlayerInitialized) {
            playStatusSubject.onNext(PlaybackState.STATE_NONE)

            playPositionSubject.onNext(0)

            val prev = player!!
            player = null
            (prev.parent as? FrameLayout)?.removeView(prev)

            val currentSubjectPlayer = currentPlayerSubject.value?.value
            // The shared subject is cleared only when it still holds this player, so detaching an
            // older player does not erase a newer one started by another message.
            if (currentSubjectPlayer == prev) {
                currentPlayerSubject.onNext(Optional.empty())
            }
        }
    }

    /**
     * The subject is static, so it is shared by every instance. stopMedia publishes empty, which
     * makes each subscribed instance that holds a player dispose it.
     */
    companion object {
        // Shared across all messages so that starting one video stops any other
        private val currentPlayerSubject = BehaviorSubject.createDefault(Optional.empty<BetterVideoPlayer>())
        fun stopMedia() = currentPlayerSubject.onNext(Optional.empty<BetterVideoPlayer>())
    }

    /**
     * Holds every constructor argument except the delegate, so the binding type T is fixed only
     * when build is called.
     */
    class Builder(
        private val props: ChatMessageDisplayProps,
        private val messageStatus: MessageStatus?,
        private val chatRole: ChatRole?,
        private val listener: ChatListener
    ) {
        fun <T: ViewBinding> build(
            delegate: DisposableViewBinderDelegate<T, ChatDocumentMessageViewModel<T>>
        ) = ChatDocumentMessageViewModel(props, messageStatus, chatRole, listener, delegate)
    }
}
