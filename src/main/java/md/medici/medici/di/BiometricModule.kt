/*
 * Wires the biometric pieces around one shared CipherHelper. The storage is built from Context, a
 * Json bound elsewhere and that helper, and the provider takes the storage plus the same helper.
 * All three are singletons, so storage and provider always work through a single helper object.
 */
package md.medici.medici.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import md.medici.medici.utils.biometric.BiometricProvider
import md.medici.medici.utils.biometric.BiometricProviderImpl
import md.medici.medici.utils.biometric.CipherHelper
import md.medici.medici.utils.biometric.CipherHelperImpl
import md.medici.medici.utils.biometric.CipherStorage
import md.medici.medici.utils.biometric.CipherStorageImpl

@Module
class BiometricModule {

    @Singleton
    @Provides
    fun provideCipherHelper(): CipherHelper = CipherHelperImpl()

    @Singleton
    @Provides
    fun provideCipherStorage(
        context: Context,
        json: Json,
        cipherHelper: CipherHelper
    ): CipherStorage = CipherStorageImpl(context, json, cipherHelper)

    @Singleton
    @Provides
    fun provideBiometricProvider(
        cipherStorage: CipherStorage,
        cipherHelper: CipherHelper
    ): BiometricProvider = BiometricProviderImpl(cipherStorage, cipherHelper)

}
