/*
 * Keeps the access, refresh and chat tokens in a private SharedPreferences file, caching each one
 * after a single read at construction and writing through with apply() on every assignment.
 * Replacing the access or chat token first passes the old value to usedTokens.
 */
package md.medici.medici.data.storage

import android.content.Context
import android.content.SharedPreferences

import md.medici.medici.OpenForTesting
import md.medici.medici.data.dto.UsedTokens

@OpenForTesting
class AuthStorage(context: Context, private val usedTokens: UsedTokens) {
    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences("AuthStorage", Context.MODE_PRIVATE)
    }

    var accessToken: String? = sharedPreferences.getString(ACCESS_TOKEN_KEY, null)
        set(value) {
            // Runs even when the new value equals the old one; a null old value adds nothing.
            field?.let {
                usedTokens.add(it)
            }
            sharedPreferences.edit()
                    .putString(ACCESS_TOKEN_KEY, value)
                    .apply()
            field = value
        }

    var refreshToken: String? = sharedPreferences.getString(REFRESH_TOKEN_KEY, null)
        set(value) {
            sharedPreferences.edit()
                    .putString(REFRESH_TOKEN_KEY, value)
                    .apply()
            field = value
        }

    var chatToken: String? = sharedPreferences.getString(CHAT_TOKEN_KEY, null)
        set(value) {
            field?.let {
                usedTokens.add(it)
            }
            sharedPreferences.edit()
                    .putString(CHAT_TOKEN_KEY, value)
                    .apply()
            field = value
        }

    /**
     * The refresh token is not checked.
     */
    val hasTokens: Boolean
        get() = accessToken != null && chatToken != null

    fun clearData() {
        accessToken = null
        refreshToken = null
        chatToken = null
        // Must come after the setters above, because setting the access and chat tokens to null
        // passes their old values to usedTokens.add.
        usedTokens.clear()
    }

    companion object {
        private const val ACCESS_TOKEN_KEY = "accessToken"
        private const val REFRESH_TOKEN_KEY = "refreshToken"
        private const val CHAT_TOKEN_KEY = "chatToken"
    }
}
