/*
 * Bridges BottomNavigationView selections into an Rx stream. Constructing the listener installs it
 * on the view, each selected item is pushed into subject, and dispose detaches it from the view.
 */
package md.medici.medici.utils.extensions

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

internal class NavigationItemSelectedListener(
        private val view: BottomNavigationView
) : BottomNavigationView.OnNavigationItemSelectedListener, Disposable {

    val subject: PublishSubject<MenuItem> = PublishSubject.create()

    private var disposed = false

    init {
        view.setOnNavigationItemSelectedListener(this)
    }

    override fun dispose() {
        view.setOnNavigationItemSelectedListener(null)
        disposed = true
    }

    override fun isDisposed(): Boolean {
        return disposed
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        subject.onNext(item)
        // Returning true tells the view to mark the item as selected.
        return true
    }

}
