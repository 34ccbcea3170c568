/**
 * Automatically generated file. DO NOT MODIFY
 * (written here in the shape the Android build generates it, as this Maven build has no such step)
 */
package md.medici.medici;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.medici.practitioner";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
