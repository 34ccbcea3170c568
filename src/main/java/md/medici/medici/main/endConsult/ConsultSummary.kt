/*
 * Holds the notes, CPT code and ICD codes gathered while ending a consult; Serializable so it can
 * travel in an Intent extra.
 */
package md.medici.medici.main.endConsult

import java.io.Serializable

import md.medici.medici.data.dto.IcdCode

class ConsultSummary(
    val notes: String = "",
    val cptCode: String = "",
    val icdCodes: Array<IcdCode> = arrayOf()
) : Serializable {

    fun copy(
        notes: String = this.notes,
        cptCode: String = this.cptCode,
        icdCodes: Array<IcdCode> = this.icdCodes
    ): ConsultSummary = ConsultSummary(notes, cptCode, icdCodes)
}
