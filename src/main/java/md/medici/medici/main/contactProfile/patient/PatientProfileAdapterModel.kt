/*
 * Builds the fixed list of rows for a patient's profile screen once, in the constructor. The list
 * holds an Overview section with gender, age, date of birth, insurance, address and pharmacy rows,
 * followed by an Other data section with a consult-history row wired to onConsultsClick. Each
 * value falls back to "-" when the patient, the field or its converted string is missing, so a
 * null patient still yields every row. The rows are copied into the items array at the end of
 * init.
 */
package md.medici.medici.main.contactProfile.patient

import android.content.Context
import md.medici.medici.R
import md.medici.medici.data.dto.Patient
import md.medici.medici.main.contactProfile.ContactProfileItemLayout
import md.medici.medici.main.contactProfile.ProfileInfoItemViewModel
import md.medici.medici.utils.Title
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.converters.PharmacyToAddressStringConverter
import md.medici.medici.utils.extensions.time.age
import md.medici.medici.utils.extensions.time.slashDateString
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.EditableImageTextItemViewModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.databinding.ItemContactProfileSectionBinding

class PatientProfileAdapterModel(context: Context, patient: Patient?, insuranceName: String?, onConsultsClick: () -> Unit)
    : AdapterModel<ContactProfileItemLayout> {

    /**
     * Assigned once, at the end of init, and holds the rows in the order they are added below.
     */
    override val items: Array<ContactProfileItemLayout>

    //region Constructor

    init {
        val items = mutableListOf<ContactProfileItemLayout>()

        // The null check on patient?.birthday smart-casts both patient and birthday, so age and
        // slashDateString are called without !!.
        val age = if (patient?.birthday != null) {
             patient.birthday.age(context)
        } else {
            "-"
        }

        val birthday = if (patient?.birthday != null) {
            patient.birthday.slashDateString()
        } else {
            "-"
        }

        val gender = if (patient?.gender != null) {
            context.getString(patient.gender.textRes)
        } else {
            "-"
        }

        // An empty insurance name is shown as "-" as well, not only a null one.
        val insurance = if (!insuranceName.isNullOrEmpty()) {
            insuranceName
        } else "-"

        // Address uses two steps: a missing location gives null, and the next check turns a null
        // or empty converted address into "-".
        val address = if (patient?.location != null) {
            LocationToAddressStringConverter().convert(patient.location)
        } else {
            null
        }
        val addressString = if (!address.isNullOrEmpty()) {
            address
        } else {
            "-"
        }

        // Pharmacy uses the same two checks but nests them, so a missing pharmacy and an empty
        // converted string both end as "-".
        val pharmacyString = if (patient?.pharmacy != null) {
            val allInformationPharmacyString = PharmacyToAddressStringConverter().convert(patient.pharmacy)

            if (!allInformationPharmacyString.isNullOrEmpty()) {
                allInformationPharmacyString
            } else {
                "-"
            }
        } else {
            "-"
        }


        // Overview

        items.add(
            ContactProfileItemLayout.Section(
                EmptyTextViewModel(
                    Title.Resource(R.string.overview),
                    binder = {
                        (it as ItemContactProfileSectionBinding).textView
                    }
                )
            )
        )

        // The overview rows follow the section header in this fixed order: gender, age, date of
        // birth, insurance, address, pharmacy.
        items.add(
            ContactProfileItemLayout.ProfileInfoItem(
                ProfileInfoItemViewModel(
                    context.getString(R.string.gender),
                    gender
                )
            )
        )

        items.add(
            ContactProfileItemLayout.ProfileInfoItem(
                ProfileInfoItemViewModel(
                    context.getString(R.string.age),
                    age
                )
            )
        )

        items.add(
            ContactProfileItemLayout.ProfileInfoItem(
                ProfileInfoItemViewModel(
                    context.getString(R.string.date_of_birth),
                    birthday
                )
            )
        )

        items.add(
            ContactProfileItemLayout.ProfileInfoItem(
                ProfileInfoItemViewModel(
                    context.getString(R.string.insurance),
                    insurance
                )
            )
        )

        items.add(
            ContactProfileItemLayout.ProfileInfoItem(
                ProfileInfoItemViewModel(
                    context.getString(R.string.address),
                    addressString
                )
            )
        )

        items.add(
            ContactProfileItemLayout.ProfileInfoItem(
                ProfileInfoItemViewModel(
                    context.getString(R.string.pharmacy),
                    pharmacyString
                )
            )
        )

        // A spacer closes the overview block before the Other data header.
        items.add(
            ContactProfileItemLayout.Space()
        )


        // Other data

        items.add(
            ContactProfileItemLayout.Section(
                EmptyTextViewModel(
                    Title.Resource(R.string.other_data),
                    binder = {
                        (it as ItemContactProfileSectionBinding).textView
                    }
                )
            )
        )

        // This is the only row with an action: the consult-history item uses the
        // consultation_history_button id and runs onConsultsClick as its edit callback.
        items.add(
            ContactProfileItemLayout.OtherData(
                EditableImageTextItemViewModel(
                    R.id.consultation_history_button,
                    Title.Resource(R.string.consult_history),
                    R.drawable.ic_history,
                    onEdit = onConsultsClick
                )
            )
        )

        // A trailing spacer is placed after the last row.
        items.add(ContactProfileItemLayout.Space())


        // Save items

        this.items = items.toTypedArray()
    }

    //endregion
}
