package md.medici.medici.utils.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * An AES key in the Android key store, usable only after biometric authentication; credentials are
 * encrypted with a fresh IV, which CipherStorage keeps for decryption.
 */
class CipherHelperImpl : CipherHelper {

    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(CipherStorage.provider).apply { load(null) }
    }

    @Throws(KeyStoreException::class)
    override fun getEncryptionCryptoObject(): Cipher =
        newCipher().apply { init(Cipher.ENCRYPT_MODE, existingKey() ?: generateKey()) }

    override fun getDecryptionCryptoObject(cipherStorage: CipherStorage): Cipher {
        val key = existingKey() ?: throw KeyStoreException("No key stored")
        val iv = cipherStorage.getIvBytes() ?: throw KeyStoreException("No IV stored")
        return newCipher().apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv)) }
    }

    override fun hasKey(): Boolean = keyStore.containsAlias(CipherStorage.keyName)

    @Throws(KeyStoreException::class)
    override fun deleteKey() = keyStore.deleteEntry(CipherStorage.keyName)

    private fun existingKey(): SecretKey? = keyStore.getKey(CipherStorage.keyName, null) as? SecretKey

    private fun generateKey(): SecretKey =
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, CipherStorage.provider).run {
            init(
                KeyGenParameterSpec.Builder(
                    CipherStorage.keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build()
            )
            generateKey()
        }

    private fun newCipher(): Cipher = Cipher.getInstance(
        "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    )
}
