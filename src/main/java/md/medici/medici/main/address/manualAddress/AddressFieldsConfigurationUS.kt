/*
 * Supplies the city, state and ZIP code string resources as the hints for the three address
 * fields.
 */
package md.medici.medici.main.address.manualAddress

import md.medici.medici.R

class AddressFieldsConfigurationUS : AddressFieldsConfiguration {

	override val city: Int
		get() = R.string.city

	override val state: Int
		get() = R.string.state

	override val zipCode: Int
		get() = R.string.zip_code
}
