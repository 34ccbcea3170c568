/*
 * Terms kinds, each serialized under its short lowercase SerialName rather than its Kotlin
 * constant name.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AcceptTermsType {
    @SerialName("hipaa")
    ACCEPT_TERMS_TYPE_HIPAA,

    @SerialName("popi")
    ACCEPT_TERMS_TYPE_POPI,

    @SerialName("tos")
    ACCEPT_TERMS_TYPE_TOS,
}
