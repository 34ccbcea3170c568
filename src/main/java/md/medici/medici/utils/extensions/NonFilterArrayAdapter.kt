/*
 * An ArrayAdapter whose Filter builds empty results and publishes nothing, so filtering requests
 * leave the adapter's list and display unchanged.
 */
package md.medici.medici.utils.extensions

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

// ArrayAdapter whose filter never narrows the list
internal class NonFilterArrayAdapter<T>(context: Context, resource: Int, objects: List<T>) : ArrayAdapter<T>(context, resource, objects) {

    override fun getFilter(): Filter = NonFilter()

    private class NonFilter : Filter() {
        // These empty results are never applied, because publishResults ignores them.
        override fun performFiltering(constraint: CharSequence?) = Filter.FilterResults()

        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) = Unit
    }
}
