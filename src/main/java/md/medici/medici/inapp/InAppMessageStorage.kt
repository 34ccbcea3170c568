/*
 * Saves unread in-app messages as a single JSON string in private SharedPreferences and keeps an
 * in-memory copy that reads return without touching disk.
 */
package md.medici.medici.inapp

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import md.medici.medici.OpenForTesting
import md.medici.medici.data.dto.inapp.InAppMessage
import timber.log.Timber

@Singleton
@OpenForTesting
class InAppMessageStorage @Inject constructor(
    context: Context,
    val json: Json
) {
    private val sharedPreferences = context.getSharedPreferences(
        "InAppMessageStorage",
        Context.MODE_PRIVATE
    )

    /**
     * Loaded once at construction; after that, reads come only from this cache.
     */
    private var unreadMessagesValue: Array<InAppMessage> = getStoredMessages()
    var unreadMessages: Array<InAppMessage>
        get() = unreadMessagesValue
        set(value) {
            // apply() writes asynchronously, and the cache is updated right after, so later reads
            // never wait on disk.
            sharedPreferences.edit()
                .putString(unreadMessagesKey, json.encodeToString(value))
                .apply()
            unreadMessagesValue = value
        }

    fun clearData() {
        unreadMessages = arrayOf()
    }

    fun getStoredMessages(): Array<InAppMessage> {
        // A missing key gives an empty array, and JSON that cannot be decoded is logged and also
        // gives an empty array.
        return sharedPreferences.getString(unreadMessagesKey, null)?.let {
            try {
                json.decodeFromString(it)
            } catch (e: Exception) {
                Timber.e(e, "Error while de-serializing InAppMessageStorage")
                arrayOf<InAppMessage>()
            }
        } ?: arrayOf()
    }

    companion object {
        val unreadMessagesKey = "unreadMessages"
    }
}
