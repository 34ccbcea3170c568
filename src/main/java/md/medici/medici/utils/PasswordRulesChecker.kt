/*
 * Rechecks the whole text after each edit and reports the digit, uppercase and length results,
 * plus their combination, through four callbacks; only afterTextChanged does work.
 */
package md.medici.medici.utils

import android.text.Editable
import android.text.TextWatcher

class PasswordRulesChecker(
    val onNumbersPatternChecked: (Boolean) -> Unit,
    val onUppercasePatternChecked: (Boolean) -> Unit,
    val onLengthChecked: (Boolean) -> Unit,
    val allPatternsChecked: (Boolean) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * A null Editable becomes the text "null", which passes none of the checks.
     */
    override fun afterTextChanged(s: Editable?) {
        val password = s.toString()
        val numbersPatternChecked = NUMBERS_PATTERN.matcher(password).find()
        val uppercasePatternChecked = UPPERCASE_PATTERN.matcher(password).find()
        val lengthChecked = password.length >= PASSWORD_LENGTH

        // Each callback runs on every edit even when its result is unchanged, and the combined one
        // comes last.
        onNumbersPatternChecked(numbersPatternChecked)
        onUppercasePatternChecked(uppercasePatternChecked)
        onLengthChecked(lengthChecked)

        // Example: "Abcdefg1" has a digit, an uppercase letter and length 8, so true.
        allPatternsChecked(numbersPatternChecked and uppercasePatternChecked and lengthChecked)
    }
}
