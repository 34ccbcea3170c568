/*
 * Holds the display data for a one-to-one chat header and binds it into the header item layout.
 * The header converter fills it. bind() pushes the avatar, name and presence into the views, and
 * the intro, specialty and response-time texts go through helper functions that read this model. A
 * hash of the fields is cached after its first read.
 */
package md.medici.medici.chat

import androidx.core.view.isVisible
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.databinding.ItemChatHeaderBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setChatHeaderResponseTime
import md.medici.medici.utils.setChatHeaderSpecialty
import md.medici.medici.utils.setChatIntroMessage

class ChatHeaderMessageViewModel(
        val avatarUrl: String,
        val available: Boolean?,
        val firstName: String?,
        val fullName: String,
        val specialtyName: String?,
        val responseTime: ResponseTime?,
        val isDirect: Boolean,
        val isCollab: Boolean,
        val isPhoneUser: Boolean,
        val isSupport: Boolean,
        val isSelfAdmin: Boolean,
        val isTriage: Boolean,
        val pricingModel: Price?,
        val isSmsPr: Boolean,
        val holdsEnabled: Boolean?,
        val countryCode: CountryCode
) : ViewBinder<ItemChatHeaderBinding> {

    /**
     * Role checks run once at construction, so a later role change does not update an existing
     * model.
     */
    val showResponseTime = isPatient()
    val showInactivePatient = isProvider() && isPhoneUser

    override fun bind(binding: ItemChatHeaderBinding) {
        loadAvatar(binding.avatar, avatarUrl)
        // Presence has three states: null hides the dot, false shows it inactive, and true shows
        // it activated.
        binding.onlineIndicator.isVisible = available != null
        binding.onlineIndicator.isActivated = available == true

        BindingUtils.setText(binding.nameTextView, fullName)
        setChatIntroMessage(binding.introTextView, this)
        setChatHeaderSpecialty(binding.specialtyTextView, this)
        setChatHeaderResponseTime(binding.responseTimeTextView, this)
        BindingUtils.setVisible(binding.responseTimeTextView, showResponseTime)
    }

    /**
     * Computed once on first read and reused. It folds the fields in order with the usual
     * multiply-by-31 scheme, and null fields add 0. Example: an avatar hash of 5 with available
     * null starts at 31*5+0 = 155.
     */
    val hashCode by lazy {
        var result = 31 * avatarUrl.hashCode() + (available?.hashCode() ?: 0)
        result = 31 * result + fullName.hashCode()
        result = 31 * result + (specialtyName?.hashCode() ?: 0)
        result = 31 * result + (responseTime?.hashCode() ?: 0)
        result = 31 * result + isDirect.hashCode()
        result = 31 * result + isCollab.hashCode()
        result = 31 * result + isPhoneUser.hashCode()
        result = 31 * result + isSupport.hashCode()
        result = 31 * result + isSelfAdmin.hashCode()
        result = 31 * result + isTriage.hashCode()
        result = 31 * result + (pricingModel?.hashCode() ?: 0)
        result = 31 * result + isSmsPr.hashCode()
        result = 31 * result + (holdsEnabled?.hashCode() ?: 0)
        result = 31 * result + countryCode.hashCode()
        result
    }
}
