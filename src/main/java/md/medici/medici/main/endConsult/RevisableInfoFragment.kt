/*
 * Base for flow-step fragments that can be skipped. It adds a toolbar item whose taps are
 * published on skipSubject for subclasses to handle, and complete either moves on to a given
 * fragment or, when ARG_END_FLOW is set, returns to the previous back stack entry.
 */
package md.medici.medici.main.endConsult

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import io.reactivex.subjects.PublishSubject

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.utils.extensions.replace

abstract class RevisableInfoFragment<B : ViewBinding, VM : ViewModel>(
    classType: Class<VM>,
    binder: (LayoutInflater) -> B
) : MediciFragment<B, VM>(classType, binder) {

    companion object {
        const val ARG_END_FLOW = "ARG_END_FLOW"
    }

    /**
     * False when arguments are missing or lack the flag.
     */
    protected val isEndOfFlow: Boolean by lazy { arguments?.getBoolean(ARG_END_FLOW, false) == true }
    abstract val hasValue: Boolean
    val skipSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun initView() {
        // Without this the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.toolbar_skip, menu)
        // Shows remove only at the end of the flow when the step already has a value; for example,
        // end of flow with no value still shows skip.
        menu.findItem(R.id.menu_item_skip).setTitle(if (isEndOfFlow && hasValue) R.string.remove else R.string.skip)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_skip) {
            skipSubject.onNext(Unit)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * At end of flow pops back and ignores targetFragment; otherwise replaces the container with
     * it.
     */
    fun complete(targetFragment: Fragment) {
        if (isEndOfFlow) {
            parentFragmentManager.popBackStack()
        } else {
            parentFragmentManager.replace(targetFragment, R.id.fragment_container)
        }
    }
}
