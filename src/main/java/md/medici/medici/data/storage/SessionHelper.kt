package md.medici.medici.data.storage

import javax.inject.Inject

/**
 * A session needs the access token, the chat token and userId. The refresh token is not required.
 */
class SessionHelper @Inject constructor(private val authStorage: AuthStorage, private val appDataStorage: AppDataStorage) {

    /**
     * Checks if there is an active session available
     * by checking if user has both tokens and userId stored
     */
    val hasSession: Boolean
        get() = authStorage.hasTokens && appDataStorage.userId != null

    /**
     * Determines if we can proceed to the main app flow
     */
    fun canGoMain(): Boolean {
        return hasSession
    }
}
