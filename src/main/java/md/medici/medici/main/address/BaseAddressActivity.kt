/*
 * Shared base for address-search screens. It shows the view model's prediction list in a
 * RecyclerView and closes the screen when the back button is clicked. Subclasses supply the views,
 * the hint, the manual-entry flag and the text wiring. Subscriptions are added to disposables.
 */
package md.medici.medici.main.address

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.utils.HasAdaptiveStatusBarColor
import md.medici.medici.utils.recyclerView.MediciAdapter

abstract class BaseAddressActivity<B : ViewBinding, VM : BaseAddressViewModel>(
    viewModelClass: Class<VM>,
    binder: (LayoutInflater) -> B
) : MediciActivity<B, VM>(viewModelClass, binder),
    HasAdaptiveStatusBarColor,
    AddressActionListener {

    protected val adapter = MediciAdapter<AddressItemLayout>(AddressItemLayout.Companion::inflate)

    /**
     * The CountryCode extra is used only when it is present and non-null, and
     * CountryCode.from(this) is used otherwise. Being lazy, it reads the intent on first use, not
     * at construction.
     */
    protected val countryCode: CountryCode by lazy {
        (intent.takeIf { it.hasExtra("CountryCode") && it.getSerializableExtra("CountryCode") != null }
            ?.getSerializableExtra("CountryCode") as CountryCode?)
            ?: CountryCode.from(this)
    }

    protected abstract val allowManual: Boolean
    protected abstract val searchTextHintRes: Int
    protected abstract val backButton: View
    protected abstract val recyclerView: RecyclerView

    /**
     * The adapter is attached before subscribing to items, because items replays its current list
     * at once and the first update needs a configured RecyclerView.
     */
    override fun initView() {
        setEditTextHintsAndTexts()
        configureRecyclerView()
        subscribeTextChanges()

        viewModel.items
            .observeOn(AndroidSchedulers.mainThread())
            .map { viewModelItems -> AddressViewAdapterModel(viewModelItems, this, allowManual) }
            .subscribe(adapter::update)
            .addTo(disposables)

        backButton.clicks()
            .subscribe { finish() }
            .addTo(disposables)
    }

    abstract fun setEditTextHintsAndTexts()

    abstract fun subscribeTextChanges()

    private fun configureRecyclerView() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
