/*
 * Persists credentials in a private SharedPreferences file named after the key alias. They are
 * serialized to JSON, encrypted with a caller-supplied cipher, and stored as Base64 together with
 * the cipher's IV and the plain user id. Reading reverses this with a decrypt cipher.
 * hasCredentials treats the data as usable only when all three entries and the key store key
 * exist, and deleteStore clears both the entries and the key.
 */
package md.medici.medici.utils.biometric

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import md.medici.medici.data.dto.ConfirmedCredentials

import timber.log.Timber

class CipherStorageImpl(
    val context: Context,
    private val json: Json,
    private val cipherHelper: CipherHelper
) : CipherStorage {

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(CipherStorage.keyName, Context.MODE_PRIVATE)
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun saveCredentials(cipher: Cipher, credentials: ConfirmedCredentials) {
        val resultString = json.encodeToString(ConfirmedCredentials.serializer(), credentials)
        // cipher.iv below is the IV chosen when the cipher was set to encrypt; decryption needs
        // it, so it is saved next to the ciphertext.
        val encryptedInfoBytes = cipher.doFinal(resultString.toByteArray())

        // The uid is kept unencrypted so ownCredentials can compare it without a cipher; apply
        // writes asynchronously.
        sharedPrefs.edit()
            .putString(CipherStorage.idEntry, credentials.uid)
            .putString(CipherStorage.credentialsEntry, Base64.encodeToString(encryptedInfoBytes, Base64.DEFAULT))
            .putString(CipherStorage.ivEntry, Base64.encodeToString(cipher.iv, Base64.DEFAULT))
            .apply()
    }

    override fun getCredentials(cipher: Cipher): ConfirmedCredentials? {
        val credentials = sharedPrefs.getString(CipherStorage.credentialsEntry, null)
        if (credentials != null) {
            val encryptedBytes = Base64.decode(credentials, Base64.DEFAULT)
            // Decryption failures are not caught here and reach the caller; only JSON decoding has
            // a fallback.
            val decrypted = cipher.doFinal(encryptedBytes)
            val decryptedString = String(decrypted)
            // onFailure's return exits getCredentials itself with the rebuilt credentials, and
            // throw error propagates out of it, so getOrNull only ever sees a successful decode.
            return decryptedString.runCatching { json.decodeFromString(ConfirmedCredentials.serializer(), this) }
                .onFailure { error ->
                    Timber.e(error, "Cannot deserialize saved confirmed credentials")
                    // Fall back to the short keys; rethrow the original error if any is missing
                    val tempJson = json.parseToJsonElement(String(decrypted)).jsonObject
                    // Example: {"a":"ann","b":"h1","c":"7"} yields uid 7, username ann and
                    // passwordHash h1.
                    val username = tempJson["a"]?.jsonPrimitive?.content ?: throw error
                    val passwordHash = tempJson["b"]?.jsonPrimitive?.content ?: throw error
                    val uid = tempJson["c"]?.jsonPrimitive?.content ?: throw error

                    return ConfirmedCredentials(
                        uid = uid,
                        username = username,
                        passwordHash = passwordHash
                    )
                }
                .getOrNull()
        }
        return null
    }

    override fun getIvBytes(): ByteArray? {
        val iv = sharedPrefs.getString(CipherStorage.ivEntry, null)
        return iv?.let { Base64.decode(it, Base64.DEFAULT) }
    }

    /**
     * Entries alone are not enough: without the key store key the ciphertext cannot be decrypted,
     * so false is returned.
     */
    override fun hasCredentials(): Boolean {
        val result =
            if (sharedPrefs.contains(CipherStorage.ivEntry)
                && sharedPrefs.contains(CipherStorage.idEntry)
                && sharedPrefs.contains(CipherStorage.credentialsEntry)) {
                if (hasKeysStored()) {
                    true
                } else {
                    false
                }
            } else {
                false
            }

        return result
    }

    override fun ownCredentials(userId: String): Boolean {
        val currentUserId = sharedPrefs.getString(CipherStorage.idEntry, null)
        return currentUserId == userId
    }

    override fun hasKeysStored(): Boolean {
        var hasKey = false
        // Below API M this always returns false; any exception from the helper is logged and also
        // yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                hasKey = cipherHelper.hasKey()
            } catch (exception: Exception) {
                Timber.e(exception, "Error retrieving hasKey")
            }
        }
        return hasKey
    }

    override fun deleteStore() {
        sharedPrefs.edit()
            .remove(CipherStorage.credentialsEntry)
            .remove(CipherStorage.idEntry)
            .remove(CipherStorage.ivEntry)
            .apply()

        // Preference entries are removed before the key, and a failing key deletion is only
        // logged, so the entries are gone either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cipherHelper.deleteKey()
            } catch (exception: Exception) {
                Timber.e(exception, "Error deleting keyStore")
            }
        }
    }
}
