/*
 * Fixed set of attachment options, each pairing an icon, a background colour and a label with an
 * alpha and an enabled flag that default to fully visible and tappable.
 */
package md.medici.medici.utils.recyclerView.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import md.medici.medici.R

sealed class AttachmentOptionViewModel(
    @DrawableRes val icon: Int,
    @ColorRes val backgroundColor: Int,
    @StringRes val text: Int,
    val alpha: Float = 1f,
    val isEnabled: Boolean = true
) {
    class File : AttachmentOptionViewModel(R.drawable.ic_file, R.color.blue_dark, R.string.file)
    class Gallery :
        AttachmentOptionViewModel(R.drawable.ic_gallery, R.color.turquoise, R.string.gallery)

    class Camera : AttachmentOptionViewModel(R.drawable.ic_camera, R.color.violet, R.string.camera)
    class MediciFiles : AttachmentOptionViewModel(
        R.drawable.ic_direct_health_files,
        R.color.directhealth_heart,
        R.string.medici_files
    )

    class EPrescribe : AttachmentOptionViewModel(
        R.drawable.ic_eprescription,
        R.color.colorAccent,
        R.string.e_prescribe
    )

    /**
     * Same icon and colour as EPrescribe, but drawn at half opacity, disabled, and labelled for
     * the not-verified case.
     */
    class EPrescribeInactive : AttachmentOptionViewModel(
        R.drawable.ic_eprescription,
        R.color.colorAccent,
        R.string.e_prescribe_not_verified,
        alpha = 0.5f,
        isEnabled = false
    )

    class ERefer : AttachmentOptionViewModel(R.drawable.ic_erefer, R.color.pink, R.string.e_refer)
    /**
     * This is the only option that takes arguments: the icon defaults to the dollar drawable, and
     * isFree picks the label, so true gives end_consult and false gives end_and_bill.
     */
    class EndAndBill(
        @DrawableRes icon: Int = R.drawable.ic_dollar,
        isFree: Boolean
    ) : AttachmentOptionViewModel(
        icon, R.color.green,
        if (isFree) R.string.end_consult else R.string.end_and_bill
    )
}
