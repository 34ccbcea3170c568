/*
 * Data binding adapters that turn XML attributes into view setup: text with automatic visibility,
 * colours and tints, margins, Picasso image loading, and the formatting of chat, contact and
 * notification items. Several adapters call each other. The resource-based variants delegate to
 * the colour-int and pixel variants, and the avatar and announcement adapters reuse loadThumbnail.
 * The document adapters return Rx Disposables or Singles, and the caller must keep them and
 * dispose them when the row is rebound or recycled. Disposal cancels pending Picasso requests and
 * releases the media player.
 */
package md.medici.medici.utils

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.media.session.PlaybackState
import android.os.Build
import android.text.Spannable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.viewbinding.ViewBinding

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.halilibo.bvpkotlin.helpers.Util
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import java.time.Instant

import md.medici.medici.R
import md.medici.medici.chat.ChatAnnouncementReplyViewModel
import md.medici.medici.chat.ChatDocumentMessageViewModel
import md.medici.medici.chat.ChatEventMessageViewModel
import md.medici.medici.chat.ChatGroupHeaderMessageViewModel
import md.medici.medici.chat.ChatHeaderMessageViewModel
import md.medici.medici.chat.viewBinders.ChatEventMessageBinderIn
import md.medici.medici.chat.viewBinders.ChatEventMessageBinderOut
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.notification.NotificationItemIconType
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.databinding.ItemAnnouncementImageBinding
import md.medici.medici.databinding.ItemChatMessageEventInBinding
import md.medici.medici.databinding.ItemChatMessageEventOutBinding
import md.medici.medici.databinding.ViewAnnouncementMessageBinding
import md.medici.medici.main.documentPreview.DocumentPreviewType
import md.medici.medici.main.notifications.NotificationInboxItemViewModel
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.supportEmail
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.extensions.firstOrNull
import md.medici.medici.utils.extensions.time.prettyDateTimeString
import md.medici.medici.utils.extensions.time.timeAgo
import md.medici.medici.utils.extensions.time.timeOnlyString
import md.medici.medici.utils.extensions.time.zeroOfToday
import md.medici.medici.utils.extensions.time.relativePrettyDateString
import md.medici.medici.utils.extensions.time.prettyMonthYearString
import md.medici.medici.utils.recyclerView.models.DateTimeViewModel
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.data.dto.orDefault
import md.medici.medici.data.dto.prettyString
import md.medici.medici.data.dto.prettyUnitString

import me.saket.bettermovementmethod.BetterLinkMovementMethod

import timber.log.Timber

@BindingAdapter("text")
fun setTextRes(textView: TextView, @StringRes textRes: Int?) {
    // A null resource leaves the current text untouched instead of clearing it.
    textRes?.let { textView.setText(it) }
}

@BindingAdapter("textSizeDimen")
fun setTextSize(textView: TextView, @DimenRes dimenRes: Int) {
    // getDimension already returns pixels, so the unit must be PX; passing SP here would scale the
    // size a second time.
    textView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        textView.context.resources.getDimension(dimenRes)
    )
}

@BindingAdapter("layout_constraintHorizontal_bias")
fun setHorizontalBias(view: View, bias: Float) {
    // The cast throws unless the parent is a ConstraintLayout, and the view needs an id for the
    // constraint lookup. The set is cloned from the parent, edited, and applied back, so the other
    // constraints stay as they were.
    val container = view.parent as ConstraintLayout
    val constraintSet = ConstraintSet()
    constraintSet.clone(container)
    constraintSet.setHorizontalBias(view.id, bias)
    constraintSet.applyTo(container)
}

@BindingAdapter("consultationDate")
fun setConsultationDate(textView: TextView, consultationDate: Instant?) {
    consultationDate?.let { textView.text = it.prettyDateTimeString() }
}

