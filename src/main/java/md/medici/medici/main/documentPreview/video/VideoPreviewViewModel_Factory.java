/*
 * Produces VideoPreviewViewModel objects for Dagger; no dependencies are injected, so each get
 * creates a brand-new view model.
 */
package md.medici.medici.main.documentPreview.video;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class VideoPreviewViewModel_Factory implements Factory<VideoPreviewViewModel> {
  @Override
  public VideoPreviewViewModel get() {
    return newInstance();
  }

  public static VideoPreviewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoPreviewViewModel newInstance() {
    return new VideoPreviewViewModel();
  }

  /**
   * The factory keeps no state, so create can return this one lazily built instance to every
   * caller.
   */
  private static final class InstanceHolder {
    private static final VideoPreviewViewModel_Factory INSTANCE = new VideoPreviewViewModel_Factory();
  }
}
