/*
 * Supplies ImagePreviewViewModel objects to Dagger; the view model needs no dependencies, so get
 * builds a new one on every call.
 */
package md.medici.medici.main.documentPreview.image;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ImagePreviewViewModel_Factory implements Factory<ImagePreviewViewModel> {
  @Override
  public ImagePreviewViewModel get() {
    return newInstance();
  }

  public static ImagePreviewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImagePreviewViewModel newInstance() {
    return new ImagePreviewViewModel();
  }

  /**
   * Loading this class creates the single shared factory lazily, on the first create call, with
   * thread safety from class initialization.
   */
  private static final class InstanceHolder {
    private static final ImagePreviewViewModel_Factory INSTANCE = new ImagePreviewViewModel_Factory();
  }
}
