/*
 * Builds the practitioner's profile rows once, at construction, from the practitioner, an optional
 * specialty and an avatar upload indicator, and routes each row's tap to the action listener. Rows
 * come in a fixed order: photo, name, separator, specialty, separator, then either the summary
 * text or an add-summary button. The result always holds six items, so changed data needs a new
 * instance.
 */
package md.medici.medici.main.settings.profile

import io.reactivex.Observable

import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.Specialty
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.ImageViewModel
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel
import md.medici.medici.utils.recyclerView.models.TextItemWithHeaderViewModel

class ProfileAdapterModel(practitioner: Practitioner, speciality: Specialty?,
                          actionListener: ProfileActionListener,
                          avatarUploadIndicator: Observable<Boolean>) : AdapterModel<ProfileItemLayout> {

    /**
     * Set once in init and never reassigned.
     */
    override val items: Array<ProfileItemLayout>

    init {
        val photoViewModel =
            ImageViewModel(R.id.photo_profile_button, practitioner.pictureUrl, avatarUploadIndicator)
                {
                    actionListener.editPhoto()
                }

        val userNameViewModel =
            UserNameViewModel(id = R.id.user_name_button,
                firstName = practitioner.firstName,
                lastName = practitioner.lastName) {
                actionListener.editUserName()
            }



        // A null specialty shows empty text, and unlike the other rows this one is given no tap
        // handler.
        val textItemWithHeaderViewModel =
            TextItemWithHeaderViewModel(id = R.id.specialties_button,
                header = Title.Resource(R.string.specialty),
                item = Title.Text(speciality?.name ?: ""),
                emptyStateText = "")


        val items =
            mutableListOf(ProfileItemLayout.ProfilePhoto(photoViewModel),
                ProfileItemLayout.UserName(userNameViewModel),
                ProfileItemLayout.Separator(),
                ProfileItemLayout.TextWithHeader(textItemWithHeaderViewModel),
                ProfileItemLayout.Separator())

        // True only when a biography exists and its summary has at least one character; a null
        // biography, a null summary or "" all lead to the add button instead.
        val hasSummary = practitioner.biography?.summary?.isNotEmpty() == true

        if(hasSummary) {
            val textItemWithHeaderViewModel2 =
                TextItemWithHeaderViewModel(id = R.id.add_personal_summary_button,
                    header = Title.Resource(R.string.personal_summary),
                    item = Title.Text(practitioner.biography.summary),
                    emptyStateText = "") {
                    // Passes the summary as it was when the list was built, not any later value.
                    actionListener.editPersonalSummary(practitioner.biography.summary)
                }
            items.add(ProfileItemLayout.TextWithHeader(textItemWithHeaderViewModel2))
        } else {
            // Both branches use the same view id, so the last row keeps one id whichever form it
            // takes.
            val addPersonalSummaryButton =
                TextButtonViewModel(id = R.id.add_personal_summary_button, textResource = R.string.add_personal_summary) {
                    actionListener.addPersonalSummary()
                }
            items.add(ProfileItemLayout.Button(addPersonalSummaryButton))
        }




        this.items = items.toTypedArray()

    }
}
