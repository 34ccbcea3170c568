/*
 * Binds a simple user info header from plain strings: the avatar from pictureUrl, then the name
 * and description through BindingUtils.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemUserInfoHeaderBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinder

class UserInfoHeaderViewModel(
    val username: String,
    var description: String,
    val pictureUrl: String
) : ViewBinder<ItemUserInfoHeaderBinding> {

    override fun bind(binding: ItemUserInfoHeaderBinding) {
        binding.avatar.loadAvatar(
            url = pictureUrl
        )

        BindingUtils.setText(binding.userNameText, username)
        // description is a var, so a changed value shows only when bind runs again.
        BindingUtils.setText(binding.userDescriptionText, description)
    }
}
