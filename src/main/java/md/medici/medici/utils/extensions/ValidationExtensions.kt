package md.medici.medici.utils.extensions

import android.content.Context
import io.reactivex.Observable
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Message
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.Title
import md.medici.medici.validation2.ValidationResult
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType
import md.medici.medici.validation2.toValidationType

fun <T, R> Observable<T>.validate(rule: ValidationRule<T, R>) =
    distinctUntilChanged().map { rule.validate(it) }

/**
 * Rule runs only on a valid prior result; an invalid one is passed on with its type and error and
 * a null value.
 */
fun <T, R> Observable<ValidationResult<T>>.thenValidate(rule: ValidationRule<T, R>) =
    distinctUntilChanged().map {
        if (it.isValid)
            // Relies on a valid result always carrying a non-null value.
            rule.validate(it.value!!)
        else
            ValidationResult(it.type, null, it.error, false)
    }

fun <T> Observable<Pair<T, T>>.validatePair(rule: ValidationRule<Pair<T, T>, T>) =
    distinctUntilChanged().map { rule.validate(it) }

fun <A> Observable<ValidationResult<A>>.unwrap() = flatMap {
    if (it.isValid)
        Observable.just(it.value!!)
    else
        Observable.error(MediciException.ValidationError2(listOf(it)))
}

/**
 * All invalid results are reported together in one error, not just the first.
 */
fun <A, B> Observable<Pair<ValidationResult<A>, ValidationResult<B>>>.unwrapPair() = flatMap {
    listOf(it.first, it.second)
        .filterNot(ValidationResult<*>::isValid)
        .takeIf { it.isNotEmpty() }
        ?.let { err -> Observable.error<Pair<A, B>>(MediciException.ValidationError2(err)) }
        ?: Observable.just(Pair(it.first.value!!, it.second.value!!))
}

fun <A, B, C> Observable<Triple<ValidationResult<A>, ValidationResult<B>, ValidationResult<C>>>.unwrapTriple() = flatMap {
    listOf(it.first, it.second, it.third)
        .filterNot(ValidationResult<*>::isValid)
        .takeIf { it.isNotEmpty() }
        ?.let { err -> Observable.error<Triple<A, B, C>>(MediciException.ValidationError2(err)) }
        ?: Observable.just(Triple(it.first.value!!, it.second.value!!, it.third.value!!))
}

/**
 * Each invalid field becomes a failed result with an empty value and the server text as its error;
 * a null map gives an empty list.
 */
val Message.toValidationResults: List<ValidationResult<*>>
    get() = invalidFields?.map {
        ValidationResult(it.key.toValidationType, "", Title.Text(it.value), false)
    } ?: emptyList()

fun Observable<Message>.validateMessage(): Observable<Message> = flatMap {
    it.toValidationResults
        .takeIf(List<*>::isNotEmpty)
        ?.let { err -> Observable.error<Message>(MediciException.ValidationError2(err)) }
        ?: Observable.just(it)
}

/**
 * When type is given, only failures of that type are kept. Returns null when no error text
 * remains, else one line per error.
 */
fun List<ValidationResult<*>>.errorString(
    context: Context,
    type: ValidationType? = null
): String? = filterNot {
    it.isValid || type?.let { t -> it.type != t } ?: false
}.mapNotNull {
    it.error.getText(context)
}.takeIf {
    it.isNotEmpty()
}?.joinToString(separator = "\n")

fun Observable<String>.isNotEmpty() =
    map(String::isNotBlank).distinctUntilChanged()

fun Observable<String>.isPhoneNotEmpty(countryCode: CountryCode) =
    map { it.trim().length > countryCode.phoneCode.length }.distinctUntilChanged()
