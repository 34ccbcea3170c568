/*
 * Runs the validation rules and the shared regex patterns against sample inputs that should pass
 * and fail. It covers card numbers, expiry dates, person names, a rule that combines others with
 * OR, and the patterns for email, SSN, NPI number and a limited currency amount. Each rule answers
 * validate with a boolean, and each pattern is applied to the whole value.
 */
package md.medici.medici.validation

import md.medici.medici.validation.patterns.Patterns
import md.medici.medici.validation.rules.CardNumberValidationRule
import md.medici.medici.validation.rules.ExpirationDateValidationRule
import md.medici.medici.validation.rules.OrRule
import md.medici.medici.validation.rules.PersonNameRule
import md.medici.medici.validation.rules.RegexValidationRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ValidationRulesTest {

    @Test
    fun cardNumberTakesThirteenToNineteenDigitsIgnoringSpaces() {
        val rule = CardNumberValidationRule()
        // Spaces are ignored when counting digits: 16 and 13 digits pass, while 12 and 20 fail.
        // Dashes are not ignored, so a dashed number fails even with 16 digits.
        assertTrue(rule.validate("4111 1111 1111 1111"))
        assertTrue(rule.validate("4222222222222"))
        assertFalse(rule.validate("4111 1111 1111"))
        assertFalse(rule.validate("4111 1111 1111 1111 1111"))
        assertFalse(rule.validate("4111-1111-1111-1111"))
    }

    @Test
    fun expirationDateNeedsMonthSlashYear() {
        val rule = ExpirationDateValidationRule()
        assertTrue(rule.validate("07/25"))
        // A month of 13 fails, a missing slash fails, and a year must be two digits, so "2a"
        // fails.
        assertFalse(rule.validate("13/25"))
        assertFalse(rule.validate("0725"))
        assertFalse(rule.validate("07/2a"))
    }

    @Test
    fun nameNeedsTwoCharactersAfterTrimming() {
        assertTrue(PersonNameRule().validate("Al"))
        // " A " trims to a single character, one short of the two required.
        assertFalse(PersonNameRule().validate(" A "))
    }

    @Test
    fun orRulePassesWhenAnyRulePasses() {
        // "42" passes through the digit regex and "Ann" through the name rule. "x" matches neither
        // rule, so the OR fails.
        val rule = OrRule(arrayOf<ValidationRule<String>>(RegexValidationRule("\\d+"), PersonNameRule()))
        assertTrue(rule.validate("42"))
        assertTrue(rule.validate("Ann"))
        assertFalse(rule.validate("x"))
        // With no rules to pass, the OR rule rejects every input, even a valid name.
        assertFalse(OrRule(emptyArray<ValidationRule<String>>()).validate("Ann"))
    }

    @Test
    fun patternsMatchWholeValues() {
        // matches() requires the pattern to cover the whole string, so a partial match such as
        // "doc@" is rejected.
        assertTrue(Patterns.EMAIL_PATTERN.matcher("doc@clinic.example").matches())
        assertFalse(Patterns.EMAIL_PATTERN.matcher("doc@").matches())
        assertTrue(Patterns.SSN_PATTERN.matcher("123-45-6789").matches())
        assertFalse(Patterns.SSN_PATTERN.matcher("123456789").matches())
        assertTrue(Patterns.NPI_NUMBER_PATTERN.matcher("1234567890").matches())
        assertFalse(Patterns.NPI_NUMBER_PATTERN.matcher("123456789").matches())
        // currencyLimit builds its pattern from the given limit. With 3, a three-digit amount is
        // expected to pass and a four-digit one to fail.
        assertEquals(true, Patterns.currencyLimit(3).matcher("250").matches())
        assertEquals(false, Patterns.currencyLimit(3).matcher("2500").matches())
    }
}
