/*
 * Builds user-facing text from error variants and returns null when no text is available. ApiError
 * prefers the server message, ValidationError joins rule messages, and ValidationError2 delegates
 * to errorString with a Context and an optional ValidationType.
 */
@file:JvmName("MediciExceptionKt")

package md.medici.medici.utils

import android.content.Context

import md.medici.medici.utils.extensions.errorString
import md.medici.medici.validation2.ValidationType

fun MediciException.ApiError.getErrorMessage(): String? {
    val responseMessage = response.message
    return when {
        responseMessage != null -> {
            responseMessage
        }
        // Used only when message is null; each invalid field's value becomes one line, so two
        // fields give two lines.
        response.invalidFields != null -> {
            response.invalidFields.values.joinToString("\n")
        }
        else -> {
            null
        }
    }
}

fun MediciException.ValidationError.getErrorMessage(): String? {
    val messages = rules
        .filter { it.message.isNotEmpty() }

    // Null when every rule's message is empty.
    return when {
        messages.isEmpty() -> {
            null
        }
        else -> {
            messages.joinToString("\n") { it.message }
        }
    }
}

fun MediciException.ValidationError2.errorMessage(context: Context, type: ValidationType?): String? {
    return results.errorString(context, type)
}
