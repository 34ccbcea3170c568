/*
 * Holds a fixed production environment. The API and chat base URLs are built from its hosts with
 * https and a trailing slash, and the selection flags are constant.
 */
package md.medici.medici.utils

import javax.inject.Inject
import javax.inject.Singleton

import md.medici.medici.data.dto.Environment
import md.medici.medici.data.dto.EnvironmentHost

@Singleton
class EnvironmentSelector @Inject constructor() {
    /**
     * This is always the default environment, and nothing here changes it.
     */
    val environment: Environment = defaultEnvironment
    val isSslSelected: Boolean = true
    val isForceUpgradeSelected: Boolean = true

    companion object {
        val defaultEnvironment: Environment =
            Environment(
                "PROD",
                EnvironmentHost("api.clinic-portal.example"),
                EnvironmentHost("chat.clinic-portal.example")
            )

        val defaultUrl: String = "https://${defaultEnvironment.api.host}/"
        val apiUrl: String = defaultUrl
        val chatUrl: String = "https://${defaultEnvironment.chat.host}/"

        /**
         * Returns false for every server string.
         */
        fun isLocal(server: String): Boolean = false
    }
}
