/*
 * Accepts 13 to 19 digits once spaces are removed; "1234 5678 9012 3" passes, while dashes fail.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule

class CardNumberValidationRule(message: String = ""): ValidationRule<String> {

    override val message = message

    private val regexRule = RegexValidationRule("^\\d{13,19}$", message)

    override fun validate(value: String): Boolean {
        val cardNumber = value.replace(" ", "")
        return regexRule.validate(cardNumber)
    }
}
