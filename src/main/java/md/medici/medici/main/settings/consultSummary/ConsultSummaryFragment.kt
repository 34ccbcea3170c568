/*
 * Shows one consultation's summary as a list and lets the user export it as a PDF. initView starts
 * loading the notes, then merges consultation changes, notes and the loading flag into a new
 * adapter model on each change. Choosing the export menu item calls exportConsultation and shares
 * the resulting file. Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.consultSummary

import android.os.Bundle
import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables

import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.Share
import md.medici.medici.utils.ToolbarMenuHandler
import md.medici.medici.utils.extensions.showMenuItemProgress
import md.medici.medici.utils.extensions.catchErrorJustComplete

class ConsultSummaryFragment : ConsultSummaryBaseFragment(), ToolbarMenuHandler {

    override val acceptedItems = arrayOf(R.id.action_export)

    companion object {
        fun newInstance(consultation: Consultation): ConsultSummaryFragment {
            val frg = ConsultSummaryFragment()
            // The key must match the one the base class reads; otherwise the consultation property
            // throws.
            frg.arguments = Bundle().apply { putSerializable("Consultation", consultation) }
            return frg
        }
    }

    override fun initView() {
        super.initView()

        // doFinally hides the export spinner when the indicator stream ends or is disposed, so it
        // does not stay visible.
        viewModel.exportActivityIndicator
            .doFinally { showMenuItemProgress(R.id.action_export, false) }
            .subscribe { showMenuItemProgress(R.id.action_export, it) }
            .addTo(disposables)

        viewModel.loadNotes(consultation.uid)
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)

        // combineLatest emits only after each of the three streams has emitted once, and again
        // whenever any of them changes.
        Observables.combineLatest(
            viewModel.listenToConsultationChanges(consultation),
            viewModel.listenToNotes(consultation.uid),
            viewModel.activityIndicator
        )
            .map { ConsultSummaryAdapterModel(context!!, it.first, it.second, it.third, this) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::update)
            .addTo(disposables)
    }

    /**
     * The id is not checked, so any item passed here starts an export.
     */
    override fun onItemSelected(id: Int) {
        viewModel.exportConsultation(consultation.uid)
            .catchErrorJustComplete(errorHandler)
            .subscribe { meta ->
                activity?.let {
                    Share(it).pdf(meta.uri, getString(R.string.consult_summary))
                }
            }.addTo(disposables)
    }

    /**
     * Opens a tooltip anchored to the tapped view.
     */
    override fun onDeclinedPaymentClick(anchorView: View) {
        TooltipDialog(
            activity!!,
            DeclinedPaymentTooltipViewModel(),
            anchorView
        ).toObservable().subscribe().addTo(disposables)
    }
}
