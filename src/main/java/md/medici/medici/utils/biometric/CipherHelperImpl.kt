/*
 * Builds AES/CBC/PKCS7 ciphers whose key lives in the Android key store. Encryption ciphers get a
 * fresh IV, while decryption ciphers reuse the IV that the storage saved alongside the ciphertext.
 * Both paths go through getOrCreateKey, so the key is generated on whichever call comes first.
 */
package md.medici.medici.utils.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * AES/CBC ciphers over one key in the Android key store, named [CipherStorage.keyName]; the key needs the user's
 * biometric authentication and is made on first use.
 */
class CipherHelperImpl : CipherHelper {

    /**
     * A getter, not a stored field: each access gets a new KeyStore instance and loads it, so
     * reads reflect entries added or deleted since the last access.
     */
    private val keyStore: KeyStore
        get() = KeyStore.getInstance(CipherStorage.provider).apply { load(null) }

    @Throws(KeyStoreException::class)
    override fun getEncryptionCryptoObject(): Cipher =
        newCipher().apply { init(Cipher.ENCRYPT_MODE, getOrCreateKey()) }

    /**
     * Expects the IV written by saveCredentials; the ciphertext must have been made with the same
     * key and IV to decrypt.
     */
    override fun getDecryptionCryptoObject(cipherStorage: CipherStorage): Cipher =
        newCipher().apply { init(Cipher.DECRYPT_MODE, getOrCreateKey(), IvParameterSpec(cipherStorage.getIvBytes())) }

    override fun hasKey(): Boolean = keyStore.containsAlias(CipherStorage.keyName)

    @Throws(KeyStoreException::class)
    override fun deleteKey() {
        keyStore.deleteEntry(CipherStorage.keyName)
    }

    private fun newCipher(): Cipher = Cipher.getInstance(
        "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    )

    /**
     * Key store keys carry no password, hence the null; a missing or non-secret entry falls
     * through to generating a new key under the same alias.
     */
    private fun getOrCreateKey(): SecretKey =
        keyStore.getKey(CipherStorage.keyName, null) as? SecretKey
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, CipherStorage.provider).run {
                init(
                    KeyGenParameterSpec.Builder(
                        CipherStorage.keyName,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .trySettingInvalidatedByBiometricEnrollment(true)
                        .build()
                )
                generateKey()
            }
}

/**
 * Enrollment invalidation only exists from API N, so on M the builder is returned unchanged.
 */
@RequiresApi(Build.VERSION_CODES.M)
internal fun KeyGenParameterSpec.Builder.trySettingInvalidatedByBiometricEnrollment(invalidateKey: Boolean): KeyGenParameterSpec.Builder {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setInvalidatedByBiometricEnrollment(invalidateKey)
    } else {
        this
    }
}
