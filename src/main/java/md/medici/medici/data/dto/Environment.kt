/*
 * Serializable environment with API and chat hosts; equality, hashing and toString use only the
 * name, and the web app address is derived lazily from the API host.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.mapDev

@Serializable
data class Environment(
    val name: String,
    val api: EnvironmentHost,
    val chat: EnvironmentHost,
) {

    // Web app host derived from the API host
    val webAppAddress: String by lazy {
        // Each "api" in the host becomes "app", mapDev runs, then each "-prod." becomes ".".
        api.host.replace("api", "app").mapDev()
            .replace("-prod.", ".")
            .replace(".webapp-host.example", ".webapp-host.example")
            .replace(".webapp-host.example", ".webapp-host.example")
    }

    val isCustom: Boolean
        get() = this.name == CUSTOM

    override fun toString(): String {
        return name
    }

    companion object {
        const val CUSTOM = "CUSTOM"
    }

    /**
     * Same-named environments are equal even when their hosts differ.
     */
    override fun equals(other: Any?) = other is Environment && name == other.name

    override fun hashCode() = name.hashCode()
}
