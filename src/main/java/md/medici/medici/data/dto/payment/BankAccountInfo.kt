/*
 * Holds optional bank account details, serializable through both kotlinx.serialization and Java's
 * Serializable interface.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys decode as null.
 */
@Serializable
data class BankAccountInfo(
    val id: String? = null,
    val bankName: String? = null,
    val last4: String? = null,
    val routingNumber: String? = null,
    val accountNumber: String? = null
) : java.io.Serializable
