/*
 * Lists the screens as enum constants, each serialized by kotlinx.serialization under its
 * @SerialName string instead of the constant name, so NPI encodes as "enter_registration" and
 * MAGIC_CLAIM as "dbmd_welcome".
 */
package md.medici.medici.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ScreenViewType {
    @SerialName("login_signup")
    START,
    @SerialName("select_country")
    SELECT_COUNTRY,
    @SerialName("role_selection")
    ROLE_SELECTION,
    @SerialName("enter_mobile")
    MOBILE,
    @SerialName("enter_email")
    EMAIL,
    @SerialName("enter_password")
    PASSWORD,
    @SerialName("enter_registration")
    NPI,
    @SerialName("claim_profile")
    CLAIM_PROFILE,
    @SerialName("specialty")
    SPECIALTY,
    @SerialName("select_staff_role")
    SPECIALTY_STAFF,
    @SerialName("enter_name")
    NAME,
    @SerialName("practice_address")
    PRACTICE_ADDRESS,
    @SerialName("lookup_address")
    ADDRESS_LOOKUP,
    @SerialName("manual_address")
    ADDRESS_MANUAL,
    @SerialName("select_specialty")
    SPECIALTY_PRACTITIONER,
    @SerialName("terms_conditions")
    TERMS_AND_CONDITIONS,
    @SerialName("dbmd_welcome")
    MAGIC_CLAIM,
    @SerialName("forgot_password")
    FORGOT_PASSWORD,
    @SerialName("change_password")
    CHANGE_PASSWORD,
    @SerialName("inbox")
    INBOX,
    @SerialName("notifications")
    NOTIFICATIONS,
    @SerialName("contacts")
    CONTACTS,
    @SerialName("dashboard")
    DASHBOARD,
    @SerialName("settings")
    SETTINGS
}
