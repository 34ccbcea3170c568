/*
 * Shows the specialties filtered by the typed query and returns the one tapped. The search field
 * feeds viewModel.searchQuery, filteredSpecialties emits the query together with its matching
 * list, and each emission rebuilds the adapter through SpecialtyAdapterModel, which also receives
 * the selection callback. loadSpecialties is called after these subscriptions are in place.
 */
package md.medici.medici.registration.specialtyselection

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.data.dto.Specialty
import md.medici.medici.databinding.ActivityGenericSearchBinding
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.searchQuery
import md.medici.medici.utils.recyclerView.MediciAdapter

/**
 * Searchable list of the doctor specialties; the tapped one is returned to the caller in the
 * result intent under the Specialty class name.
 */
class SpecialtySelectionActivity : MediciActivity<ActivityGenericSearchBinding, SpecialtySelectionViewModel>(
    SpecialtySelectionViewModel::class.java,
    ActivityGenericSearchBinding::inflate
) {

    private val adapter = MediciAdapter<SpecialtyItemLayout>(SpecialtyItemLayout.Companion::inflate)

    override fun initView() {
        configureToolbar(binding.toolbar)
        binding.searchView.searchQuery()
            .bindTo(viewModel.searchQuery)
            .addTo(disposables)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.filteredSpecialties()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (query, specialties) ->
                adapter.update(SpecialtyAdapterModel(query, specialties, ::onSpecialtySelected))
            }
            .addTo(disposables)

        viewModel.loadSpecialties(errorHandler).addTo(disposables)
    }

    private fun onSpecialtySelected(specialty: Specialty) {
        // The extra's key is the class's simple name, "Specialty", and the caller must read it
        // under the same key.
        setResult(Activity.RESULT_OK, Intent().putExtra(Specialty::class.java.simpleName, specialty))
        finish()
    }
}
