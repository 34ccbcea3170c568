/*
 * Shows a practitioner profile as a list and routes the edit actions from its rows to other
 * screens or to an upload. initView wires the adapter and then starts loading the user and the
 * speciality subscription in the view model. The practitioner and speciality streams are combined
 * into a ProfileAdapterModel and pushed to the adapter on the main thread. The fragment passes
 * itself into that model as the action listener, so row taps come back as editPhoto,
 * editPersonalSummary, addPersonalSummary or editUserName. Subscriptions are added to disposables,
 * except the one-shot name lookup, which goes to foregroundDisposables.
 */
package md.medici.medici.main.settings.profile

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.Optional

import md.medici.medici.MediciActivity
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.Specialty
import md.medici.medici.databinding.FragmentProfileBinding
import md.medici.medici.main.settings.profile.editPersonalSummary.EditPersonalSummaryFragment
import md.medici.medici.main.settings.profile.editUserName.EditUserNameFragment
import md.medici.medici.picker.PicturePicker
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxActivityIndicator

class ProfileFragment :
    MediciFragment<FragmentProfileBinding, ProfileViewModel>(
        ProfileViewModel::class.java,
        FragmentProfileBinding::inflate
    ),
    ProfileActionListener,
    Titled,
    ClosableFragment,
    HasActivityIndicator {

    /**
     * Rows are inflated through ProfileItemLayout.inflate, which turns each row's layout id into
     * its view binding.
     */
    private val adapter = MediciAdapter<ProfileItemLayout>(ProfileItemLayout.Companion::inflate)

    override val title = Title.Resource(R.string.profile)

    override fun initView() {
        configureRecyclerView()
        viewModel.loadUser()
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)

        viewModel.subscribeToSpeciality()
            .addTo(disposables)
    }

    private fun configureRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // combineLatest emits nothing until both practitioner and speciality have emitted at least
        // once. After that, each new value from either stream rebuilds the whole model from the
        // latest pair.
        Observable.combineLatest(
            viewModel.practitioner,
            viewModel.speciality,
            { practitioner: Practitioner, specialty: Optional<Specialty> ->
                ProfileAdapterModel(
                    practitioner,
                    specialty.value,
                    this,
                    viewModel.avatarUploadIndicator
                )
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::update)
            .addTo(disposables)
    }

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    // MARK: - Actions
    private val photoPicker: PicturePicker by lazy {
        // Created on first use, so the activity must be attached by then; the cast throws if the
        // host is not a MediciActivity.
        PicturePicker(activity as MediciActivity<*, *>)
    }

    override fun editPhoto() {
        // Each picked image starts one upload. The error operator sits on the inner upload stream,
        // so it applies to that upload alone.
        photoPicker
            .show()
            .flatMap { viewModel.uploadPicture(it).catchErrorJustComplete(errorHandler) }
            .subscribe()
            .addTo(disposables)
    }

    override fun editPersonalSummary(personalSummary: String) {
        parentFragmentManager.replace(
            EditPersonalSummaryFragment.newInstance(personalSummary),
            R.id.fragment_container
        )
    }

    override fun addPersonalSummary() {
        // With no existing text, the editor is created with its no-argument constructor instead of
        // newInstance.
        parentFragmentManager.replace(EditPersonalSummaryFragment(), R.id.fragment_container)
    }

    override fun editUserName() {
        // take(1) reads one practitioner and then ends the subscription, so each tap opens the
        // editor once with the names that value carried.
        viewModel
            .practitioner
            .take(1)
            .subscribe {
                parentFragmentManager.replace(
                    EditUserNameFragment.newInstance(it.firstName, it.lastName),
                    R.id.fragment_container
                )
            }
            .addTo(foregroundDisposables)
    }
}
