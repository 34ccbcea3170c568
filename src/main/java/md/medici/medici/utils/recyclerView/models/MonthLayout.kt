/*
 * Describes one month row in a list: a layout id, an identity and content hash both taken from
 * viewModel.month, a companion mapping of view types to binding inflaters, and a bind that wires
 * the click and month text.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemMonthBinding
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setMonthDateTime

class MonthLayout(
  override val viewModel: DateTimeViewModel
) : IdentifableLayout, HasViewModel, ViewBinder<ItemMonthBinding> {
  override val layoutId = R.layout.item_month
  /**
   * Identity and hash are both month.hashCode(), so two layouts for the same month count as the
   * same item with the same content, even if other viewModel fields differ.
   */
  override val identity get() = viewModel.month.hashCode()
  override val hashCode get() = viewModel.month.hashCode()

  companion object {
    // Only R.layout.item_month is accepted; any other type throws, e.g. type 0 gives "0 is not a
    // supported type".
    fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding =
      when (type) {
        R.layout.item_month -> ItemMonthBinding::inflate
        else -> throw UnsupportedOperationException("$type is not a supported type")
      }
  }

  override fun bind(binding: ItemMonthBinding) {
    binding.setOnClickListener { viewModel.onClick() }
    binding.textView.setMonthDateTime(viewModel)
  }
}
