/*
 * Builds, once at construction, the ordered rows of a patient profile list. The rows are a pet
 * profiles header, then either one row per pet or an empty-state row, then an other-data header, a
 * consult history row and a trailing space. Pet rows and the consult row pass clicks on to the
 * callbacks given to the constructor. The finished list is copied into the items array.
 */
package md.medici.medici.main.contactProfile.patient

import android.content.Context

import io.reactivex.Observable

import md.medici.medici.R
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.dto.pet.PetStatus
import md.medici.medici.databinding.ItemContactProfileSectionBinding
import md.medici.medici.databinding.ItemEmptyTextBinding
import md.medici.medici.main.contactProfile.ContactProfileItemLayout
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.PetHelper
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.DisclosedContactViewModel
import md.medici.medici.utils.recyclerView.models.EditableImageTextItemViewModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel

class PatientProfileVetAdapterModel(
    context: Context,
    userUid: String,
    pets: List<Pet>,
    onPetClick: (Pet) -> Unit,
    onConsultsClick: () -> Unit
) : AdapterModel<ContactProfileItemLayout> {

    override val items: Array<ContactProfileItemLayout>

    init {
        // This local list hides the items property. Rows are appended in display order and copied
        // into the property at the end.
        val items = arrayListOf<ContactProfileItemLayout>()

        items.add(
            ContactProfileItemLayout.Section(
                EmptyTextViewModel(Title.Resource(R.string.pet_profiles), binder = { sectionBinding: ItemContactProfileSectionBinding -> sectionBinding.textView })
            )
        )

        // The space row is added only when pet rows follow it. With no pets, the empty-state row
        // appears in its place.
        if (pets.isNotEmpty()) {
            items.add(
                ContactProfileItemLayout.Space()
            )
            // Pets keep their input order. A missing photo version is passed as -1. The fourth
            // argument is true only when the pet's link status for this user is REJECTED.
            items.addAll(
                pets.map { pet ->
                    ContactProfileItemLayout.PetInfoItem(
                        DisclosedContactViewModel(PetHelper.getName(context, pet, userUid),
                            PetHelper.getDescription(pet),
                            DocumentUrl.petPicture(pet.uid, pet.photoVersion ?: -1),
                            pet.getLinkStatus(userUid) == PetStatus.REJECTED,
                            false,
                            Observable.just(false),
                            {
                                // Each row's closure captures its own pet, so the callback
                                // receives the pet whose row was tapped.
                                onPetClick(pet)
                            })
                    )
                }
            )
        } else {
            items.add(
                ContactProfileItemLayout.EmptySection(EmptyTextViewModel(Title.Resource(R.string.no_pet_profiles_added), binder = { emptyBinding: ItemEmptyTextBinding -> emptyBinding.textView }))
            )
        }
        items.add(
            ContactProfileItemLayout.Section(
                EmptyTextViewModel(Title.Resource(R.string.other_data), binder = { sectionBinding: ItemContactProfileSectionBinding -> sectionBinding.textView })
            )
        )
        items.add(
            ContactProfileItemLayout.OtherData(
                EditableImageTextItemViewModel(R.id.consultation_history_button, Title.Resource(R.string.consult_history), R.drawable.ic_history, onEdit = onConsultsClick)
            )
        )

        items.add(
            ContactProfileItemLayout.Space()
        )

        // The array is a snapshot of the list at this point, so the rows are fixed once
        // construction ends.
        this.items = items.toTypedArray()
    }
}