@BindingAdapter("avatar")
fun loadAvatar(imageView: ImageView, url: String?) {
    // Wraps the URL in a Thumbnail so avatars get the avatar placeholder while they load or when
    // the URL is empty.
    loadThumbnail(imageView, Thumbnail(url, placeholder = R.drawable.ic_avatar_placeholder))
}

@BindingAdapter("thumbnail")
fun loadThumbnail(imageView: ImageView, thumbnail: Thumbnail) {
    // fit() waits until the ImageView has been measured and resizes the image to its bounds, and
    // centerCrop fills those bounds. takeIfNotEmpty turns an empty URL into a non-empty-or-null
    // value before Picasso sees it.
    val request = Picasso.get().load(thumbnail.url.takeIfNotEmpty()).fit().centerCrop()
    thumbnail.placeholder?.let { request.placeholder(it) }
    request.into(imageView)
}

@BindingAdapter("thumbnailBind")
fun loadThumbnailRx(imageView: ImageView, thumbnail: Thumbnail): Single<Unit> {
    // Wraps the Picasso load in a Single that succeeds once the image is shown. Subscription and
    // delivery both happen on the main thread because Picasso's into() must be called there.
    return Single.create<Unit> { emitter ->
        val request = Picasso.get().load(thumbnail.url.takeIfNotEmpty()).fit().centerCrop()
        thumbnail.placeholder?.let { request.placeholder(it) }
        request.into(imageView, object : Callback {
            override fun onSuccess() {
                emitter.onSuccess(Unit)
            }

            override fun onError(e: java.lang.Exception) {
                // tryOnError drops the error quietly if the Single was already disposed or
                // finished, instead of reporting it as undeliverable.
                emitter.tryOnError(e)
            }
        })
        // With no URL there is no real download to wait for, so the Single succeeds at once. A
        // later Picasso callback is ignored because a Single emitter accepts only its first
        // terminal event.
        if (thumbnail.url.isNullOrEmpty()) {
            emitter.onSuccess(Unit)
        }
    }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnDispose { Picasso.get().cancelRequest(imageView) }
}

@BindingAdapter("bind:document_progress")
fun <T : ViewBinding> observeDocumentProgress(
    view: View,
    viewModel: ChatDocumentMessageViewModel<T>
): Disposable {
    // The indeterminate progress_bar is required and the `!!` fails fast if it is missing. The
    // percent bar and percent label are optional, so layouts without them only toggle the spinner.
    val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)!!
    val percentProgressBar: ProgressBar? = view.findViewById(R.id.percent_progress_bar)
    val percentTextView: TextView? = view.findViewById(R.id.percent_text_view)
    // Re-evaluates on every change of either progress or loading. The first value is a fraction
    // and the second is the loading flag.
    return Observables.combineLatest(viewModel.observeProgress(), viewModel.observeLoading())
        .subscribe { pair ->
            if (pair.first > 0 && pair.first < 1) {
                // Only strictly between 0 and 1 shows a percentage, e.g. 0.456 becomes 45 and
                // displays "45%". Exactly 0 or 1 falls through to the spinner branch.
                val percent = (pair.first * 100).toInt()
                percentProgressBar?.progress = percent
                percentProgressBar?.visibility = View.VISIBLE
                percentTextView?.text = "$percent%"
                percentTextView?.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            } else {
                percentProgressBar?.visibility = View.GONE
                percentTextView?.visibility = View.GONE
                // Outside a percentage the spinner shows while loading, or while the message is
                // still sending without an error. Otherwise it is hidden.
                progressBar.visibility =
                    if (!pair.second && (!viewModel.sending || viewModel.showError)) View.GONE else View.VISIBLE
            }
        }
}

