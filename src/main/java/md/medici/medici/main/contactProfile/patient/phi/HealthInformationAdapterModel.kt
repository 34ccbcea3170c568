/*
 * Turns a list of health items into adapter rows. The first row is a section header titled from
 * the key's title resource, followed by one two-line row per item in input order. The rows are
 * computed once, when the object is constructed.
 */
package md.medici.medici.main.contactProfile.patient.phi

import android.content.Context
import md.medici.medici.R
import md.medici.medici.data.dto.ehr.HealthKey
import md.medici.medici.data.dto.ehr.item.HealthItem
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.TwoLineDisclosedViewModel

class HealthInformationAdapterModel(
    context: Context,
    healthKey: HealthKey,
    healthInfo: List<HealthItem>,
    onClick: (HealthItem) -> Unit
) : AdapterModel<HealthInformationItemLayout> {
    /**
     * An empty healthInfo still produces the header, so the array always holds healthInfo.size + 1
     * rows; for example, 3 items give 4 rows.
     */
    override val items = mutableListOf<HealthInformationItemLayout>().apply {
        add(
            HealthInformationItemLayout.SectionHeader(
                EmptyTextViewModel(
                    Title.Resource(
                        R.string.x_from_ehr,
                        healthKey.title
                    ),
                    binder = { it.textView }
                )
            )
        )
        // The item's name fills the first line and its date's toString fills the second.
        healthInfo.forEach { info ->
            add(
                HealthInformationItemLayout.HealthInformationItem(
                    TwoLineDisclosedViewModel(
                        info.name,
                        info.date.toString(),
                        false,
                        null
                    )
                )
            )
        }
    }.toTypedArray()
}
