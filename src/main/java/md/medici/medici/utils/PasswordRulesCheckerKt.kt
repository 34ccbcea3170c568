/*
 * Password rule constants; each pattern is satisfied by one ASCII digit or uppercase letter.
 */
@file:JvmName("PasswordRulesCheckerKt")

package md.medici.medici.utils

import java.util.regex.Pattern

internal const val PASSWORD_LENGTH = 8
internal val NUMBERS_PATTERN = Pattern.compile("[0-9]")
internal val UPPERCASE_PATTERN = Pattern.compile("[A-Z]")
