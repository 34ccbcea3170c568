/*
 * Serializable payload holding a mute period count and an optional MdTimeUnit, null by default.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.MdTimeUnit

@Serializable
data class MuteChatParams(
    val period: Int,
    val unit: MdTimeUnit? = null
)
