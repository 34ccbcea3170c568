/*
 * Stamps every request with a persistent per-install device id and the app version. The id is read
 * once at construction from private shared preferences. On first run it is generated as a random
 * UUID and saved, so later launches reuse it.
 */
package md.medici.medici.data.interceptors

import android.content.Context
import java.util.UUID
import md.medici.medici.BuildConfig
import md.medici.medici.utils.isProduction
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor for decorate headers with data relative for device :
 * - X-Device-ID - device identity
 * - x-app-version - app version
 */
class DeviceIdentityInterceptor(context: Context) : Interceptor {

    companion object {
        const val HEADER_DEVICE_ID = "X-Device-ID"
        const val HEADER_APP_VERSION = "x-app-version"
        const val DEVICE_ID = "DEVICE_ID"
    }

    private val deviceIdentity: String
    /**
     * Non-production builds append the version code, so version name 1.4 with code 57 is sent as
     * 1.4.57, while production sends just 1.4.
     */
    private val appVersion: String = BuildConfig.VERSION_NAME +
            if (!isProduction()) {
                ".${BuildConfig.VERSION_CODE}"
            } else ""

    init {
        // Take from preference device ID. Or create new one if null.
        val preference = context.getSharedPreferences(DeviceIdentityInterceptor::class.java.simpleName, Context.MODE_PRIVATE)
        deviceIdentity = preference.getString(DEVICE_ID, null) ?: run {
            val id = UUID.randomUUID().toString()
            // apply writes asynchronously, and the new id is used at once without waiting for the
            // write.
            preference.edit().putString(DEVICE_ID, id).apply()
            id
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_DEVICE_ID, deviceIdentity)
                .header(HEADER_APP_VERSION, appVersion)
                .build()
        )
    }
}
