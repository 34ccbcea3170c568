/*
 * Hands PdfPreviewViewModel objects to Dagger; since the constructor takes nothing, every get call
 * simply returns a fresh instance.
 */
package md.medici.medici.main.documentPreview.pdf;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class PdfPreviewViewModel_Factory implements Factory<PdfPreviewViewModel> {
  @Override
  public PdfPreviewViewModel get() {
    return newInstance();
  }

  public static PdfPreviewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PdfPreviewViewModel newInstance() {
    return new PdfPreviewViewModel();
  }

  /**
   * The nested holder defers building the one shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final PdfPreviewViewModel_Factory INSTANCE = new PdfPreviewViewModel_Factory();
  }
}
