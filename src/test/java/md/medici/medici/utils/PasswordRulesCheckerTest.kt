/*
 * Runs PasswordRulesChecker as a text watcher on a real EditText and records each of its callbacks
 * as name=value, in call order. check() clears the record, sets the whole password in one setText
 * and returns a copy, so each call sees only that password's callbacks.
 */
package md.medici.medici.utils

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordRulesCheckerTest {

    private val results = mutableListOf<String>()

    private fun check(password: String): List<String> {
        results.clear()
        val editText = EditText(RuntimeEnvironment.getApplication())
        editText.addTextChangedListener(PasswordRulesChecker(
            onNumbersPatternChecked = { results.add("number=$it") },
            onUppercasePatternChecked = { results.add("upper=$it") },
            onLengthChecked = { results.add("length=$it") },
            allPatternsChecked = { results.add("all=$it") }
        ))
        editText.setText(password)
        return results.toList()
    }

    @Test
    fun eachRuleIsReportedThenAllOfThem() {
        // Each of the three rule callbacks fires once, in a fixed order, before the combined
        // result.
        assertEquals(listOf("number=true", "upper=true", "length=true", "all=true"), check("Abcdefg1"))
    }

    @Test
    fun aPasswordNeedsADigitAnUppercaseLetterAndEightCharacters() {
        // Each password breaks exactly one rule (no digit, no uppercase letter, only seven
        // characters), and each makes the combined result false.
        assertEquals(listOf("number=false", "upper=true", "length=true", "all=false"), check("Abcdefgh"))
        assertEquals(listOf("number=true", "upper=false", "length=true", "all=false"), check("abcdefg1"))
        assertEquals(listOf("number=true", "upper=true", "length=false", "all=false"), check("Abcdef1"))
    }
}
