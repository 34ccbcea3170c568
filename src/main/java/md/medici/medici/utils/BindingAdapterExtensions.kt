/*
 * Gives each view binding adapter a receiver-style call. Every extension passes its receiver
 * first, then its own arguments unchanged, to the top-level function with the same name. The inner
 * call has one more argument than the extension. Kotlin therefore resolves it to that two-argument
 * adapter, not back to the extension itself. These functions keep no state and need no call order.
 * The ones that return a Single, Observable or Disposable hand the adapter's value straight back.
 */
package md.medici.medici.utils

import android.graphics.Bitmap
import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.time.Instant
import md.medici.medici.chat.ChatAnnouncementReplyViewModel
import md.medici.medici.chat.ChatDocumentMessageViewModel
import md.medici.medici.chat.ChatEventMessageViewModel
import md.medici.medici.chat.ChatGroupHeaderMessageViewModel
import md.medici.medici.chat.ChatHeaderMessageViewModel
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.utils.recyclerView.models.DateTimeViewModel

/**
 * The binding adapters of BindingAdapters.kt in the extension form most callers use
 * (`textView.setTitle(title)`); each hands over to the adapter itself.
 */
fun TextView.setTextRes(@StringRes textRes: Int?) { setTextRes(this, textRes) }
/**
 * Nullable parameters such as this Instant? pass null straight through, so what a null date shows
 * is decided by the adapter alone.
 */
fun TextView.setConsultationDate(consultationDate: Instant?) { setConsultationDate(this, consultationDate) }
fun ImageView.loadAvatar(url: String?) { loadAvatar(this, url) }
fun ImageView.loadThumbnail(thumbnail: Thumbnail) { loadThumbnail(this, thumbnail) }
/**
 * Unlike loadThumbnail, this returns the adapter's Single untouched, so subscribing to it and
 * disposing it are left to the caller.
 */
fun ImageView.loadThumbnailRx(thumbnail: Thumbnail): Single<Unit> = loadThumbnailRx(this, thumbnail)
/**
 * These three return the adapter's Disposable, and nothing here keeps a reference to it, so only
 * the caller can dispose it.
 */
fun <T : ViewBinding> View.observeDocumentProgress(viewModel: ChatDocumentMessageViewModel<T>): Disposable = observeDocumentProgress(this, viewModel)
fun <T : ViewBinding> View.observeDocumentPlayback(viewModel: ChatDocumentMessageViewModel<T>): Disposable = observeDocumentPlayback(this, viewModel)
fun <T : ViewBinding> View.loadDocumentThumbnail(viewModel: ChatDocumentMessageViewModel<T>): Disposable = loadDocumentThumbnail(this, viewModel)
/**
 * This overload and the next are picked by argument type. A CharSequence or null goes to the text
 * form, while a plain Int is read as a string resource id.
 */
fun TextView.setTextAndVisibility(text: CharSequence?) { setTextAndVisibility(this, text) }
fun TextView.setTextAndVisibility(@StringRes text: Int) { setTextAndVisibility(this, text) }
fun TextView.setTime(instant: Instant?) { setTime(this, instant) }
fun View.setIsAvailable(isAvailable: Boolean?) { setIsAvailable(this, isAvailable) }
fun View.setBackgroundColorRes(@ColorRes colorRes: Int?) { setBackgroundColorRes(this, colorRes) }
fun ImageView.setImageTintColorRes(@ColorRes colorRes: Int?) { setImageTintColorRes(this, colorRes) }
fun ImageView.setImageTintColor(colorInt: Int?) { setImageTintColor(this, colorInt) }
fun View.setBackgroundTintColorRes(@ColorRes colorRes: Int?) { setBackgroundTintColorRes(this, colorRes) }
fun View.setBackgroundTintColor(color: Int?) { setBackgroundTintColor(this, color) }
fun TextView.setTextColorRes(@ColorRes colorRes: Int?) { setTextColorRes(this, colorRes) }
fun View.setId(id: Int) { setId(this, id) }
/**
 * A Float is taken as a dimension value and an Int as a dimension resource id. So setTopMargin(8f)
 * and setTopMargin with an R.dimen id reach different adapters, and an Int pixel count would be
 * read as a resource id.
 */
fun View.setTopMargin(@Dimension margin: Float) { setTopMargin(this, margin) }
fun View.setTopMargin(@DimenRes topMargin: Int) { setTopMargin(this, topMargin) }
fun View.setBottomMargin(@Dimension margin: Float) { setBottomMargin(this, margin) }
fun ImageView.loadImage(bitmap: Bitmap?) { loadImage(this, bitmap) }
fun ImageView.loadImageResource(@DrawableRes resource: Int) { loadImageResource(this, resource) }
/**
 * TextInputLayout's own setHint takes a CharSequence, so a call with an Int string resource
 * resolves to this extension.
 */
fun TextInputLayout.setHint(@StringRes hint: Int) { setHint(this, hint) }
fun TextView.setTitle(title: Title?) { setTitle(this, title) }
fun TextView.setTitleAndVisibility(title: Title?) { setTitleAndVisibility(this, title) }
fun View.setVisibleOrGone(isVisible: Boolean) { setVisibleOrGone(this, isVisible) }
fun MaterialButton.setButtonBackgroundTint(@ColorRes colorRes: Int) { setButtonBackgroundTint(this, colorRes) }
fun TextView.setChatDateTime(instant: Instant?) { setChatDateTime(this, instant) }
/**
 * The model-based helpers from here on take non-null models, unlike the nullable Instant, Contact
 * and ResponseTime forms.
 */
fun TextView.setMonthDateTime(model: DateTimeViewModel) { setMonthDateTime(this, model) }
fun TextView.setPendingContactSecondLine(contact: Contact?) { setPendingContactSecondLine(this, contact) }
fun TextView.setChatIntroMessage(model: ChatHeaderMessageViewModel) { setChatIntroMessage(this, model) }
fun TextView.setChatHeaderSpecialty(model: ChatHeaderMessageViewModel) { setChatHeaderSpecialty(this, model) }
fun TextView.setChatHeaderResponseTime(model: ChatHeaderMessageViewModel) { setChatHeaderResponseTime(this, model) }
fun TextView.setChatGroupHeaderSpecialty(model: ChatGroupHeaderMessageViewModel) { setChatGroupHeaderSpecialty(this, model) }
fun LinearLayout.setChatEventMessage(model: ChatEventMessageViewModel) { setChatEventMessage(this, model) }
fun TextView.setLinkifiedText(spannable: Spannable) { setLinkifiedText(this, spannable) }
/**
 * Returns the adapter's Observable<Unit> for the caller to subscribe to. Like the document
 * helpers, it is generic over the view model's binding type.
 */
fun <T : ViewBinding> TextView.setAnnouncementLink(model: ChatAnnouncementReplyViewModel<T>): Observable<Unit> = setAnnouncementLink(this, model)
fun TextView.setResponseTimeValue(responseTime: ResponseTime?) { setResponseTimeValue(this, responseTime) }
fun TextView.setResponseTimeUnit(responseTime: ResponseTime?) { setResponseTimeUnit(this, responseTime) }
