/*
 * Defines the two actions offered for a payment method in a sheet. Each is an enabled,
 * non-clickable list model with a fixed icon, and the delete title comes from a string resource
 * the caller supplies.
 */
package md.medici.medici.main.settings.payment

import androidx.annotation.StringRes
import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title

sealed class PaymentSheetAction(
            override val id: Int? = null,
            override val title: Title,
            override val iconResId: Int
) : SimpleTextIconModel(id, title, iconResId) {
    override val clickable: Boolean = false
    override val enabled: Boolean = true

    class SetDefault : PaymentSheetAction(
            title = Title.Resource(R.string.set_as_default),
            iconResId = R.drawable.ic_star_black_24dp
    )
    /**
     * No id is passed here or in SetDefault, so both actions keep the null default id.
     */
    class Delete(@StringRes message: Int) : PaymentSheetAction(
            title = Title.Resource(message),
            iconResId = R.drawable.ic_delete_white
    )
}
