/*
 * Callbacks for search rows that toggle a code's selection and report whether unselected codes
 * should be disabled.
 */
package md.medici.medici.main.endConsult.icdCodesSearch.utils

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.dto.common.Selectable

interface IcdCodesSearchActionListener {
    fun changeSelection(code: Selectable<IcdCode>)
    fun isRestDisabled(): Boolean
}