@BindingAdapter("bind:document_playback")
fun <T : ViewBinding> observeDocumentPlayback(
    view: View,
    viewModel: ChatDocumentMessageViewModel<T>
): Disposable {
    // Items with no play button, or that are still sending or have failed, get no playback wiring.
    // An empty Disposable keeps the return contract for the caller.
    if (!viewModel.showPlayButton || viewModel.sending || viewModel.showError) {
        return Disposables.empty()
    }
    val playButton: ImageView = view.findViewById(R.id.play_button)!!
    val durationTextView: TextView = view.findViewById(R.id.duration_text_view)!!
    val compositeDisposable = CompositeDisposable()
    // Taps on the play button and on the duration label are merged and act as one toggle.
    playButton.clicksOnce()
        .mergeWith(durationTextView.clicksOnce())
        .switchMap {
            // Decision order matters. A playing player pauses, and an initialised but stopped
            // player resumes. Only the first tap downloads the file and builds the player.
            // switchMap drops an unfinished download if another tap arrives.
            if (viewModel.isPlaying) {
                viewModel.player?.pause()
                Observable.just(Unit)
            } else if (viewModel.isPlayerInitialized) {
                viewModel.player?.start()
                Observable.just(Unit)
            } else {
                viewModel.loadFile()
                    .doOnNext { viewModel.setupVideoPlayer(view, it.uri) }
                    .map { }
            }
        }
        .doOnDispose { viewModel.disposePlayer() }
        .subscribe()
        .addTo(compositeDisposable)
    // distinctUntilChanged skips repeated statuses, so the icon is only swapped on real
    // transitions.
    viewModel.observePlayStatus()
        .distinctUntilChanged()
        .doOnNext { status ->
            // Playing shows the pause button
            playButton.setImageResource(if (status == PlaybackState.STATE_PLAYING) R.drawable.ic_pause_button else R.drawable.ic_play_button)
        }
        .switchMap { status ->
            if (status == PlaybackState.STATE_NONE && viewModel.documentDuration != null) {
                Observable.just(viewModel.documentDuration!! * 1000)
            } else {
                viewModel.observePlayPosition()
            }
        }
        .doOnNext { durationTextView.text = Util.getDurationString(it, false) }
        .subscribe()
        .addTo(compositeDisposable)
    // The current-player subscription joins the same composite, so one dispose stops clicks,
    // status updates and player observation together.
    viewModel.observeCurrentPlayer().addTo(compositeDisposable)
    return compositeDisposable
}

@BindingAdapter("bind:document_thumbnail")
fun <T : ViewBinding> loadDocumentThumbnail(
    view: View,
    viewModel: ChatDocumentMessageViewModel<T>
): Disposable {
    val imageView: ImageView = view.findViewById(R.id.image_view)!!
    // Each emission of loadFilePreview is an optional local bitmap. switchMapSingle cancels the
    // previous inner load whenever a new preview arrives.
    return viewModel.loadFilePreview()
        .switchMapSingle {
            val thumbnail = viewModel.thumbnail
            if (it.isPresent) {
                // Cancelling first stops a slower Picasso load from overwriting the local bitmap
                // that is about to be set.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageBitmap(it.value!!)
                if (!thumbnail.url.isNullOrEmpty()) {
                    // fetch() downloads the remote thumbnail into Picasso's cache without touching
                    // the view, so later binds can show it from the cache.
                    Picasso.get().load(thumbnail.url)
                        .error(R.drawable.ic_file_placeholder_filled)
                        .fetch()
                }
                Single.just(Unit)
            } else {
                // Without a local preview the image comes from Picasso. Errors become Unit so one
                // failed image does not end the outer stream, and trackActivity reports the load
                // to picassoIndicator.
                loadThumbnailRx(imageView, thumbnail)
                    .onErrorReturnItem(Unit)
                    .trackActivity(viewModel.picassoIndicator)
            }
        }
        .subscribe()
}

@BindingAdapter("android:text")
fun setTextAndVisibility(textView: TextView, text: CharSequence?) {
    // Null and empty text both clear the view and collapse it to GONE, so layouts need no separate
    // visibility binding.
    if (text.isNullOrEmpty()) {
        textView.text = ""
        textView.visibility = View.GONE
    } else {
        textView.text = text
        textView.visibility = View.VISIBLE
    }
}

