/*
 * Maps the wire values practitioner, patient and system to roles, and gives each role a string
 * resource for display.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.R

@Serializable
enum class ChatRole {
    @SerialName("practitioner")
    PRACTITIONER {
        override val localized: Int
            get() = R.string.practitioner
    },
    @SerialName("patient")
    PATIENT {
        override val localized: Int
            get() = R.string.patient
    },
    @SerialName("system")
    SYSTEM {
        override val localized: Int
            get() = R.string.system
    };

    /**
     * Each constant overrides this with an R.string resource id, not the text itself.
     */
    abstract val localized: Int
}
