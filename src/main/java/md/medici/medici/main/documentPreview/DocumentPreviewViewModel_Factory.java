/*
 * Builds DocumentPreviewViewModel objects for Dagger from three handler providers: one for
 * downloads, one for document info and one for display. The factory keeps the providers it was
 * constructed with. On each get call it asks every provider for a value and passes the three
 * results to newInstance, which hands them to the view model constructor in that fixed order.
 * create is the static way to obtain a factory, and newInstance builds the view model directly
 * from handlers that are already resolved.
 */
package md.medici.medici.main.documentPreview;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.useCases.documents.DocumentDisplayHandler;
import md.medici.medici.data.useCases.files.DocumentInfoHandler;
import md.medici.medici.data.useCases.files.DownloadDocumentHandler;

@SuppressWarnings("unchecked")
public final class DocumentPreviewViewModel_Factory implements Factory<DocumentPreviewViewModel> {
  private final Provider<DownloadDocumentHandler> downloadDocumentHandlerProvider;

  private final Provider<DocumentInfoHandler> documentInfoHandlerProvider;

  private final Provider<DocumentDisplayHandler> documentDisplayHandlerProvider;

  public DocumentPreviewViewModel_Factory(
      Provider<DownloadDocumentHandler> downloadDocumentHandlerProvider,
      Provider<DocumentInfoHandler> documentInfoHandlerProvider,
      Provider<DocumentDisplayHandler> documentDisplayHandlerProvider) {
    this.downloadDocumentHandlerProvider = downloadDocumentHandlerProvider;
    this.documentInfoHandlerProvider = documentInfoHandlerProvider;
    this.documentDisplayHandlerProvider = documentDisplayHandlerProvider;
  }

  @Override
  public DocumentPreviewViewModel get() {
    // Every call resolves all three providers again, so whether handlers are shared between view
    // models depends on what each provider returns.
    return newInstance(downloadDocumentHandlerProvider.get(), documentInfoHandlerProvider.get(), documentDisplayHandlerProvider.get());
  }

  public static DocumentPreviewViewModel_Factory create(
      Provider<DownloadDocumentHandler> downloadDocumentHandlerProvider,
      Provider<DocumentInfoHandler> documentInfoHandlerProvider,
      Provider<DocumentDisplayHandler> documentDisplayHandlerProvider) {
    return new DocumentPreviewViewModel_Factory(downloadDocumentHandlerProvider, documentInfoHandlerProvider, documentDisplayHandlerProvider);
  }

  public static DocumentPreviewViewModel newInstance(DownloadDocumentHandler downloadDocumentHandler,
      DocumentInfoHandler documentInfoHandler, DocumentDisplayHandler documentDisplayHandler) {
    return new DocumentPreviewViewModel(downloadDocumentHandler, documentInfoHandler, documentDisplayHandler);
  }
}
