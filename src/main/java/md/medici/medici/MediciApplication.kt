/*
 * Starts the application process. It builds the dependency graph lazily and fills an inject target
 * with app-wide services. It then sets up logging, debug tooling, Places, connectivity and
 * visibility monitoring, time utilities, state saving and Rx error hooks. Injection has to come
 * first, because every later step reads fields from that target. The last step waits until the app
 * first becomes visible and starts one sync.
 */
package md.medici.medici

import android.app.Application
import android.os.StrictMode

import com.facebook.stetho.Stetho
import com.google.android.libraries.places.api.Places

import io.reactivex.disposables.Disposable

import md.medici.medici.di.AppInjector
import md.medici.medici.di.AppModule
import md.medici.medici.di.DaggerMediciComponent
import md.medici.medici.utils.CrashlyticsTree
import md.medici.medici.utils.RxJava
import md.medici.medici.utils.TimeUtils
import md.medici.medici.utils.initStateSaver
import md.medici.medici.utils.isProduction
import md.medici.medici.utils.isRobolectric

import timber.log.Timber

class MediciApplication : Application() {

    /**
     * Filled by the inject call in onCreate; its lateinit fields throw if read before that.
     */
    private val injectTarget = MediciApplicationInjectTarget()

    /**
     * Lazy, so the component is built on first access, from onCreate or from the
     * Application.injector extension, and reused afterwards.
     */
    val injector: AppInjector by lazy { DaggerMediciComponent.builder()
        .appModule(AppModule(this))
        .build() }

    override fun onCreate() {
        super.onCreate()
        // Must run before the calls below, which all read injected fields.
        injector.inject(injectTarget)
        initLogger()
        initStetho()
        initStrictMode()

        initPlaces()

        injectTarget.connectionReceiver.register(this)
        injectTarget.appMonitor.register(this)
        injectTarget.analytics.onCreate()

        TimeUtils.initialize(this, injectTarget.connectionStatusService)

        initStateSaver(this)

        RxJava.setupErrorHooks()

        sync()
    }

    private fun initPlaces() = Places.initialize(this, getString(R.string.google_api_key))

    private fun initStetho() {
        // Stetho and StrictMode are both skipped in production and under Robolectric.
        if (!isProduction() && !isRobolectric()) {
            Stetho.initializeWithDefaults(this)
        }
    }

    private fun initStrictMode() {
        if (!isProduction() && !isRobolectric()) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectCustomSlowCalls()
                    .detectNetwork()
                    .penaltyLog()
                    .build()
            )
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build()
            )
        }
    }

    private fun initLogger() {
        if (!isProduction()) {
            Timber.plant(Timber.DebugTree())
        }
        // The crash-reporting tree is planted in every build; the debug tree is planted only
        // outside production.
        Timber.plant(CrashlyticsTree())
    }

    // Runs a single sync the first time the app becomes visible
    private fun sync(): Disposable {
        // filter passes only true emissions and take(1) completes after the first one, so sync
        // runs at most once per process.
        return injectTarget.appMonitor.visibility
            .filter { it }
            .take(1)
            .subscribe {
                injectTarget.appSynchronizer.sync()
            }
    }
}
