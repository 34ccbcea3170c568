/*
 * Builds the app's HTTP stack: separate OkHttp clients and Retrofit instances for API, chat, auth,
 * token and clean calls, plus a Picasso image client and a web-socket client, told apart by
 * qualifier annotations. Every client except the clean one joins a qualifier-specific interceptor
 * array with the shared @MediciCall defaults, specific ones first. Five clients go through
 * okHttpBuilderWithInterceptors for a 30-second read timeout and a trailing TimeoutInterceptor.
 * The interceptor arrays are assembled from the storages and token handlers also provided here.
 * The Retrofit providers never pass a base URL, so they use EnvironmentSelector.defaultUrl.
 */
package md.medici.medici.di

import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import md.medici.medici.call.AudioSwitch
import md.medici.medici.call.CallManager
import md.medici.medici.call.TwilioCallSessionWrapper
import md.medici.medici.call.TwilioSessionWrapper
import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.chat.WebSocketsHolderImpl
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.interceptors.AccessTokenInterceptor
import md.medici.medici.data.interceptors.ChatTokenInterceptor
import md.medici.medici.data.interceptors.ClientIdentityInterceptor
import md.medici.medici.data.interceptors.CustomHeadersInterceptor
import md.medici.medici.data.interceptors.DecorateInterceptor
import md.medici.medici.data.interceptors.DeviceIdentityInterceptor
import md.medici.medici.data.interceptors.EmptyBodyInterceptor
import md.medici.medici.data.interceptors.OAuthResponseInterceptor
import md.medici.medici.data.interceptors.TimeoutInterceptor
import md.medici.medici.data.interceptors.UnauthorizedHandler
import md.medici.medici.data.interceptors.VersionCheckInterceptor
import md.medici.medici.data.repository.TokenRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.storage.CustomHeadersStorage
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.di.scopes.ApiCall
import md.medici.medici.di.scopes.AuthCall
import md.medici.medici.di.scopes.ChatCall
import md.medici.medici.di.scopes.CleanCall
import md.medici.medici.di.scopes.MediciCall
import md.medici.medici.di.scopes.PicassoCall
import md.medici.medici.di.scopes.TokenCall
import md.medici.medici.di.scopes.WebSocketCall
import md.medici.medici.utils.isProduction
import md.medici.medici.utils.EmptyBodyConverterFactory
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.FirebaseTokenProvider
import md.medici.medici.utils.HostSelectionInterceptor
import md.medici.medici.utils.PushTokenProvider
import md.medici.medici.utils.RxErrorHandlingCallAdapterFactory
import md.medici.medici.utils.VersionMonitor
import md.medici.medici.utils.networkStatus.ConnectionStatusService
import md.medici.medici.utils.serializers.EnumRetrofitConverterFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import timber.log.Timber

@Module
class NetModule {
    companion object {

        /**
         * Shared Retrofit recipe, also called by ChatRepositoryImpl with its own base URL.
         * Retrofit tries converter factories in the order they were added and uses the first that
         * returns a converter, so EmptyBodyConverterFactory is offered each type before the JSON
         * converter, and EnumRetrofitConverterFactory comes after both. Retrofit.Builder.baseUrl
         * rejects a URL whose path does not end in '/'.
         */
        fun buildRetrofit(
                okHttpClient: OkHttpClient,
                json: Json,
                errorAdapter: RxErrorHandlingCallAdapterFactory,
                baseUrl: String = EnvironmentSelector.defaultUrl
        ): Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(errorAdapter)
                .addConverterFactory(EmptyBodyConverterFactory())
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .addConverterFactory(EnumRetrofitConverterFactory())
                .build()
    }

