/*
 * Declares the string resource IDs used as hints for three address fields.
 */
package md.medici.medici.main.address.manualAddress

interface AddressFieldsConfiguration {

    val city: Int

    val state: Int

    val zipCode: Int
}
