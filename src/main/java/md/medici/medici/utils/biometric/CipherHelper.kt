/*
 * Contract for making encrypt and decrypt ciphers over one stored key, and for checking and
 * removing that key.
 */
package md.medici.medici.utils.biometric

import java.security.KeyStoreException
import javax.crypto.Cipher

interface CipherHelper {

    @Throws(KeyStoreException::class)
    fun getEncryptionCryptoObject(): Cipher

    fun getDecryptionCryptoObject(cipherStorage: CipherStorage): Cipher

    fun hasKey(): Boolean

    @Throws(KeyStoreException::class)
    fun deleteKey()
}
