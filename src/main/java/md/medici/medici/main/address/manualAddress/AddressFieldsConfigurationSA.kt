/*
 * Supplies the city-or-suburb, province and postal-code string resources as the hints for the
 * three address fields.
 */
package md.medici.medici.main.address.manualAddress

import md.medici.medici.R

class AddressFieldsConfigurationSA : AddressFieldsConfiguration {

	override val city: Int
		get() = R.string.city_or_suburb

	override val state: Int
		get() = R.string.province

	override val zipCode: Int
		get() = R.string.postal_code
}
