/*
 * Wraps each doctor view model in a search item layout, giving the adapter a fixed array of rows.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

import md.medici.medici.utils.recyclerView.AdapterModel

class DoctorsSearchResultAdapterModel(doctors: List<DoctorItemViewModel>) : AdapterModel<DoctorsSearchItemLayout> {
    override val items = doctors.map { DoctorsSearchItemLayout(it) }.toTypedArray()
}
