/*
 * Holds a single-row list for a patient profile: the given text is wrapped as a text title and
 * shown as one external-patient item.
 */
package md.medici.medici.main.contactProfile.patient

import md.medici.medici.main.contactProfile.ContactProfileItemLayout
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.ExternalPatientViewModel

class PatientProfileSmsAdapterModel(
    val text: String
): AdapterModel<ContactProfileItemLayout> {

    override val items: Array<ContactProfileItemLayout> = arrayOf(
        ContactProfileItemLayout.ExternalPatient(ExternalPatientViewModel(Title.Text(text)))
    )
}
