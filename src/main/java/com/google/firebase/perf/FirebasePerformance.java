package com.google.firebase.perf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.h_2;
import com.google.firebase.perf.config.a_2;
import com.google.firebase.perf.internal.GaugeManager;
import com.google.firebase.perf.internal.RemoteConfigManager;
import com.google.firebase.perf.internal.d;
import com.google.firebase.perf.util.b;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * The entry point of Firebase Performance Monitoring.
 *
 * <p>To get an instance of <code>FirebasePerformance</code> for the default {@link FirebaseApp},
 * call {@link FirebasePerformance#getInstance()}.
 */
public class FirebasePerformance {

  /**
   * Thread-safe map, so attributes can be touched from several threads; getCustomAttributes hands
   * out a copy rather than this map.
   */
  private final Map<String, String> customAttributes = new ConcurrentHashMap<>();
  private final b metadataBundle;
  private final a_2 configManager;
  /**
   * Null means no explicit setting; isDataCollectionEnabled then falls back to the app-wide value.
   */
  @Nullable private Boolean dataCollectionEnabled = null;

  /**
   * Volatile so the double-checked lazy initialisation in getInstance publishes a fully built
   * instance to other threads.
   */
  private static volatile FirebasePerformance instance;

  FirebasePerformance(
      FirebaseApp firebaseApp,
      Provider<RemoteConfigComponent> firebaseRemoteConfigProvider,
      h_2 firebaseInstallationsApi) {
    this(
        firebaseApp,
        firebaseRemoteConfigProvider,
        firebaseInstallationsApi,
        RemoteConfigManager.getInstance(),
        d.g(),
        a_2.f(),
        GaugeManager.getInstance());
  }

  /**
   * Never returns null: any lookup failure or absent meta-data yields an empty b instead of an
   * exception.
   */
  private static b getMetadataBundle(Context context) {
    Bundle bundle = null;
    try {
      ApplicationInfo appInfo =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

      if (appInfo.metaData != null) {
        bundle = appInfo.metaData;
      }
    } catch (PackageManager.NameNotFoundException | NullPointerException e) {
      // Failures are only logged at debug level; startup continues with the empty bundle.
      Log.d("isEnabled", "No perf enable meta data found " + e.getMessage());
    }

    return bundle != null ? new b(bundle) : new b();
  }

  /**
   * Gets the singleton {@link FirebasePerformance} instance, using the default {@link FirebaseApp}.
   */
  @NonNull
  public static FirebasePerformance getInstance() {
    // Double-checked locking: the lock is taken only on the first calls, and the inner check stops
    // two racing threads from each building an instance.
    if (instance == null) {
      synchronized (FirebasePerformance.class) {
        if (instance == null) {
          instance = fromApp(FirebaseApp.getInstance());
        }
      }
    }
    return instance;
  }

  private static FirebasePerformance fromApp(FirebaseApp app) {
    // The instance comes from the app's component container, not from a direct constructor call
    // here.
    return app.get(FirebasePerformance.class);
  }

  /**
   * Gets the custom attributes of this {@link FirebasePerformance} instance.
   *
   * @return A copy of the custom attributes.
   */
  @NonNull
  public Map<String, String> getCustomAttributes() {
      // Callers get a snapshot; later changes to the returned map do not affect this instance.
      return new HashMap<>(customAttributes);
  }

  /**
   * Checks the data collection status of Firebase Performance Monitoring.
   *
   * @return Returns <code>True</code> if Firebase Performance Monitoring's data collection is
   * enabled for data collection.
   */
  public boolean isDataCollectionEnabled() {
    // An explicit value, set in the constructor, wins over the app-wide default.
    if (dataCollectionEnabled != null) {
      return dataCollectionEnabled;
    } else {
      return FirebaseApp.getInstance().p();
    }
  }

  /**
   * Only for test purpose. Do not use!
   *
   * @param firebaseApp The FirebaseApp instance
   * @param firebaseRemoteConfigProvider Provider of the remote config component.
   * @param firebaseInstallationsApi Firebase installations instance.
   * @param remoteConfigManager Remote config manager.
   * @param sessionManager Manager that receives the installations instance.
   * @param configManager Manager that stores config.
   * @param gaugeManager Gauge manager.
   */
  @VisibleForTesting
  FirebasePerformance(
      FirebaseApp firebaseApp,
      Provider<RemoteConfigComponent> firebaseRemoteConfigProvider,
      h_2 firebaseInstallationsApi,
      RemoteConfigManager remoteConfigManager,
      d sessionManager,
      a_2 configManager,
      GaugeManager gaugeManager) {
    // Runs before the null check, so it happens even when no FirebaseApp is given.
    com.google.firebase.perf.e.a_2.c();

    // Without an app, collection is forced off and an empty bundle is used; remote config, gauge
    // and session managers are left untouched.
    if (firebaseApp == null) {
      dataCollectionEnabled = Boolean.FALSE;
      this.configManager = configManager;
      this.metadataBundle = new b(new Bundle());
      return;
    }

    Context appContext = firebaseApp.getApplicationContext();
    // Must be set before configManager.O, which receives this bundle.
    this.metadataBundle = getMetadataBundle(appContext);

    // Sets the remote config provider on the remote config manager.
    remoteConfigManager.setFirebaseRemoteConfigProvider(firebaseRemoteConfigProvider);

    // Saves metadata and context to config manager.
    this.configManager = configManager;
    // Meta-data and context go to the config manager before h() is read at the end, so the enabled
    // flag can reflect them.
    this.configManager.O(metadataBundle);
    this.configManager.M(appContext);

    // Sets the context for the gauge manager.
    gaugeManager.setApplicationContext(appContext);

    // Hands the installations instance to the session manager.
    sessionManager.n(firebaseInstallationsApi);

    // Sets data collection enabled
    this.dataCollectionEnabled = configManager.h();
  }

  /**
   * Contains all supported HTTP methods.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface HttpMethod {
    /**
     * Source-retention constants only; the annotation does not exist at runtime.
     */
    String GET = "GET";
    String PUT = "PUT";
    String POST = "POST";
    String DELETE = "DELETE";
    String HEAD = "HEAD";
    String PATCH = "PATCH";
    String OPTIONS = "OPTIONS";
    String TRACE = "TRACE";
    String CONNECT = "CONNECT";
  }
}
