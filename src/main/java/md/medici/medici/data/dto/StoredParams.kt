/*
 * Holds two optional announcement flags that kotlinx.serialization reads and writes under their
 * own names.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a payload missing either key still decodes, and null stays
 * distinct from false.
 */
@Serializable
data class StoredParams(
    @SerialName(value = "announcementTooltipShown")
    val announcementTooltipShown : Boolean ?= null,
    @SerialName(value = "announcementInterstitialShown")
    val announcementInterstitialShown : Boolean ?= null,
)
