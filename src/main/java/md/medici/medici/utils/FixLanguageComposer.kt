/*
 * Rx transformer that replaces an absent or unsupported language with the device language or the
 * default, by running UpdateLanguageHandler.
 */
package md.medici.medici.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import java.util.Optional

import md.medici.medici.data.dto.Language
import md.medici.medici.data.useCases.user.UpdateLanguage
import md.medici.medici.data.useCases.user.UpdateLanguageHandler
import md.medici.medici.utils.extensions.value

import timber.log.Timber

class FixLanguageComposer(private val updateLanguageHandler: UpdateLanguageHandler) :
    ObservableTransformer<Optional<Language>, Unit> {
    /**
     * Supported languages are filtered out and produce nothing. An empty Optional passes, because
     * a missing value never equals true.
     */
    override fun apply(upstream: Observable<Optional<Language>>): ObservableSource<Unit> =
        upstream.filter { it.value?.isSupported != true }
            .flatMap {
                val shouldBeLanguage = Language.deviceOrDefault
                Timber.d("Updating language to: $shouldBeLanguage")
                updateLanguageHandler.execute(UpdateLanguage(shouldBeLanguage))
            }
}
