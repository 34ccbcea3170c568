/*
 * Builds the ordered rows of a settings screen from a possibly null practitioner and exposes them
 * as the adapter model's items. One BehaviorSubject holding the online flag is shared by the
 * header row and the online-status toggle, so a toggle updates the header's status through the
 * same stream. Each row's click lambda forwards to one method of the action listener. Rows for
 * response time, away message, e-prescribing and payments are kept or dropped by conditions
 * checked once, while items is initialised.
 */
package md.medici.medici.main.settings

import android.content.Context
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.orDefault
import md.medici.medici.data.dto.prettyString
import md.medici.medici.picker.TextIconViewModel
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.paymentsAvailable
import md.medici.medici.utils.extensions.useDosespot
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.ButtonViewModel
import md.medici.medici.utils.recyclerView.models.DetailedTextIconViewModel
import md.medici.medici.utils.recyclerView.models.OnlineStatusViewModel
import md.medici.medici.utils.recyclerView.models.UserHeaderViewModel
import md.medici.medici.utils.rx.RxActivityIndicator

/**
 * The constructor parameters are not stored as properties; activityIndicator and actionListener
 * live on only inside the row view models and click lambdas built below.
 */
class SettingsAdapterModel(
    practitioner: Practitioner?,
    awayText: String,
    context: Context,
    activityIndicator: RxActivityIndicator,
    actionListener: SettingsActionListener
) : AdapterModel<SettingsItemLayout> {
    /**
     * Seeded with false when the practitioner or its available value is null. A subject created
     * with a default always holds a value until it terminates, so the online.value!! read below
     * has a value to return.
     */
    private val online = BehaviorSubject.createDefault(practitioner?.available ?: false)

    /**
     * listOfNotNull drops the nulls that takeIf yields for excluded rows, so the array length
     * varies. All optional rows present would give 18. Exactly one of the response-time and
     * away-message rows is always kept, so the real maximum is 17. With a null practitioner,
     * e-prescribe and payment both drop, giving 15.
     */
    override val items: Array<SettingsItemLayout> =
        listOfNotNull<SettingsItemLayout>(
            SettingsItemLayout.Header(
                UserHeaderViewModel(
                    (practitioner?.prettyName ?: practitioner?.fullName)?.let { Title.Text(it) },
                    Title.Resource(R.string.view_profile),
                    practitioner?.pictureUrl,
                    online,
                    onClick = { actionListener.showProfile() }
                )
            ),
            SettingsItemLayout.OnlineStatus(
                OnlineStatusViewModel(
                    online.value!!,
                    activityIndicator
                ) { isOnline ->
                    online.onNext(isOnline)
                    // The shared subject is updated before the listener is called, so the header
                    // already shows the new state when toggleOnline runs.
                    actionListener.toggleOnline(isOnline)
                }
            ),
            // Available practitioners see their response time, the others their away message.
            DetailedTextIconViewModel(R.id.response_time_button, Title.Resource(R.string.response_time), Title.Text(practitioner?.responseTime.orDefault.prettyString(context)), R.drawable.ic_clock) {
                // The view model and its prettyString text are built even when this row is
                // excluded; takeIf only decides whether the row enters the list.
                actionListener.showResponseTime()
            }.takeIf { practitioner?.available == true }?.let { SettingsItemLayout.ResponseTime(it) },
            DetailedTextIconViewModel(R.id.away_button, Title.Resource(R.string.away_message), Title.Text(awayText), R.drawable.ic_message_warning) {
                // This condition is the exact complement of the response-time one. A null
                // practitioner, or one whose available is false or null, gets this row instead.
                actionListener.showAvailability()
            }.takeIf { practitioner?.available != true }?.let { SettingsItemLayout.AwayMessage(it) },
            SettingsItemLayout.Separator(),
            SettingsItemLayout.Account(
                TextIconViewModel(
                    R.id.account_button,
                    Title.Resource(R.string.account),
                    R.drawable.ic_account
                ) {
                    actionListener.showAccount()
                }
            ),
            SettingsItemLayout.Onboard(
                TextIconViewModel(
                    R.id.onboard_button,
                    Title.Resource(R.string.patient_upload),
                    R.drawable.ic_pa_upload
                ) {
                    actionListener.showOnboard()
                }
            ),
            SettingsItemLayout.ChatTranslation(
                TextIconViewModel(
                    R.id.translation_button,
                    Title.Resource(R.string.chat_translation),
                    R.drawable.ic_translation
                ) {
                    actionListener.showChatTranslation()
                }
            ),
            SettingsItemLayout.EPrescribe(
                TextIconViewModel(
                    R.id.prescribe_button,
                    Title.Resource(R.string.e_prescribe),
                    R.drawable.ic_eprescription
                ) {
                    // Kept only when the practitioner, its country code and useDosespot are all
                    // present and true; any null along that chain drops the row.
                    actionListener.showPrescribe()
                }
            ).takeIf { practitioner?.countryCode?.useDosespot == true },
            SettingsItemLayout.Payment(
                TextIconViewModel(
                    R.id.billing_button,
                    Title.Resource(R.string.payment),
                    R.drawable.ic_payment
                ) {
                    // Uses the same null handling as the e-prescribe row, but depends on
                    // paymentsAvailable for the country code.
                    actionListener.showPayment()
                }
            ).takeIf { practitioner?.countryCode?.paymentsAvailable == true },
            SettingsItemLayout.Files(
                TextIconViewModel(
                    R.id.files_button,
                    Title.Resource(R.string.files),
                    R.drawable.ic_folder
                ) {
                    // From this row on, every row is unconditional, so the list always ends with
                    // help, a separator, sign-out and a final separator.
                    actionListener.showFiles()
                }
            ),
            SettingsItemLayout.ConsultHistory(
                TextIconViewModel(
                    R.id.consult_button,
                    Title.Resource(R.string.consult_history),
                    R.drawable.ic_history
                ) {
                    actionListener.showConsultHistory()
                }
            ),
            SettingsItemLayout.Separator(),
            SettingsItemLayout.InvitePatient(
                TextIconViewModel(
                    R.id.invite_patient_button,
                    Title.Resource(R.string.invite_patients),
                    R.drawable.ic_gift
                ) {
                    actionListener.showInvitePA()
                }
            ),
            SettingsItemLayout.Help(
                TextIconViewModel(
                    R.id.help_and_support_button,
                    Title.Resource(R.string.help_and_support),
                    R.drawable.ic_info
                ) {
                    // Help is the last menu row before the sign-out section; sign-out uses a
                    // ButtonViewModel with its own id rather than a text-and-icon row.
                    actionListener.showHelp()
                }
            ),
            SettingsItemLayout.Separator(),
            SettingsItemLayout.SignOut(
                ButtonViewModel(
                    R.id.signout_button
                ) { actionListener.signOut() }
            ),
            SettingsItemLayout.Separator()
        ).toTypedArray()
}
