/*
 * Accepts a birth date only if it is on or before today minus minAge years, since the cutoff is
 * one day past that; the cutoff is fixed when the rule is built.
 */
package md.medici.medici.validation2.rules

import java.time.LocalDate

import md.medici.medici.utils.Title
import md.medici.medici.validation2.GreaterRule
import md.medici.medici.validation2.ValidationType

class MinAgeRule(
    minAge: Int,
    override val type: ValidationType = ValidationType.DEFAULT,
    override val error: Title = Title.Resource(md.medici.medici.R.string.min_age_message, minAge)
) : GreaterRule<LocalDate>(type, error, LocalDate.now().minusYears(minAge.toLong()).plusDays(1))
