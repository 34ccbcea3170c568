/*
 * Shows one announcement carried by a notification and lets the user open the author's profile,
 * start a chat with the author or preview an attachment. newInstance puts the notification into
 * the fragment arguments. initView reads it back lazily, marks it read, passes the announcement to
 * the view model and binds the view model's streams for avatar, texts, message, button visibility
 * and loading state to the views. Every subscription is added to disposables.
 */
package md.medici.medici.main.notifications.announcements

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.databinding.FragmentAnnouncementDetailsBinding
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.main.documentPreview.DocumentPreviewActivity
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.AvatarComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.setAnnouncementMessage

class AnnouncementDetailsFragment :
    MediciFragment<FragmentAnnouncementDetailsBinding, AnnouncementDetailsViewModel>(
        AnnouncementDetailsViewModel::class.java,
        FragmentAnnouncementDetailsBinding::inflate
    ), Titled, HasActivityIndicator, ClosableFragment {

    override val title = Title.Resource(R.string.announcement)
    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    /**
     * The as? cast gives null instead of throwing when the argument is missing or of another type.
     */
    val notificationItem by lazy {
        arguments?.getSerializable(ARG_NOTIFICATION_ITEM) as? NotificationItem
    }
    /**
     * Null when the notification is null or its data is not an Announcement. A non-null
     * announcement therefore means notificationItem is non-null too.
     */
    val announcement by lazy { notificationItem?.data as? Announcement }

    companion object {

        private const val ARG_NOTIFICATION_ITEM = "ARG_NOTIFICATION_ITEM"

        /**
         * The notification is stored with putSerializable, so NotificationItem must be
         * Serializable.
         */
        fun newInstance(notificationItem: NotificationItem): Fragment {
            val fragment = AnnouncementDetailsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_NOTIFICATION_ITEM, notificationItem)
            }
            return fragment
        }

    }

    override fun initView() {
        // Each call runs only for a non-null value, so a notification without an Announcement is
        // still marked read.
        notificationItem?.let { viewModel.readNotification(it) }
        announcement?.let { viewModel.init(it).addTo(disposables) }
        // Five views lead to the same doctor profile, so their clicks are merged into one stream.
        // The filter makes the later announcement!! hold.
        binding.avatar
            .clicksOnce()
            .mergeWith(binding.announcementImage.clicksOnce())
            .mergeWith(binding.nameTextView.clicksOnce())
            .mergeWith(binding.disclosureButton.clicksOnce())
            .mergeWith(binding.specialtyTextView.clicksOnce())
            .filter { announcement != null }
            .map { DoctorProfileActivity.newIntent(context!!, announcement!!.creatorUid) }
            .subscribe { startActivity(it) }
            .addTo(disposables)
        // The chat result is moved to the main thread before launchChat. notificationItem!! holds
        // because the filter passed only with a non-null announcement, which comes from
        // notificationItem.
        binding.buttonPanel.button
            .clicksOnce()
            .filter { announcement != null }
            .flatMap { viewModel.startChat(announcement!!.creatorUid, errorHandler) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { chat ->
                viewModel.launchChat(chat.chatId, notificationItem!!)
            }
            .addTo(disposables)
        // This subject is handed to setAnnouncementMessage below, so attachment taps in the
        // message body arrive here.
        viewModel.clickAttachmentSubject
            .subscribe { attachment ->
                startActivity(DocumentPreviewActivity.newInstance(activity!!, attachment))
            }
            .addTo(disposables)
        // Forwards view-model activity to buttonLoadingIndicator, which the panel binding below
        // shows on the chat button.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        viewModel.avatarUrl
            .compose(AvatarComposer(binding.avatar))
            .subscribe()
            .addTo(disposables)
        viewModel.name
            .compose(TextComposer(binding.nameTextView))
            .subscribe()
            .addTo(disposables)
        viewModel.specialty
            .compose(TextComposer(binding.specialtyTextView))
            .subscribe()
            .addTo(disposables)
        viewModel.date
            .compose(TextComposer(binding.dateTextView))
            .subscribe()
            .addTo(disposables)
        viewModel.announcement
            .subscribe { announcement ->
                setAnnouncementMessage(binding.messageContent, announcement, viewModel.clickAttachmentSubject)
            }
            .addTo(disposables)
        viewModel.buttonVisible
            .compose(VisibilityComposer(binding.buttonPanel.root))
            .subscribe()
            .addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter)
            .addTo(disposables)
    }
}
