/*
 * Supplies fixed title and message string resources for a tooltip dialog about ICD codes.
 */
package md.medici.medici.main.endConsult

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class ICD10TooltipViewModel : TooltipDialogViewModel() {
    override val title = Title.Resource(R.string.icd_codes)
    override val message = Title.Resource(R.string.up_to_6_codes)
}
