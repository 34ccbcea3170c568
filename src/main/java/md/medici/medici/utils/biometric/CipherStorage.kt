/*
 * Contract for keeping encrypted credentials, their IV and the owner's id in persistent storage,
 * plus the names shared by the key store and the preference entries.
 */
package md.medici.medici.utils.biometric

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

import md.medici.medici.data.dto.ConfirmedCredentials

interface CipherStorage {

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun saveCredentials(cipher: Cipher, credentials: ConfirmedCredentials)

    fun getCredentials(cipher: Cipher): ConfirmedCredentials?

    fun getIvBytes(): ByteArray?

    fun hasCredentials(): Boolean

    fun ownCredentials(userId: String): Boolean

    fun hasKeysStored(): Boolean

    fun deleteStore()

    /**
     * Both the cipher helper and the storage look data up by these names, so data saved under an
     * old name is not found after a change.
     */
    companion object {
        const val provider = "AndroidKeyStore"
        const val keyName = "MediciKeyStore"
        const val idEntry = "KeyId"
        const val credentialsEntry = "BiometricAuth"
        const val ivEntry = "IvBytes"
    }
}
