/*
 * Shows one pet's profile as a list. newInstance stores a PatientsPet in the fragment arguments.
 * initView reads it back, builds a PetProfileAdapterModel from the pet and the patient uid, and
 * attaches the adapter and a vertical linear layout manager to the recycler view.
 */
package md.medici.medici.main.settings.pet

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.pet.PatientsPet
import md.medici.medici.databinding.FragmentPetProfileBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.viewModel.NoViewModel

class PetProfileFragment : MediciFragment<FragmentPetProfileBinding, NoViewModel>(
        NoViewModel::class.java, FragmentPetProfileBinding::inflate), Titled, ClosableFragment {

    /**
     * Rows are inflated through PetProfileItemLayout.Companion::inflate, and each fragment
     * instance gets its own adapter.
     */
    private val adapter = MediciAdapter<PetProfileItemLayout>(PetProfileItemLayout.Companion::inflate)

    override val title = Title.Resource(R.string.pet_profile)

    override fun initView() {
        // If the argument is missing or not a PatientsPet, initView returns early and nothing is
        // attached to the recycler view.
        val patientsPet = arguments?.getSerializable(ARG_PATIENTS_PET) as? PatientsPet ?: return
        adapter.update(PetProfileAdapterModel(context!!, patientsPet.pet, patientsPet.patientUid))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context!!)
    }

    companion object {
        private const val ARG_PATIENTS_PET = "ARG_PATIENTS_PET"

        /**
         * The PatientsPet is stored as a Serializable under ARG_PATIENTS_PET, the same key that
         * initView reads it from.
         */
        fun newInstance(patientsPet: PatientsPet): Fragment = PetProfileFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_PATIENTS_PET, patientsPet) }
        }
    }
}
