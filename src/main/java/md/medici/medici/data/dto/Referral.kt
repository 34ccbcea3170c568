/*
 * Holds a referral's five text fields, all required, and can be serialized with kotlinx
 * serialization or with Java serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
class Referral(
    val referredPractitioner: String,
    val referredPractice: String,
    val specialtyName: String,
    val diagnosis: String,
    val symptoms: String
): java.io.Serializable