@BindingAdapter("android:text")
fun setTextAndVisibility(textView: TextView, @StringRes text: Int) {
    // Resource id 0 and R.string.empty are both treated as "no text" and hide the view. Any other
    // id is shown.
    if (text == 0 || text == R.string.empty) {
        textView.text = ""
        textView.visibility = View.GONE
    } else {
        textView.setText(text)
        textView.visibility = View.VISIBLE
    }
}

@BindingAdapter("time")
fun setTime(textView: TextView, instant: Instant?) {
    // A null instant blanks the label instead of leaving the text from a previously bound item.
    if (instant == null) {
        textView.text = ""
        return
    }
    textView.text = instant.timeAgo(textView.context)
}

@BindingAdapter("isAvailable")
fun setIsAvailable(view: View, isAvailable: Boolean?) {
    // Three states. Null hides the view, false shows it deactivated, and true shows it activated,
    // so a state-list background can style each case.
    view.isActivated = isAvailable ?: false
    view.visibility = if (isAvailable == null) View.GONE else View.VISIBLE
}

@BindingAdapter("background")
fun setBackgroundColorRes(view: View, @ColorRes colorRes: Int?) {
    // ContextCompat resolves the colour against the view's theme. A null resource leaves the
    // background as it was.
    colorRes?.let { view.setBackgroundColor(ContextCompat.getColor(view.context, it)) }
}

@BindingAdapter("imageTint")
fun setImageTintColorRes(imageView: ImageView, @ColorRes colorRes: Int?) {
    colorRes?.let {
        imageView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(imageView.context, it))
    }
}

@BindingAdapter("tint")
fun setImageTintColor(imageView: ImageView, colorInt: Int?) {
    colorInt?.let {
        imageView.imageTintList = ColorStateList.valueOf(it)
    }
}

@BindingAdapter("android:backgroundTint")
fun setBackgroundTintColorRes(view: View, @ColorRes colorRes: Int?) {
    // Resolves the resource to a colour int and hands it to the colour-int overload, so both
    // bindings share the API-level branching.
    setBackgroundTintColor(view, colorRes?.let {
        ContextCompat.getColor(
            view.context,
            it
        )
    })
}

@BindingAdapter("android:backgroundTint")
fun setBackgroundTintColor(view: View, color: Int?) {
    color?.let {
        // From API 23 the background tint list is used. Below that a SRC_ATOP colour filter is
        // applied to the background drawable, which therefore must not be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            view.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}

@BindingAdapter("cardBackgroundTint")
fun setCardViewStrokeColor(view: MaterialCardView, tintColor: Int) {
    // The attribute takes a colour int and applies it as the card's stroke colour, as a
    // single-colour state list.
    view.setStrokeColor(ColorStateList.valueOf(tintColor))
}

@BindingAdapter("textColor")
fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int?) {
    colorRes?.let { textView.setTextColor(ContextCompat.getColor(textView.context, it)) }
}

@BindingAdapter("subview")
fun setSubview(container: ViewGroup, subview: View?) {
    // Removes leading children until at most one is left, so the container holds at most the
    // previous subview plus the new one.
    while (container.childCount > 1) {
        container.removeViewAt(0)
    }
    val markIcon: View? = container.firstOrNull
    // Nothing is done when the remaining child is already this subview, which avoids detaching and
    // re-adding on every rebind.
    if (markIcon != subview) {
        markIcon?.let { container.removeView(it) }
        subview?.let { subview ->
            (subview.parent as? ViewGroup)?.removeAllViews()
            container.addView(subview)
        }
    }
}

@BindingAdapter("viewId")
fun setId(view: View, id: Int) {
    view.id = id
}

@BindingAdapter("accessibilityLabelId")
fun setTag(view: View, @StringRes res: Int?) {
    // Stores the resolved string in the view tag; a null resource clears the tag.
    view.tag = res?.let { view.context.getString(it) }
}

@BindingAdapter("android:layout_marginTop")
fun setTopMargin(view: View, @Dimension margin: Float) {
    (view.layoutParams as? MarginLayoutParams)?.let {
        // The margin is in pixels and is truncated, e.g. 12.7f becomes 12. The other three margins
        // are preserved, and reassigning layoutParams triggers a relayout. Views whose params lack
        // margins are skipped.
        it.setMargins(it.leftMargin, margin.toInt(), it.rightMargin, it.bottomMargin)
        view.layoutParams = it
    }
}

@BindingAdapter("android:layout_marginBottom")
fun setBottomMargin(view: View, @Dimension margin: Float) {
    (view.layoutParams as? MarginLayoutParams)?.let {
        it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, margin.toInt())
        view.layoutParams = it
    }
}

