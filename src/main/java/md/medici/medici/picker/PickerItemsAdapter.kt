/*
 * Supplies picker rows to an Android adapter view by binding each ViewBinder item onto a
 * text-with-icon layout. Both normal and drop-down views go through createView, which reuses a
 * recycled row's binding from its tag before the item binds itself.
 */
package md.medici.medici.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import md.medici.medici.databinding.ItemTextWithIconBinding
import md.medici.medici.utils.recyclerView.ViewBinder

class PickerItemsAdapter(
    private val context: Context,
    private val items: Array<out ViewBinder<ItemTextWithIconBinding>>
) : BaseAdapter() {
    override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
        return createView(index, convertView, parent)
    }

    override fun getItem(index: Int): ViewBinder<ItemTextWithIconBinding> {
        return items[index]
    }

    override fun getItemId(index: Int): Long {
        // Ids are simply array positions.
        return index.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent)
    }

    private fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row carries its binding in its tag; a null convertView or a tag of another
        // type leads to inflating a new row.
        var binding = convertView?.tag as? ItemTextWithIconBinding
        if (binding == null) {
            binding = ItemTextWithIconBinding.inflate(LayoutInflater.from(context), parent, false)
        }
        binding.root.tag = binding
        getItem(position).bind(binding)
        return binding.root
    }
}
