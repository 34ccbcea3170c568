/*
 * Shows one image file in the fragment's image view. initView reads the FileMeta from the
 * arguments bundle that newInstance builds, stores it in the view model, then calls loadDocument,
 * which hands the file's uri to Picasso. The Picasso callback is wrapped in an Observable that
 * emits true on success or false on failure and then completes. Its subscription is added to the
 * fragment's disposables.
 */
package md.medici.medici.main.documentPreview.image

import android.os.Bundle
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.files.FileMeta
import md.medici.medici.MediciFragment
import md.medici.medici.databinding.FragmentImagePreviewBinding
import md.medici.medici.utils.extensions.catchErrorJustComplete

class ImagePreviewFragment :
    MediciFragment<FragmentImagePreviewBinding, ImagePreviewViewModel>(
        ImagePreviewViewModel::class.java,
        FragmentImagePreviewBinding::inflate
    ) {

    override fun initView() {
        arguments?.run {
            getParcelable<FileMeta>(ARG_META)?.let {
                viewModel.fileMeta = it
                loadDocument()
            }
        }
    }

    private fun loadDocument() {
        // Picasso fits the image inside 1600x2048, keeps its aspect ratio and only ever shrinks
        // it. A 3200x2400 image scales by min(0.5, 0.85) to 1600x1200, while an 800x600 image
        // stays as it is.
        Observable.create<Boolean> { observer ->
            Picasso.get().load(viewModel.fileMeta.uri)
                .resize(1600, 2048)
                .onlyScaleDown()
                .centerInside()
                .into(binding.imageView, object : Callback {
                    override fun onSuccess() {
                        observer.onNext(true)
                        observer.onComplete()
                    }

                    override fun onError(e: Exception?) {
                        observer.onNext(false)
                        observer.onComplete()
                    }
                })
        }.catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }


    companion object {

        private const val ARG_META = "ARG_META"

        fun newInstance(fileMeta: FileMeta): ImagePreviewFragment {
            val args = Bundle()
            args.putParcelable(ARG_META, fileMeta)
            val fragment = ImagePreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
