/*
 * Turns selectable ICD codes into list rows, one Code row per input in the same order, each
 * wrapping the shared listener.
 */
package md.medici.medici.main.endConsult.icdCodesSearch

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodeSelectableViewModel
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodesSearchActionListener
import md.medici.medici.utils.recyclerView.AdapterModel

class IcdCodesSearchViewAdapterModel(codes : Array<Selectable<IcdCode>>,
                                     listener: IcdCodesSearchActionListener)
    : AdapterModel<IcdCodesItemLayout> {
    /**
     * Rows are built once when the model is created, so a changed selection needs a new model.
     */
    override val items: Array<IcdCodesItemLayout> = codes.map {
        IcdCodesItemLayout.Code(IcdCodeSelectableViewModel(it, listener))
    }.toTypedArray()
}
