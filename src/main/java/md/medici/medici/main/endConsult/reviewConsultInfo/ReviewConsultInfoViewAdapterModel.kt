/*
 * Turns an array of ICD codes into read-only list items, one CodeReadonly layout wrapping an
 * IcdCodeItemViewModel per code, in the same order.
 */
package md.medici.medici.main.endConsult.reviewConsultInfo

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesItemLayout
import md.medici.medici.main.endConsult.reviewConsultInfo.utils.IcdCodeItemViewModel
import md.medici.medici.utils.recyclerView.AdapterModel

class ReviewConsultInfoViewAdapterModel(
    codes: Array<IcdCode>
) : AdapterModel<IcdCodesItemLayout> {

    /**
     * Built once at construction, so later changes to the codes need a new model; an empty array
     * gives no items.
     */
    override val items: Array<IcdCodesItemLayout> = codes.map {
        IcdCodesItemLayout.CodeReadonly(IcdCodeItemViewModel(it))
    }.toTypedArray()
}
