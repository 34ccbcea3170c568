/*
 * Builds the ordered rows of a pet's profile screen once, in the constructor, and exposes them as
 * the items array that the fragment passes to its adapter. The rows are a header with name,
 * description and picture, a small spacer, an overview section title and four info rows. When the
 * owner entry found for the given patient uid has a rejected link status, a larger spacer and a
 * footer with the rejection reason are added at the end.
 */
package md.medici.medici.main.settings.pet

import android.content.Context
import md.medici.design.utils.px
import md.medici.medici.R
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.dto.pet.PetStatus
import md.medici.medici.main.contactProfile.ProfileInfoItemViewModel
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.PetHelper
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.extensions.time.slashDateString
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.BoldTextViewModel
import md.medici.medici.utils.recyclerView.models.DelimiterViewModel
import md.medici.medici.utils.recyclerView.models.UserHeaderViewModel

class PetProfileAdapterModel(context: Context, pet: Pet, patientUid: String) : AdapterModel<PetProfileItemLayout> {

    override val items: Array<PetProfileItemLayout>

    init {
        // A null photoVersion is passed to DocumentUrl.petPicture as -1; the header's click
        // handler is an empty lambda.
        val headerItem = UserHeaderViewModel(
            PetHelper.getName(context, pet, patientUid),
            PetHelper.getDescription(pet),
            DocumentUrl.petPicture(pet.uid, pet.photoVersion ?: -1),
            null
        ) {}
        val overview = BoldTextViewModel(Title.Resource(R.string.overview), 40.px)
        // Each info row shows "-" when its value is null or, through takeIfNotEmpty, empty.
        val species = ProfileInfoItemViewModel(
                context.getString(R.string.species),
                pet.species?.takeIfNotEmpty() ?: "-")
        val breed = ProfileInfoItemViewModel(
                context.getString(R.string.breed),
                pet.breed?.takeIfNotEmpty() ?: "-")
        val gender = ProfileInfoItemViewModel(
                context.getString(R.string.gender),
                pet.genderName?.takeIfNotEmpty() ?: "-")
        // The date of birth is formatted with slashDateString, and a null date shows "-".
        val dob = ProfileInfoItemViewModel(
                context.getString(R.string.date_of_birth),
                pet.dateOfBirth?.slashDateString() ?: "-")
        // The 14 px spacer sits between the header and the overview title, and the 30 px spacer
        // goes before the footer.
        val userHeaderDefRange = DelimiterViewModel(14.px)
        val delimiter = DelimiterViewModel(30.px)

        // The order of this list is the order of the rows on screen, top to bottom.
        val list = mutableListOf<PetProfileItemLayout>(
            PetProfileItemLayout.Header(headerItem),
            PetProfileItemLayout.Delimiter(userHeaderDefRange),
            PetProfileItemLayout.SectionHeader(overview),
            PetProfileItemLayout.InfoItem(species),
            PetProfileItemLayout.InfoItem(breed),
            PetProfileItemLayout.InfoItem(gender),
            PetProfileItemLayout.InfoItem(dob)
        )
        // If no owner matches patientUid, or its status is anything other than REJECTED, the list
        // ends with the date of birth row.
        pet.findOwner(patientUid)?.run {
            if (linkStatus == PetStatus.REJECTED) {
                list.add(PetProfileItemLayout.Delimiter(delimiter))
                list.add(PetProfileItemLayout.Footer(PetProfileFooterViewModel(context, rejectionReason)))
            }
        }

        // items is a val, so it is assigned only here and does not change for the life of this
        // model.
        items = list.toTypedArray()
    }
}
