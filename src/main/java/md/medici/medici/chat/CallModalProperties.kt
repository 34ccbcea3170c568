/*
 * Holds options for a call modal; every field but group is nullable, and hasPaymentIssue defaults
 * to false.
 */
package md.medici.medici.chat

import md.medici.medici.data.dto.Language

data class CallModalProperties(
    val hasPaymentIssue: Boolean? = false,
    val selfLanguage: Language? = null,
    val targetLanguage: Language? = null,
    val patient: Boolean? = null,
    val group: Boolean = false
)