@BindingAdapter("android:layout_marginTop")
fun setTopMargin(view: View, @DimenRes topMargin: Int) {
    // Converts a dimension resource to pixels and reuses the Float overload.
    setTopMargin(view, view.resources.getDimension(topMargin))
}

@BindingAdapter("src")
fun loadImage(iv: ImageView, bitmap: Bitmap?) {
    // A null bitmap keeps the current drawable.
    bitmap?.let {
        iv.setImageBitmap(it)
    }
}

@BindingAdapter("srcResource")
fun loadImageResource(iv: ImageView, @DrawableRes resource: Int) {
    iv.setImageResource(resource)
}

@BindingAdapter("android:background")
fun setBackgroundResource(view: View, @DrawableRes resource: Int) {
    view.setBackgroundResource(resource)
}

@BindingAdapter("android:hint")
fun setHint(layout: TextInputLayout, @StringRes hint: Int) {
    layout.hint = layout.context.getString(hint)
}

@BindingAdapter("title")
fun setTitle(textView: TextView, title: Title?) {
    // A null title clears the text. Title resolves its own string against the context.
    textView.text = title?.getText(textView.context)
}

@BindingAdapter("titleAndVisibility")
fun setTitleAndVisibility(textView: TextView, title: Title?) {
    // Text and visibility move together: a title shows the view and null hides it.
    title?.let {
        setTitle(textView, title)
        textView.visibility = View.VISIBLE
    } ?: run {
        textView.visibility = View.GONE
    }
}

