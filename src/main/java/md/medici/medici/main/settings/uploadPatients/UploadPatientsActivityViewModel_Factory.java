/*
 * Constructs UploadPatientsActivityViewModel objects, which need no dependencies.
 */
package md.medici.medici.main.settings.uploadPatients;

import dagger.internal.Factory;

public final class UploadPatientsActivityViewModel_Factory implements Factory<UploadPatientsActivityViewModel> {
  @Override
  public UploadPatientsActivityViewModel get() {
    return newInstance();
  }

  public static UploadPatientsActivityViewModel_Factory create() {
    return UploadPatientsActivityFactoryHolder.INSTANCE;
  }

  public static UploadPatientsActivityViewModel newInstance() {
    return new UploadPatientsActivityViewModel();
  }

  /**
   * The nested holder class is initialized only when create() first reads INSTANCE, and JVM class
   * initialization runs once, so all callers of create() share one factory.
   */
  private static final class UploadPatientsActivityFactoryHolder {
    private static final UploadPatientsActivityViewModel_Factory INSTANCE = new UploadPatientsActivityViewModel_Factory();
  }
}
