/*
 * Builds the rows for the EHR system list from a flag and a list of systems. With the flag set it
 * shows one header and the systems sorted by name. Without it, it shows a featured section of
 * supported systems and then a section of all systems, each sorted by name.
 */
package md.medici.medici.main.settings.uploadPatients

import com.medici.practitioner.R

import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.picker.PickerItem
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel

class EhrSystemsAdapterModel(
    filtered: Boolean,
    systems: List<EhrSystem>,
    onClick: (EhrSystem) -> Unit
) : AdapterModel<EhrSystemItem> {

    override val items: Array<EhrSystemItem>

    init {
        // Example without the flag, for systems B (supported) and A: featured header, B, all
        // header, A, B, so supported systems appear in both sections.
        items = mutableListOf<EhrSystemItem>().apply {
            if (filtered) {
                add(
                    EhrSystemItem.Header(
                        EmptyTextViewModel(
                            Title.ResourceTitle(R.string.available_ehrs)
                        )
                    )
                )
                // With the flag set there is no supported/unsupported split; every system passed
                // in is listed once.
                addAll(systems.sortedBy { it.name }.toLayouts(onClick))
            } else {
                add(
                    EhrSystemItem.Header(
                        EmptyTextViewModel(
                            Title.ResourceTitle(R.string.featured_ehrs)
                        )
                    )
                )
                addAll(systems.filter { it.supported }.sortedBy { it.name }.toLayouts(onClick))
                add(
                    EhrSystemItem.Header(
                        EmptyTextViewModel(
                            Title.ResourceTitle(R.string.all_ehrs)
                        )
                    )
                )
                addAll(systems.sortedBy { it.name }.toLayouts(onClick))
            }
        }.toTypedArray()
    }
}

/**
 * Maps each system to a picker row whose id is the hash of its uuid, whose title is its name and
 * whose icon is a fixed EHR drawable. Tapping the row passes that same system to onClick.
 */
internal fun List<EhrSystem>.toLayouts(onClick: (EhrSystem) -> Unit): List<EhrSystemLayout> {
    return map { EhrSystemLayout.EhrSystemItem(
        PickerItem(
            it.uuid.hashCode(),
            Title.TextTitle(it.name),
            R.drawable.ic_ehr
        ) { onClick(it) }) }
}
