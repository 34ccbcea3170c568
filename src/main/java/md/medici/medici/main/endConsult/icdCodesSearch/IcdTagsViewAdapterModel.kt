/*
 * Turns ICD codes into a list of tag items for a recycler adapter, and every tag shares the same
 * action listener.
 */
package md.medici.medici.main.endConsult.icdCodesSearch

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodeTagViewModel
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodeTagsActionListener
import md.medici.medici.utils.recyclerView.AdapterModel

class IcdTagsViewAdapterModel(codes: Array<IcdCode>, listener: IcdCodeTagsActionListener): AdapterModel<IcdCodesItemLayout> {
    /**
     * Tags keep the order of the codes array.
     */
    override val items: Array<IcdCodesItemLayout> = codes.map {
        IcdCodesItemLayout.Tag(IcdCodeTagViewModel(it, listener))
    }.toTypedArray()
}
