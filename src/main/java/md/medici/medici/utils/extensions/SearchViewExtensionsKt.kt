package md.medici.medici.utils.extensions

import android.view.View
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable

/**
 * @return Observable of the query text typed in this view. The view is shown while subscribed
 * and hidden again on dispose
 */
fun SearchView.searchQuery(): Observable<String> {
   // The view itself is the resource, so the cleanup below runs on every dispose, error or
   // completion path.
   return Observable.using({ this },
      { searchView ->
         Observable.create<String> { emitter ->
            searchView.visibility = View.VISIBLE
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
               override fun onQueryTextSubmit(query: String?): Boolean {
                  return false
               }

               // A cleared query emits an empty string instead of null, so subscribers always get
               // a non-null value.
               override fun onQueryTextChange(newText: String?): Boolean {
                  emitter.onNext(newText ?: "")
                  // Returning false leaves the default handling, such as showing suggestions, to
                  // the view.
                  return false
               }
            })
         }
      }, {
         // Removing the listener stops emissions to a disposed emitter.
         it.setOnQueryTextListener(null)
         it.visibility = View.GONE
      })
}
