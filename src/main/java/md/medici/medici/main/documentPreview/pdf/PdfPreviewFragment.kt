/*
 * Shows a PDF as a vertical list of page images. initView stores the FileMeta from the arguments
 * in the view model and starts loadDocument. loadDocument renders the pages through
 * PdfFileConverter on the io scheduler. It then hands the bitmaps, on the main thread, to the
 * adapter as a PdfPageAdapterModel.
 */
package md.medici.medici.main.documentPreview.pdf

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import md.medici.files.FileMeta
import md.medici.medici.MediciFragment
import md.medici.medici.databinding.FragmentPdfPreviewBinding
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.recyclerView.MediciAdapter

class PdfPreviewFragment :
    MediciFragment<FragmentPdfPreviewBinding, PdfPreviewViewModel>(
        PdfPreviewViewModel::class.java,
        FragmentPdfPreviewBinding::inflate
    ) {

    /**
     * Created with the fragment, so it exists before any load result reaches update.
     */
    private val adapter = MediciAdapter<PdfPageLayout>(PdfPageLayout.Companion::inflate)

    override fun initView() {
        // If the arguments or the FileMeta are missing, nothing loads, but the list is still set
        // up.
        arguments?.run {
            getParcelable<FileMeta>(ARG_META)?.let {
                viewModel.fileMeta = it
                loadDocument()
            }
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun loadDocument() {
        // context!! throws if the fragment is detached here, and fileMeta must already be set
        // because reading a lateinit property early throws.
        Observable.just(viewModel.fileMeta)
            .map(PdfFileConverter(context!!))
            .catchErrorJustComplete(errorHandler)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                adapter.update(PdfPageAdapterModel(it))
            }.addTo(disposables)
    }


    companion object {

        private const val ARG_META = "ARG_META"

        fun newInstance(fileMeta: FileMeta): PdfPreviewFragment {
            val args = Bundle()
            args.putParcelable(ARG_META, fileMeta)
            val fragment = PdfPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
