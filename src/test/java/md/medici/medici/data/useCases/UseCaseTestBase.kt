/*
 * Base for the use case tests. Each test instance gets a mock server, Retrofit services built over
 * it, storages on the Robolectric application, analytics and an in-memory Room database.
 * startServer swaps the Rx io and main schedulers for trampoline before any handler runs, so
 * subscriptions finish on the test thread; stopServer undoes all of it. Tests queue responses with
 * respond, then call a handler, then read what was sent with request, in that order.
 */
package md.medici.medici.data.useCases

import android.app.Application
import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import kotlinx.serialization.json.Json
import md.medici.medici.analytics.AnalyticsImpl
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.interceptors.OAuthResponseInterceptor
import md.medici.medici.data.repository.ChatRepository
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.di.ChatRepoProvider
import md.medici.medici.di.SerializationModule
import md.medici.medici.utils.AppMonitorImpl
import md.medici.medici.utils.PushTokenProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Handlers, Retrofit repositories, storages and models as the app wires them, against an HTTP
 * server started for each test; Rx work runs on the test thread.
 */
abstract class UseCaseTestBase {
    protected val server = MockWebServer()
    protected val context: Context = RuntimeEnvironment.getApplication()
    protected val json = Json(builderAction = SerializationModule.jsonConfig)
    protected val usedTokens = UsedTokens()
    protected val authStorage = AuthStorage(context, usedTokens)
    protected val appDataStorage = AppDataStorage(context)
    protected val userDataStorage = UserDataStorage(context)
    /**
     * Created in startServer and closed in stopServer, so it exists only while a test runs.
     */
    protected lateinit var db: MediciDatabase
    /** The app's analytics, on a device that has no push token */
    protected val analytics = AnalyticsImpl(context as Application, GetPushTokenHandler(object : PushTokenProvider {
        override val token: Observable<Optional<String>> = Observable.just(Optional.empty())
    }), AppMonitorImpl())

    /**
     * Lazy and built once per test instance, so every service shares one client. Its response
     * interceptor writes tokens from response headers into authStorage.
     */
    private val client by lazy { OkHttpClient.Builder().addInterceptor(OAuthResponseInterceptor(authStorage)).build() }

    /**
     * Retrofit needs a base URL ending in a slash, which server.url("/") gives.
     */
    protected fun retrofit(baseUrl: String = server.url("/").toString()): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Reified, so a test can write api<UserRepository>(); each call builds a new Retrofit over the
     * shared client.
     */
    protected inline fun <reified T> api(): T = retrofit().create(T::class.java)

    /** Chat servers live at a path of the same test server, as the API hands out their address. */
    protected val chatServerUrl get() = server.url("/chatserver/").toString()
    protected val chatRepoProvider = object : ChatRepoProvider {
        // Chat.validServer maps a test address to the configured chat host; requests still go to the test server.
        override fun get(baseUrl: String): ChatRepository = retrofit(chatServerUrl).create(ChatRepository::class.java)
    }

    @Before
    fun startServer() {
        // Trampoline runs scheduled work immediately on the current thread, so test() observers
        // already hold the result when the next line runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Main-thread queries are allowed because, with trampoline schedulers, database work runs
        // on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, MediciDatabase::class.java).allowMainThreadQueries().build()
        server.start()
    }

    @After
    fun stopServer() {
        server.shutdown()
        db.close()
        // Resetting keeps the scheduler overrides from leaking into later tests in the same JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // Clears any delegate set by runArchWorkInline.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** Room's and paging's background work runs on the calling thread, until the test ends */
    protected fun runArchWorkInline() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
        override fun postToMainThread(runnable: Runnable) = runnable.run()
        override fun isMainThread() = true
    })

    /**
     * Each call queues one response, served in order to the next request. The default body {} is
     * valid JSON. The JSON content type is set before the extra headers, so a header given here
     * can override it.
     */
    protected fun respond(code: Int = 200, body: String = "{}", vararg headers: Pair<String, String>) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body).apply {
            setHeader("Content-Type", "application/json")
            headers.forEach { (name, value) -> setHeader(name, value) }
        })

    /**
     * takeRequest blocks until a request arrives, so calling this more often than requests were
     * made hangs the test.
     */
    protected fun request(): RecordedRequest = server.takeRequest()
}
