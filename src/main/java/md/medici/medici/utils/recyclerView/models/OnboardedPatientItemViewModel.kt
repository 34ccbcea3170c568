/*
 * Fills a shared contact row for an onboarded patient: avatar from pictureUrl, full name, a click
 * that forwards the clicked View, and hidden specialty and SMS badge views.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.View
import md.medici.medici.data.dto.OnboardedPatient
import md.medici.medici.databinding.ItemContactBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinder

class OnboardedPatientItemViewModel(
  val patient: OnboardedPatient,
  val onClick:(View) -> Unit
) : ViewBinder<ItemContactBinding> {
  override
  fun bind(binding: ItemContactBinding) {
    binding.setOnClickListener { onClick(it) }
    binding.avatar.loadAvatar(patient.pictureUrl)
    BindingUtils.setText(binding.nameTextView, patient.fullName)
    // Both are set to GONE on each bind, so this row never shows a specialty or SMS badge.
    binding.specialtyTextView.visibility = View.GONE
    binding.smsBadgeTextView.root.visibility = View.GONE
  }
}