@BindingAdapter("android:visibleOrGone")
fun setVisibleOrGone(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("backgroundTint")
fun setButtonBackgroundTint(button: MaterialButton, @ColorRes colorRes: Int) {
    // Applies a colour-state-list resource, so pressed or disabled states defined in that resource
    // keep working on the button.
    ViewCompat.setBackgroundTintList(button, ContextCompat.getColorStateList(button.context, colorRes))
}

@BindingAdapter("isBold")
fun setBold(textView: TextView, bold: Boolean) {
    textView.setTypeface(if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
}

@BindingAdapter("chatDateTime")
fun setChatDateTime(textView: TextView, instant: Instant?) {
    instant?.let { textView.text = it.timeOnlyString() }
}

@BindingAdapter("inboxDateTime")
fun setInboxDateTime(textView: TextView, instant: Instant?) {
    instant ?: return
    // Instants after the start of today show only the time. Anything earlier, including the exact
    // midnight instant, shows a relative date.
    textView.text =
        if (instant.isAfter(zeroOfToday)) instant.timeOnlyString() else instant.relativePrettyDateString(
            textView.context
        )
}

@BindingAdapter("monthDateTime")
fun setMonthDateTime(textView: TextView, model: DateTimeViewModel) {
    val month = model.month.prettyMonthYearString()
    // The current month is wrapped in the current_in_brackets format string. Other months show the
    // bare month and year.
    textView.text =
        if (model.isCurrent) textView.context.getString(R.string.current_in_brackets, month) else
            month
}

@BindingAdapter("pendingContactSecondLine")
fun setPendingContactSecondLine(textView: TextView, contact: Contact?) {
    if (contact == null) return
    // Patients show "Support" or "Patient" only to providers, and an empty line to everyone else.
    // Practitioners show their specialty or an empty line. Every other role ends up with an empty
    // line.
    val secondLine = when (contact.role) {
        ContactRole.PATIENT -> {
            if (isProvider()) {
                val stringId = if (contact.isSupport) R.string.support else R.string.patient
                textView.context.getString(stringId)
            } else {
                ""
            }
        }
        ContactRole.PRACTITIONER -> contact.specialtyName ?: ""
        else -> {
            textView.context.getString(contact.role.localizedKey)
            ""
        }
    }
    textView.text = secondLine
    // An empty second line collapses the label.
    textView.visibility = convertBooleanToVisibility(secondLine.isNotEmpty())
}

@BindingAdapter("chatIntroMessage")
fun setChatIntroMessage(textView: TextView, model: ChatHeaderMessageViewModel) {
    val context = textView.context
    // Branches are checked in order, so support wins over everything, then the patient cases, then
    // the provider cases. A patient with holdsEnabled null or false sees the free intro even on a
    // paid pricing model, because the check is `!= true`.
    val introMessage = when {
        model.isSupport -> context.getString(R.string.intro_message_pr_to_support, model.countryCode.supportEmail)
        isPatient() && model.isTriage -> context.getString(R.string.intro_message_mha)
        isPatient() && (model.pricingModel?.isFree() == true || model.holdsEnabled != true) -> context.getString(R.string.intro_message_pa_free)
        isPatient() -> context.getString(R.string.intro_message_pa_paid)
        model.showInactivePatient && model.isSmsPr -> context.getString(R.string.intro_message_sms_pr_to_sms_pa)
        model.showInactivePatient -> context.getString(R.string.intro_message_nonsms_pr_to_sms_pa)
        model.isDirect -> context.getString(R.string.intro_message_pr_to_pr)
        model.isCollab && model.isSelfAdmin -> context.getString(R.string.intro_message_pr_to_pa)
        model.isCollab -> context.getString(R.string.intro_message_pr_non_admin_collab)
        else -> {
            // No branch matched: the flag combination is logged and "..." is shown as a visible
            // fallback.
            Timber.e("Specialty was not able to properly displayed for header model $model")
            "..."
        }
    }
    textView.text = introMessage
}

@BindingAdapter("android:text")
fun setChatHeaderSpecialty(textView: TextView, model: ChatHeaderMessageViewModel) {
    val context = textView.context
    // The result goes through setTextAndVisibility, so the triage case's empty string hides the
    // label entirely.
    when {
        model.isTriage -> ""
        model.isSupport -> context.getString(R.string.support)
        isPatient() || model.isDirect -> model.specialtyName ?: "..."
        // `&&` binds tighter than `||`, so showInactivePatient alone is enough to pick "Patient",
        // whether or not the user is a provider.
        isProvider() && model.isCollab || model.showInactivePatient -> context.getString(R.string.patient)
        else -> {
            Timber.e("Specialty is not properly displayed for header model $model")
            "..."
        }
    }.apply { setTextAndVisibility(textView, this) }
}

@BindingAdapter("responseTimeValue")
fun setChatHeaderResponseTime(textView: TextView, model: ChatHeaderMessageViewModel) {
    val context = textView.context
    // Triage shows its fixed hours text. Otherwise the default response time is used when the
    // model has none. Returning null leaves the existing text unchanged.
    val responseTimeText = when {
        model.isTriage -> context.getString(R.string.intro_message_mha_hours)
        model.showResponseTime ->
            model.responseTime.orDefault.let {
                context.getString(
                    R.string.response_time_typically_responds, it.prettyString(
                        context
                    )
                )
            }
        else -> null
    }
    responseTimeText?.let { textView.text = it }
}

@BindingAdapter("chatGroupHeaderSpecialty")
fun setChatGroupHeaderSpecialty(textView: TextView, model: ChatGroupHeaderMessageViewModel) {
    val context = textView.context
    val membersCount = model.participants.size
    // The count is passed twice, once to pick the plural form and once as the format argument,
    // e.g. 3 gives the "3 members"-style form.
    textView.text =
        context.resources.getQuantityString(R.plurals.group_members, membersCount, membersCount)
}

@BindingAdapter("eventMessage")
fun setChatEventMessage(layout: LinearLayout, model: ChatEventMessageViewModel) {
    val inflater = LayoutInflater.from(layout.context)
    // Rebuilt from scratch on each bind. Each item gets an outgoing or incoming row depending on
    // isMine. Rows are inflated with attachToParent false and added explicitly.
    layout.removeAllViews()
    model.items.forEach {
        val binding: ViewBinding
        if (it.isMine) {
            binding = ItemChatMessageEventOutBinding.inflate(inflater, layout, false)
            ChatEventMessageBinderOut().bind(binding, it)
        } else {
            binding = ItemChatMessageEventInBinding.inflate(inflater, layout, false)
            ChatEventMessageBinderIn().bind(binding, it)
        }
        layout.addView(binding.root)
    }
}

@BindingAdapter("linkifiedText")
fun setLinkifiedText(textView: TextView, spannable: Spannable) {
    // The link movement method is only installed when it is missing, so rebinding does not create
    // a new one each time.
    if (textView.movementMethod !is BetterLinkMovementMethod) {
        textView.movementMethod = BetterLinkMovementMethod.newInstance()
    }
    textView.text = spannable
}

@BindingAdapter("announcementLink")
fun <T : ViewBinding> setAnnouncementLink(
    textView: TextView,
    model: ChatAnnouncementReplyViewModel<T>
): Observable<Unit> {
    // The lead-in string depends on whose announcement was replied to. Views.getClickableSpan
    // builds the linked text and passes it to the block, and its Observable goes straight to the
    // caller.
    val staticTextId = if (model.isMine) R.string.replied_to_an else R.string.replied_to_your
    return Views.getClickableSpan(textView.context, staticTextId, R.string.announcement, false, true) {
        with(textView) {
            movementMethod = BetterLinkMovementMethod.getInstance()
            // A transparent highlight stops the whole span from flashing in the default colour
            // when tapped.
            highlightColor = Color.TRANSPARENT
            text = it
        }
    }
}

@BindingAdapter("responseTimeValue")
fun setResponseTimeValue(textView: TextView, responseTime: ResponseTime?) {
    // Only the numeric part is shown here. The unit is bound separately through responseTimeUnit.
    responseTime?.let { textView.text = it.time.toString() }
}

@BindingAdapter("responseTimeUnit")
fun setResponseTimeUnit(textView: TextView, responseTime: ResponseTime?) {
    responseTime?.let { textView.text = it.prettyUnitString(textView.context) }
}

@BindingAdapter(
    value = ["announcement", "clickSubject"], requireAll = true
)
/**
 * Both attributes are required, so the adapter runs only once the announcement and the click
 * subject are bound. The layout is cleared first, then the message text is added, then one image
 * row per attachment.
 */
fun setAnnouncementMessage(
    layout: LinearLayout,
    announcement: Announcement,
    clickImageSubject: PublishSubject<Attachment>
) {
    layout.removeAllViews()
    val context = layout.context
    val inflater = LayoutInflater.from(context)
    val imageWidth = context.resources.getDimensionPixelSize(R.dimen.dp_240)
    val imageHeight = context.resources.getDimensionPixelSize(R.dimen.dp_140)
    val topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_24)
    val messageTextView = ViewAnnouncementMessageBinding.inflate(inflater).root
    messageTextView.text = announcement.text
    layout.addView(messageTextView)
    //Render images
    announcement.attachments?.forEach { attachment ->
        val binding = ItemAnnouncementImageBinding.inflate(inflater, layout, false)
        val container = binding.root
        val textView = binding.textView
        val imageView = binding.imageView

        // Rows inflated against the LinearLayout normally carry its LayoutParams. The fixed dp_240
        // by dp_140 size is only a fallback. Every row gets the same top margin.
        val layoutParams = container.layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(imageWidth, imageHeight)
        layoutParams.topMargin = topMargin
        container.layoutParams = layoutParams
        layout.addView(container)
        textView.text = attachment.name
        // A tap pushes the attachment into the subject, and whoever subscribes to it handles the
        // preview.
        imageView.setOnClickListener { clickImageSubject.onNext(attachment) }
        when (attachment.previewType) {
            DocumentPreviewType.IMAGE -> {
                // Images fall back to the full URL when there is no thumbnail and hide the file
                // name. Other types use only thumbnailUrl with a file placeholder and keep the
                // name visible.
                loadThumbnail(imageView, Thumbnail(attachment.thumbnailUrl ?: attachment.url, placeholder = R.drawable.ic_image_placeholder))
                textView.visibility = View.GONE
            }
            else -> {
                loadThumbnail(imageView, Thumbnail(attachment.thumbnailUrl, placeholder = R.drawable.ic_file_placeholder))
                textView.visibility = View.VISIBLE
            }
        }
    }
}

@BindingAdapter("notificationInboxItemIcon")
fun setNotificationInboxItemIcon(imageView: ImageView, model: NotificationInboxItemViewModel) {
    // The when is exhaustive over the enum, so adding a new icon type will not compile until it is
    // mapped here.
    val iconRes = when (model.icon) {
        NotificationItemIconType.INFO -> R.drawable.ic_info
        NotificationItemIconType.WARNING -> R.drawable.ic_warning
        NotificationItemIconType.PILL -> R.drawable.ic_pill
        NotificationItemIconType.LOGO -> R.drawable.ic_call_kit_icon_android
        NotificationItemIconType.HISTOGRAM -> R.drawable.ic_histogram
        NotificationItemIconType.ONBOARD -> R.drawable.ic_onboard
        NotificationItemIconType.DECLINED -> R.drawable.ic_declined_card
        NotificationItemIconType.HORN -> R.drawable.ic_horn
        NotificationItemIconType.CASH -> R.drawable.ic_cash
        NotificationItemIconType.TRANSLATION -> R.drawable.ic_translation
        NotificationItemIconType.PERSON -> R.drawable.ic_person
        NotificationItemIconType.VERIFY -> R.drawable.ic_verify
        NotificationItemIconType.PERSON_ADD -> R.drawable.ic_person_add
        NotificationItemIconType.PERSON_CHECK -> R.drawable.ic_person_check
        NotificationItemIconType.PEOPLE -> R.drawable.ic_people
        NotificationItemIconType.CONFETTI -> R.drawable.ic_confetti
    }
    // The oval background is what gets tinted. The icon drawable is set separately on top of it.
    imageView.setBackgroundResource(R.drawable.bg_oval)
    imageView.setImageResource(iconRes)
    val iconColorRes = when {
        // An explicit colour string takes priority. A string that Color.parseColor cannot read is
        // logged and replaced by the accent colour.
        model.iconColorString != null -> try {
            Color.parseColor(model.iconColorString!!)
        } catch (e: Exception) {
            Timber.e(e, "Unable to parse icon color: $model")
            ContextCompat.getColor(imageView.context, R.color.colorAccent)
        }
        // A colour resource, or the accent default, is applied directly and returns early, so only
        // the parsed-string path reaches the colour-int call below.
        model.iconColorRes != null -> {
            setBackgroundTintColorRes(imageView, model.iconColorRes)
            return
        }
        else -> {
            setBackgroundTintColorRes(imageView, R.color.colorAccent)
            return
        }
    }

    setBackgroundTintColor(imageView, iconColorRes)
}

fun convertBooleanToVisibility(visible: Boolean): Int {
    // Same mapping as setVisibleOrGone, exposed for code and binding expressions that need the
    // visibility constant itself.
    return if (visible) View.VISIBLE else View.GONE
}
