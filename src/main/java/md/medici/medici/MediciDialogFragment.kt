/*
 * Base dialog fragment. It injects a view-model factory in onCreate, creates the view model and
 * view binding in onCreateView, and then calls the subclass's initView. The binding exists only
 * between onCreateView and onDestroyView. foregroundDisposables is cleared at every pause,
 * disposables is cleared when the view is destroyed and disposed in onDestroy.
 */
package md.medici.medici

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding

import io.reactivex.disposables.CompositeDisposable

import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.errorHandling.SnackbarErrorHandler
import md.medici.medici.viewModel.ViewModelFactory

abstract class MediciDialogFragment<B : ViewBinding, VM : ViewModel>(
    private val classType: Class<VM>,
    private val binder: (LayoutInflater) -> B
) : AppCompatDialogFragment() {

    lateinit var viewModel: VM
    val viewModelFactory: ViewModelFactory
        get() = injectTarget.viewModelFactory

    val disposables = CompositeDisposable()
    val foregroundDisposables = CompositeDisposable()

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!
    /**
     * Created on first use from the binding that is current at that moment.
     */
    protected val errorHandler: ErrorHandler by lazy { SnackbarErrorHandler(binding.root) }

    private var _binding: B? = null
    private val injectTarget = MediciFragmentInjectTarget()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is not attached to an activity.
        activity!!.application.injector.inject(injectTarget)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // onDestroyView nulls the binding, so a recreated view gets a fresh binding here.
        if (_binding == null) {
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(classType)
            _binding = binder.invoke(inflater)
        }
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onPause() {
        super.onPause()
        foregroundDisposables.clear()
    }

    override fun onDestroyView() {
        // Cleared rather than disposed so the composite still accepts subscriptions if the view is
        // recreated.
        disposables.clear()
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // After dispose, anything later added to this composite is disposed immediately.
        disposables.dispose()
        super.onDestroy()
    }

    abstract fun initView()
}
