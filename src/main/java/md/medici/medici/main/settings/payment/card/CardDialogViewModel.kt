package md.medici.medici.main.settings.payment.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import md.medici.medici.R

/**
 * Holds the fixed content for the help dialogs on card fields. Each subclass bundles the drawable,
 * title string and message string resource ids for one field.
 */
sealed class CardDialogViewModel(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val message: Int
) {
    class CVV : CardDialogViewModel(
        R.drawable.card_cvv,
        R.string.cvv,
        R.string.cvv_info
    )

    class ExpirationDate : CardDialogViewModel(
        R.drawable.card_expiration,
        R.string.expiration_date,
        R.string.expiration_date_info
    )

    class CardNumber : CardDialogViewModel(
        R.drawable.card_number,
        R.string.credit_card_number,
        R.string.credit_card_number_info
    )
}
