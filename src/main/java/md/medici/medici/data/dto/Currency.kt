package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * Currencies of the supported countries; travels by constant name (e.g. "USD").
 */
@Serializable
enum class Currency(val symbol: String) {
    /**
     * The symbol is for display only; the constant name is sent.
     */
    USD("$"),
    EUR("€"),
    ZAR("R"),
    NAD("N$")
}