    /**
     * Image client: the same interceptor arrays as the API client plus its own disk cache. It is
     * built directly instead of through okHttpBuilderWithInterceptors, so it keeps OkHttp's
     * default read timeout and gets no TimeoutInterceptor.
     */
    @Singleton
    @Provides
    @PicassoCall
    fun providesPicassoOkHttp(
            @PicassoCall diskCache: Cache,
            @ApiCall interceptors: Array<@JvmSuppressWildcards Interceptor>,
            @MediciCall defaultInterceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = OkHttpClient.Builder()
            .followRedirects(true)
            .cache(diskCache)
            .run {
                (interceptors + defaultInterceptors).forEach {
                    // Application interceptors see a request in the order they were added, so the
                    // @ApiCall ones run before the shared defaults.
                    addInterceptor(it)
                }
                if (!isProduction()) {
                    addNetworkInterceptor(StethoInterceptor())
                }
                build()
            }

    /**
     * Main API client. It is the only helper-built client with a disk cache, which is set on the
     * builder the helper returns before build().
     */
    @Singleton
    @Provides
    @ApiCall
    fun providesApiOkHttp(
            @ApiCall diskCache: Cache,
            @ApiCall interceptors: Array<@JvmSuppressWildcards Interceptor>,
            @MediciCall defaultInterceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = okHttpBuilderWithInterceptors(interceptors + defaultInterceptors)
            .cache(diskCache).build()

    @Singleton
    @Provides
    @ChatCall
    fun providesChatOkHttp(
            @ChatCall interceptors: Array<@JvmSuppressWildcards Interceptor>,
            @MediciCall defaultInterceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = okHttpBuilderWithInterceptors(interceptors + defaultInterceptors).build()

    @Singleton
    @Provides
    @WebSocketCall
    fun providesWebSocketOkHttp(
            @ChatCall interceptors: Array<@JvmSuppressWildcards Interceptor>,
            @MediciCall defaultInterceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .run {
                (interceptors + defaultInterceptors).forEach {
                    addInterceptor(it)
                }
                build()
            }

    @Singleton
    @Provides
    @AuthCall
    fun provideAuthOkHttp(
            @AuthCall interceptors: Array<@JvmSuppressWildcards Interceptor>,
            @MediciCall defaultInterceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = okHttpBuilderWithInterceptors(interceptors + defaultInterceptors).build()

    @Singleton
    @Provides
    @TokenCall
    fun provideTokenOkHttp(
            @TokenCall interceptors: Array<@JvmSuppressWildcards Interceptor>,
            @MediciCall defaultInterceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = okHttpBuilderWithInterceptors(interceptors + defaultInterceptors).build()

    /**
     * Bare client with no identity, token or version interceptors: only a body-level logger with
     * HttpLoggingInterceptor's default output, then what the helper adds.
     */
    @Singleton
    @Provides
    @CleanCall
    fun providesCleanOkHttp(): OkHttpClient = okHttpBuilderWithInterceptors(
            arrayOf(
                    HttpLoggingInterceptor()
                            .apply { level = HttpLoggingInterceptor.Level.BODY }
            )
    ).build()

    /**
     * It returns the unbuilt builder, so a caller can add settings such as a cache before build().
     */
    private fun okHttpBuilderWithInterceptors(
            interceptors: Array<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient.Builder = OkHttpClient.Builder()
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .run {
                (interceptors + TimeoutInterceptor()).forEach {
                    addInterceptor(it)
                }
                // Stetho is added as a network interceptor only when isProduction() is false.
                if (!isProduction()) {
                    addNetworkInterceptor(StethoInterceptor())
                }
                this
            }

    /**
     * The five Retrofit providers differ only in the qualified client they wrap.
     */
    @Singleton
    @Provides
    @CleanCall
    fun providesCleanRetrofit(
            @CleanCall okHttpClient: OkHttpClient,
            json: Json,
            errorAdapter: RxErrorHandlingCallAdapterFactory
    ): Retrofit = buildRetrofit(okHttpClient, json, errorAdapter)

    @Singleton
    @Provides
    @ApiCall
    fun providesApiRetrofit(
            @ApiCall okHttpClient: OkHttpClient,
            json: Json,
            errorAdapter: RxErrorHandlingCallAdapterFactory
    ): Retrofit = buildRetrofit(okHttpClient, json, errorAdapter)

    @Singleton
    @Provides
    @ChatCall
    fun providesChatRetrofit(
            @ChatCall okHttpClient: OkHttpClient,
            json: Json,
            errorAdapter: RxErrorHandlingCallAdapterFactory
    ): Retrofit = buildRetrofit(okHttpClient, json, errorAdapter)

    @Singleton
    @Provides
    @AuthCall
    fun providesAuthRetrofit(
            @AuthCall okHttpClient: OkHttpClient,
            json: Json,
            errorAdapter: RxErrorHandlingCallAdapterFactory
    ): Retrofit = buildRetrofit(okHttpClient, json, errorAdapter)

    @Singleton
    @Provides
    @TokenCall
    fun providesTokenRetrofit(
            @TokenCall okHttpClient: OkHttpClient,
            json: Json,
            errorAdapter: RxErrorHandlingCallAdapterFactory
    ): Retrofit = buildRetrofit(okHttpClient, json, errorAdapter)

    /**
     * The Picasso cache (50 MiB) and api cache (10 MiB) each live in their own subdirectory of
     * context.cacheDir.
     */
    @Singleton
    @Provides
    @PicassoCall
    fun providesPicassoDiskCache(context: Context): Cache = Cache(File(context.cacheDir, "picasso-cache"), (50 * 1024 * 1024).toLong())

    /**
     * 10 * 1024 * 1024 = 10,485,760 is computed as an Int before toLong, so a size above
     * Int.MAX_VALUE would need Long operands.
     */
    @Singleton
    @Provides
    @ApiCall
    fun providesApiDiskCache(context: Context): Cache = Cache(File(context.cacheDir, "api-cache"), (10 * 1024 * 1024).toLong())

    /**
     * Singleton, so AuthStorage and RefreshTokenWorker share one UsedTokens.
     */
    @Singleton
    @Provides
    fun provideUsedTokens() = UsedTokens()

    @Singleton
    @Provides
    fun provideSessionCookieStorage(context: Context, usedTokens: UsedTokens): AuthStorage = AuthStorage(context, usedTokens)

    @Singleton
    @Provides
    fun providesAppDataStorage(context: Context) = AppDataStorage(context)

    /**
     * The new UserDataStorage starts with the userId that AppDataStorage holds when this singleton
     * is first created.
     */
    @Singleton
    @Provides
    fun providesUserDataStorage(context: Context, appDataStorage: AppDataStorage) = UserDataStorage(context).also {
        it.userId = appDataStorage.userId
    }

    @Singleton
    @Provides
    fun provideCustomHeadersStorage() = CustomHeadersStorage()

    @Singleton
    @Provides
    fun provideDeviceIdentityInterceptor(context: Context) = DeviceIdentityInterceptor(context)

    @Singleton
    @Provides
    fun provideClientIdentityInterceptor() = ClientIdentityInterceptor()

    /**
     * Unscoped: every interceptor array that asks for one (API, auth or token) gets a fresh
     * HostSelectionInterceptor.
     */
    @Provides
    fun providesHostSelectionInterceptor(): HostSelectionInterceptor = HostSelectionInterceptor()

    @Provides
    fun providesCustomHeadersInterceptor(customHeadersStorage: CustomHeadersStorage): CustomHeadersInterceptor =
            CustomHeadersInterceptor(customHeadersStorage)

    @Provides
    fun providesVersionCheckInterceptor(versionMonitor: VersionMonitor) = VersionCheckInterceptor(versionMonitor)

    @Provides
    fun providesEmptyBodyInterceptor() = EmptyBodyInterceptor()

    /**
     * Shared tail for every client except the clean one. The logger sits last, so it prints
     * headers and bodies after the earlier interceptors have changed the request, and it sends its
     * output through largeLog. Unscoped, so each client gets its own array and logger.
     */
    @Provides
    @MediciCall
    fun providesDefaultInterceptors(
            deviceIdentityInterceptor: DeviceIdentityInterceptor,
            clientIdentityInterceptor: ClientIdentityInterceptor,
            versionCheckInterceptor: VersionCheckInterceptor,
            emptyBodyInterceptor: EmptyBodyInterceptor
    ): Array<Interceptor> = arrayOf(
            deviceIdentityInterceptor,
            clientIdentityInterceptor,
            versionCheckInterceptor,
            emptyBodyInterceptor,
            HttpLoggingInterceptor { message -> largeLog("OkHttp", message) }
                    .apply { level = HttpLoggingInterceptor.Level.BODY }
    )

    /**
     * The provider is unscoped, so the chain and UnauthorizedHandler each get a separate
     * AccessTokenInterceptor over the same singleton AuthStorage.
     */
    @Provides
    @ApiCall
    fun providesApiDecorateInterceptors(authStorage: AuthStorage): Array<DecorateInterceptor> = arrayOf(AccessTokenInterceptor(authStorage))

    /**
     * The order is host selection, custom headers, UnauthorizedHandler, then the token decorator.
     * Because the handler is added before the decorator, it wraps the decorator and sees each
     * response after the decorator has run.
     */
    @Provides
    @ApiCall
    fun providesApiInterceptors(
            @ApiCall decorateInterceptors: Array<DecorateInterceptor>,
            @ApiCall unauthorizedHandler: UnauthorizedHandler,
            customHeadersInterceptor: CustomHeadersInterceptor,
            hostSelectionInterceptor: HostSelectionInterceptor
    ): Array<Interceptor> = arrayOf(hostSelectionInterceptor, customHeadersInterceptor, unauthorizedHandler) + decorateInterceptors

    @Provides
    @ChatCall
    fun providesChatDecorateInterceptors(authStorage: AuthStorage): Array<DecorateInterceptor> = arrayOf(ChatTokenInterceptor(authStorage))

    /**
     * The chat chain has no host selection or custom headers. The explicit arrayOf<Interceptor>
     * gives the array the element type Interceptor, so appending the DecorateInterceptor elements
     * yields the declared Array<Interceptor>.
     */
    @Provides
    @ChatCall
    fun providesChatInterceptors(
            @ChatCall decorateInterceptors: Array<DecorateInterceptor>,
            @ChatCall unauthorizedHandler: UnauthorizedHandler
    ): Array<Interceptor> = arrayOf<Interceptor>(unauthorizedHandler) + decorateInterceptors

    /**
     * Auth calls get OAuthResponseInterceptor and host selection only. Token calls below add an
     * AccessTokenInterceptor between the two, and neither chain has an UnauthorizedHandler.
     */
    @Provides
    @AuthCall
    fun providesAuthInterceptors(authStorage: AuthStorage, hostSelectionInterceptor: HostSelectionInterceptor): Array<@JvmSuppressWildcards Interceptor> =
            arrayOf(OAuthResponseInterceptor(authStorage), hostSelectionInterceptor)

    @Provides
    @TokenCall
    fun providesTokenInterceptors(authStorage: AuthStorage, hostSelectionInterceptor: HostSelectionInterceptor): Array<Interceptor> =
            arrayOf(OAuthResponseInterceptor(authStorage), AccessTokenInterceptor(authStorage), hostSelectionInterceptor)

    /**
     * Unscoped: each Retrofit singleton gets its own adapter factory, built with the io and
     * Android main-thread schedulers and the connection status service.
     */
    @Provides
    fun providesErrorHandlerCallAdapter(
            connectionStatusService: ConnectionStatusService
    ) = RxErrorHandlingCallAdapterFactory(Schedulers.io(), AndroidSchedulers.mainThread(), connectionStatusService)

    @Provides
    @Singleton
    fun provideRefreshTokenWorker(
            authStorage: AuthStorage,
            appDataStorage: AppDataStorage,
            userDataStorage: UserDataStorage,
            tokenRepository: TokenRepository,
            usedTokens: UsedTokens
    ) = md.medici.medici.data.useCases.token.RefreshTokenWorker(
            authStorage,
            appDataStorage,
            userDataStorage,
            tokenRepository,
            usedTokens
    )

    /**
     * The API and chat handlers share the refresh and no-token handlers and differ only in the
     * decorate interceptors they receive.
     */
    @Provides
    @ApiCall
    fun providesApiUnauthorizedHandler(
            refreshTokenHandler: md.medici.medici.data.useCases.token.RefreshTokenHandler,
            noTokenHandler: md.medici.medici.data.useCases.token.NoTokenHandler,
            @ApiCall decorateInterceptors: Array<DecorateInterceptor>
    ) = UnauthorizedHandler(refreshTokenHandler, noTokenHandler, decorateInterceptors)

    @Provides
    @ChatCall
    fun providesChatUnauthorizedHandler(
            refreshTokenHandler: md.medici.medici.data.useCases.token.RefreshTokenHandler,
            noTokenHandler: md.medici.medici.data.useCases.token.NoTokenHandler,
            @ChatCall decorateInterceptors: Array<DecorateInterceptor>
    ): UnauthorizedHandler = UnauthorizedHandler(refreshTokenHandler, noTokenHandler, decorateInterceptors)

    @Provides
    @Singleton
    fun providesWebSocketsHolder(
            @WebSocketCall okHttpClient: OkHttpClient,
            authStorage: AuthStorage,
            callManager: CallManager,
            json: Json,
            connectionStatusService: ConnectionStatusService
    ): WebSocketsHolder = WebSocketsHolderImpl(okHttpClient, authStorage, callManager, json, connectionStatusService)

    @Provides
    @Singleton
    fun providesPicasso(
            @PicassoCall okHttpClient: OkHttpClient,
            context: Context
    ): Picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(okHttpClient))
            .loggingEnabled(false)
            .listener { _, uri, e -> Timber.e(e, uri.toString()) }
            .build().also { Picasso.setSingletonInstance(it) }

    /**
     * Unscoped: every injection creates a new TwilioSessionWrapper.
     */
    @Provides
    fun providesTwilioCallSessionWrapper(
            context: Context,
            audioSwitch: AudioSwitch
    ): TwilioCallSessionWrapper = TwilioSessionWrapper(context, audioSwitch)

    @Provides
    fun providePushTokenProvider(): PushTokenProvider {
        return FirebaseTokenProvider()
    }

    // Logs long messages in chunks of 4000 characters
    private fun largeLog(tag: String, content: String) {
        // Only messages of 4001 to 39,999 characters are split. Shorter ones, and ones of 40,000
        // or more, are logged in one call. For 9,500 characters: log 4,000 and recurse on 5,500,
        // then log 4,000 and recurse on 1,500, then log those 1,500 whole. A remainder is always
        // under 40,000, so there are at most ten calls.
        if (content.length >= 4001 && content.length < 40000) {
            Timber.d(content.substring(0, 4000))
            val substring = content.substring(4000)
            largeLog(tag, substring)
        } else {
            Timber.d(content)
        }
    }
}
