/*
 * Defines the two payout destinations, debit card and bank account, as singleton picker models.
 * Each uses its button's view id as its id and has a fixed title and icon. Both are enabled and
 * not clickable.
 */
package md.medici.medici.main.settings.payment

import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title

sealed class PayoutType(
    override val id: Int,
    override val title: Title,
    override val iconResId: Int
) : SimpleTextIconModel(id, title, iconResId) {

    object DebitCard : PayoutType(
        id = R.id.debitcard_button,
        title = Title.Resource(R.string.debit_card),
        iconResId = R.drawable.ic_credit_card
    )
    object BankAccount : PayoutType(
        id = R.id.bankaccount_button,
        title = Title.Resource(R.string.bank_account),
        iconResId = R.drawable.ic_bank_account
    )

    override val clickable: Boolean = false
    override val enabled: Boolean = true
}
