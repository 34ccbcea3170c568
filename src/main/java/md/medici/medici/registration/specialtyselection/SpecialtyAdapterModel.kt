/*
 * Builds the rows for the specialty list, and the resulting items array is fixed once in init. A
 * non-empty list gives one tappable title row per specialty. An empty list with a non-blank filter
 * gives a single not-found row that names the filter.
 */
package md.medici.medici.registration.specialtyselection

import md.medici.medici.R
import md.medici.medici.data.dto.Specialty
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.TitleButtonViewModel

class SpecialtyAdapterModel(
    filter: String,
    specialties: List<Specialty>,
    onClick: (Specialty) -> Unit,
) : AdapterModel<SpecialtyItemLayout> {

    override val items: Array<SpecialtyItemLayout>

    init {
        val items = mutableListOf<SpecialtyItemLayout>()
        if (specialties.isNotEmpty()) {
            items.addAll(specialties.mapIndexed { index, specialty ->
                val id = when(index) {
                    0 -> R.id.location_search_result_0
                    1 -> R.id.location_search_result_1
                    2 -> R.id.location_search_result_2
                    3 -> R.id.location_search_result_3
                    4 -> R.id.location_search_result_4
                    else -> R.id.location_search_result
                }
                SpecialtyItemLayout.SpecialtyItem(
                    TitleButtonViewModel(
                        id = id,
                        title = Title.Text(specialty.name),
                        onClick = {
                            onClick.invoke(specialty)
                        }
                    )
                )
            })
        } else if (filter.isNotBlank()) {
            items.add(
                SpecialtyItemLayout.NotFound(
                    viewModel = EmptyTextViewModel(
                        title = Title.Resource(R.string.no_specialties_match, filter),
                        binder = { it.textView }
                    )
                )
            )
        }
        this.items = items.toTypedArray()
    }
}
