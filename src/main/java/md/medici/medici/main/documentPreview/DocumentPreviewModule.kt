/*
 * Registers the four document preview view models in Dagger's multibound map of ViewModel, keyed
 * by each class. A factory reading that map can then build any of them by class. Each @Binds
 * method just makes Dagger use the injected concrete class as that key's value.
 */
package md.medici.medici.main.documentPreview

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.documentPreview.image.ImagePreviewViewModel
import md.medici.medici.main.documentPreview.pdf.PdfPreviewViewModel
import md.medici.medici.main.documentPreview.video.VideoPreviewViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
internal abstract class DocumentPreviewModule {
    @Binds @IntoMap @ViewModelKey(DocumentPreviewViewModel::class)
    abstract fun bindDocumentPreviewViewModel(viewModel: DocumentPreviewViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PdfPreviewViewModel::class)
    abstract fun bindPDFPreviewViewModel(viewModel: PdfPreviewViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ImagePreviewViewModel::class)
    abstract fun bindImagePreviewViewModel(viewModel: ImagePreviewViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(VideoPreviewViewModel::class)
    abstract fun bindVideoPreviewViewModel(viewModel: VideoPreviewViewModel): ViewModel
}
