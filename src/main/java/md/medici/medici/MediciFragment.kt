/*
 * Base fragment that builds its view from a supplied binding function, injects dependencies into
 * an inject target, and creates a view model of the given class through the injected factory. The
 * create callbacks run in a fixed order: onCreate injects and builds the view model, onCreateView
 * inflates the binding, and onViewCreated hands control to initView. When the view is destroyed,
 * resettable lazies and disposables are cleared, and foregroundDisposables are cleared whenever
 * the fragment pauses.
 */
package md.medici.medici

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.evnovia.rxactivityresult.RxActivityResult
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import md.medici.medici.utils.ResettableLazy
import md.medici.medici.utils.ResettableLazyManager
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.errorHandling.SnackbarErrorHandler
import md.medici.medici.viewModel.ViewModelFactory

abstract class MediciFragment<B: ViewBinding, VM: ViewModel>(private val classType : Class<VM>, private val binder: (inflater: LayoutInflater) -> B ) : Fragment() {

    private var _binding: B? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    protected val binding get() = _binding!!

    /**
     * Overwritten in onCreate, onCreateView and onViewCreated, so it holds the bundle from the
     * latest of these callbacks.
     */
    protected var savedInstanceState: Bundle? = null
    lateinit var viewModel: VM
    val disposables = CompositeDisposable()
    val foregroundDisposables = CompositeDisposable()

    private val lazyManager = ResettableLazyManager()
    /**
     * Built on first use from activityRootView and reset together with the view, so a recreated
     * view gets a fresh handler.
     */
    protected val errorHandler: ErrorHandler by resettable { SnackbarErrorHandler(activityRootView) }
    private val rxPermissions by lazy { RxPermissions(this) }
    /**
     * onCreate injects injectTarget before reading this to build the view model.
     */
    val viewModelFactory: ViewModelFactory
        get() = injectTarget.viewModelFactory
    private val injectTarget = MediciFragmentInjectTarget()

    /**
     * The only setup hook for subclasses, since the create callbacks are final; it is called from
     * onViewCreated after the binding exists.
     */
    abstract fun initView()

    /**
     * Creates a lazily initialized value that is reset when the view is destroyed,
     * so it is created again on the next access.
     */
    @Suppress("RedundantVisibilityModifier")
    protected fun <T> resettable(initializer: () -> T): ResettableLazy<T> =
        ResettableLazy(lazyManager, initializer)

    protected val activityRootView: View
        get() {
            return if (activity is MediciActivity<*, *>) {
                val activity = this.activity as MediciActivity<*,*>
                activity.binding.root
            } else {
                // Falls back to the window content view; it throws if the fragment is not
                // attached.
                activity!!.findViewById<View>(android.R.id.content)!!
            }
        }

    protected val activityResult: RxActivityResult
        get() {
            // Requires the host to be a MediciActivity; otherwise the cast throws
            // ClassCastException.
            return (activity as MediciActivity<*,*>).activityResult
        }

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        activity!!.application.injector.inject(injectTarget)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(classType)
    }


    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = binder.invoke(inflater)
        this.savedInstanceState = savedInstanceState

        return binding.root
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        initView()
    }

    override fun onPause() {
        super.onPause()
        foregroundDisposables.clear()
    }


    @CallSuper
    override fun onDestroyView() {
        // clear disposes current subscriptions but leaves the composite usable for the next view,
        // unlike dispose in onDestroy.
        disposables.clear()
        lazyManager.reset()
        super.onDestroyView()
        _binding = null
    }

    @CallSuper
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    fun requestPermissions(vararg permissions: String): Observable<Boolean> {
        val activity = activity as? MediciActivity<*,*>
        // Emits nothing and completes when the host is not a MediciActivity or the fragment is
        // detached.
        return activity?.processPermissions(rxPermissions, *permissions) ?: Observable.empty()
    }

}
