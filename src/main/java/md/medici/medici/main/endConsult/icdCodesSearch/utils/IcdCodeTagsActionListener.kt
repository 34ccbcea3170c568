/*
 * Callback through which a tag asks for its ICD code to be removed.
 */
package md.medici.medici.main.endConsult.icdCodesSearch.utils

import md.medici.medici.data.dto.IcdCode

interface IcdCodeTagsActionListener {
    fun delete(code: IcdCode)
}
