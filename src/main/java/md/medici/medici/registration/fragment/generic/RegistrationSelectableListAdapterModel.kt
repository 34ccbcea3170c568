/*
 * Builds the row array for a registration picker from either a specialty list or practitioner
 * search results. Each entry becomes one Item row whose click hands that same entry back to
 * onSelected, and whose radio is checked when the entry equals the given selection. Only the
 * practitioner constructor can append a loading row at the end.
 */
package md.medici.medici.registration.fragment.generic

import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.Specialty
import md.medici.medici.utils.Title
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.recyclerView.AdapterModel

class RegistrationSelectableListAdapterModel : AdapterModel<RegistrationSelectableItemLayout> {

    override val items: Array<RegistrationSelectableItemLayout>

    constructor(
        list: List<Specialty>,
        selectedSpecialty: Specialty? = null,
        onSelected: (Specialty) -> Unit
    ) {
        // Selection is by equality, so a null selectedSpecialty leaves every row unchecked.
        items = list.map {
            RegistrationSelectableItemViewModel(
                title = Title.Text(it.name),
                selected = selectedSpecialty == it,
                onClick = { _ -> onSelected(it) }
            )
        }.map { RegistrationSelectableItemLayout.Item(it) }.toTypedArray()
    }

    constructor(
        list: List<NpiSearchPractitioner>,
        selectedPractitioner: NpiSearchPractitioner? = null,
        loading: Boolean,
        onSelected: (NpiSearchPractitioner) -> Unit
    ) {
        items = list.map {
            RegistrationSelectableItemViewModel(
                title = Title.Text(it.name ?: "${it.firstName} ${it.lastName}"),
                subtitle = it.specialtyName.takeIfNotEmpty()?.let { Title.Text(it) },
                description = it.location?.let(LocationToAddressStringConverter()::convert)
                    .takeIfNotEmpty()?.let { Title.Text(it) },
                selected = it == selectedPractitioner,
                onClick = { _ -> onSelected(it) }
            )

        }.map {
            RegistrationSelectableItemLayout.Item(it)
        }.run {
            // With loading true a trailing Loading row follows the items, e.g. three practitioners
            // give four rows; with loading false the result is just the three Item rows.
            if (loading) {
                this + RegistrationSelectableItemLayout.Loading()
            } else {
                this
            }
        }.toTypedArray()
    }
}
