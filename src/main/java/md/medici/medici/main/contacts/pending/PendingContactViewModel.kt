/*
 * Binds one pending invitation row: the avatar, the name and the second line, a row click that
 * shows the contact, and accept and reject buttons that hand off to the listener. A
 * BehaviorSubject holds whether an action is in progress. Clicking accept or reject sets it true,
 * and the listener's onComplete callback sets it back to false. bind returns the subscription that
 * swaps the buttons for the progress bar, and disposing that Disposable stops these view updates.
 */
package md.medici.medici.main.contacts.pending

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.databinding.ItemContactInvitationBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.setPendingContactSecondLine

class PendingContactViewModel(
    private val contact: Contact,
    private val actionListener: PendingContactActionListener?
) : DisposableViewBinder<ItemContactInvitationBinding> {

    /**
     * Starts false, so a freshly bound row shows the buttons. Because it is a BehaviorSubject,
     * rebinding the same view model replays the current state, so progress stays visible while an
     * action is still pending.
     */
    private val showProgress: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)

    private fun showProgress() {
        showProgress.onNext(true)
    }

    private fun hideProgress() {
        showProgress.onNext(false)
    }

    override fun bind(binding: ItemContactInvitationBinding): Disposable {
        binding.setOnClickListener {
            actionListener?.show(contact)
        }
        loadAvatar(binding.avatar, contact.pictureUrl)
        BindingUtils.setText(binding.nameTextView, contact.prettyName)
        setPendingContactSecondLine(binding.descriptionTextView, contact)

        // Progress stays visible until the listener reports completion
        binding.acceptButton.setOnClickListener {
            // With a null listener nothing would ever call hideProgress, so progress is only shown
            // when there is a listener.
            if (actionListener != null) {
                // Progress is shown before the listener call so a synchronous onComplete clears it.
                showProgress()
                actionListener.accept(contact, this::hideProgress)
            }
        }

        binding.rejectButton.setOnClickListener {
            if (actionListener != null) {
                showProgress()
                actionListener.reject(contact, this::hideProgress)
            }
        }


        // hideProgress runs on whatever thread calls onComplete, so observeOn moves the visibility
        // changes onto the main thread.
        return showProgress
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { show ->
                BindingUtils.setVisible(binding.acceptButton, !show)
                BindingUtils.setVisible(binding.rejectButton, !show)
                BindingUtils.setVisible(binding.progressBar, show)
            }
    }
}
