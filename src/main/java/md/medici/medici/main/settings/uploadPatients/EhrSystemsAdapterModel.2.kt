package md.medici.medici.main.settings.uploadPatients

import com.medici.practitioner.R
import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.picker.PickerItem
import md.medici.medici.utils.Title

/**
 * Each system becomes a picker row whose id is the hash of its uuid, so two different uuids could
 * collide on the same id.
 */
internal fun List<EhrSystem>.toLayouts(onClick: (EhrSystem) -> Unit): List<EhrSystemLayout> {
    return map { EhrSystemLayout.EhrSystemItem(
        PickerItem(
            it.uuid.hashCode(),
            Title.TextTitle(it.name),
            R.drawable.ic_ehr
        ) { onClick(it) }) }
}
