/*
 * Lists three choices for where data is loaded from: cache first, network first, or network only.
 */
package md.medici.medici.data.dto

enum class DataSource {
    PREFER_CACHE,
    PREFER_NETWORK,
    NETWORK_ONLY,
}
