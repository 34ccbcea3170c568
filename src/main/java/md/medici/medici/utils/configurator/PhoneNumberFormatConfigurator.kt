/*
 * Binds a phone number input to a string subject and a stream of country codes, keeping the
 * country's phone code at the start of the text and formatting the digits for that country.
 * configure accepts an EditText or a TextInputLayout; a layout also gets a flag and country-name
 * image in its prefix slot, and any other view gets an empty CompositeDisposable. On the EditText
 * a two-way binding, a phone-code check and a country subscription work together; the country
 * subscription swaps the formatting watcher, retargets the shared filter and reformats the text.
 * Disposing the result removes the watcher and filter.
 */
package md.medici.medici.utils.configurator

import android.graphics.drawable.BitmapDrawable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.ViewPhonePrefixBinding
import md.medici.medici.utils.extensions.asBitmap
import md.medici.medici.utils.extensions.flagRes
import md.medici.medici.utils.extensions.phoneCode
import md.medici.medici.utils.extensions.shortNameRes
import md.medici.medici.utils.rx.RxBindings

class PhoneNumberFormatConfigurator(
    val subject: BehaviorSubject<String>,
    val country: Observable<CountryCode>
) : Configurator<View, Disposable> {

    /**
     * Kept so the next country change or disposal can detach the previous watcher.
     */
    private var currentTextWatcher: TextWatcher? = null
    /**
     * One filter instance for the configurator's lifetime: a country change only swaps its
     * countryCode, and removal finds it by equality.
     */
    private val textFilter = TextFilter()

    override fun configure(something: View): Disposable {
        val disposables = CompositeDisposable()
        if (something is EditText) {
            subscribeEditText(something, disposables)
        } else if (something is TextInputLayout) {
            subscribeTextLayout(something, disposables)
        }

        return disposables
    }

    private fun subscribeEditText(editText: EditText, disposables: CompositeDisposable) {
        RxBindings.twoWayBinding(editText, subject)
            .addTo(disposables)

        // With a phone code of "+373", clearing the field makes subject emit "", which fails
        // startsWith, so subject is reset to "+373".
        Observables.combineLatest(subject, country)
            .distinctUntilChanged()
            .subscribe {
                if (!it.first.startsWith(it.second.phoneCode)) {
                    subject.onNext(it.second.phoneCode)
                }
            }
            .addTo(disposables)

        country.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Added once per subscription; doOnDispose below detaches both the watcher and the
                // filter.
                addTextFilter(editText)
            }
            .doOnDispose {
                removeTextWatcher(editText)
                removeTextFilter(editText)
            }
            .subscribe { code ->
                updateTextWatcher(editText, code)
                // The text is stripped of formatting, then formatted again with code.name as the
                // default country; a null result becomes "".
                val number =
                    PhoneNumberUtils.formatNumber(PhoneNumberUtils.normalizeNumber(editText.editableText.toString()), code.name).orEmpty()
                // Set only when the text differs, which avoids a redundant change cycle; the caret
                // then moves to the end.
                if (number != editText.text.toString()) {
                    editText.setText(number)
                    editText.setSelection(editText.text.toString().length)
                }
            }
            .addTo(disposables)

    }

    private fun subscribeTextLayout(view: TextInputLayout, disposables: CompositeDisposable) {
        val editText = view.editText ?: return
        subscribeEditText(editText, disposables)

        country.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A fresh view is inflated for each country; when its asBitmap result is non-null
                // it becomes the left drawable of the prefix view.
                val binding = ViewPhonePrefixBinding.inflate(LayoutInflater.from(view.context))
                binding.flagImageView.setImageResource(it.flagRes)
                binding.countryNameTextView.setText(it.shortNameRes)
                // A non-empty prefix text is needed so the layout shows the prefix view that
                // carries the drawable.
                view.prefixText = " "
                view.prefixTextView.setCompoundDrawablesWithIntrinsicBounds(
                    binding.root.asBitmap?.let { BitmapDrawable(view.context.resources, it) },
                    null,
                    null,
                    null
                )
            }
            .addTo(disposables)
    }

    private fun updateTextWatcher(something: EditText, countryCode: CountryCode) {
        removeTextWatcher(something)
        textFilter.countryCode = countryCode
        // Wraps a PhoneNumberFormattingTextWatcher and drops it once the user adds or removes a
        // separator character, so manual formatting is not overridden; selfChange blocks re-entry
        // while the formatter edits the Editable.
        val textWatcher = object : TextWatcher {
            private var phoneFormatter: TextWatcher? = PhoneNumberFormattingTextWatcher(countryCode.name)
            private var selfChange = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (selfChange) return
                val phoneFormatter = phoneFormatter
                if (phoneFormatter != null) {
                    this.phoneFormatter?.beforeTextChanged(s, start, count, after)
                    // Here count is the number of characters about to be removed; deleting the "-"
                    // in "22-33" drops the formatter.
                    if (count > 0) {
                        if (hasSeparator(s!!, start, count)) {
                            this.phoneFormatter = null
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (selfChange) return
                val phoneFormatter = phoneFormatter
                if (phoneFormatter != null) {
                    this.phoneFormatter?.onTextChanged(s, start, before, count)
                    // Here count is the number of inserted characters, so typing a space or
                    // bracket also drops the formatter.
                    if (count > 0) {
                        if (hasSeparator(s!!, start, count)) {
                            this.phoneFormatter = null
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (selfChange) return
                if (phoneFormatter == null) {
                    // Automatic formatting resumes only after the user's text is back to plain
                    // phone characters.
                    recreatePhoneFormatter(s.toString())
                }
                selfChange = true
                phoneFormatter?.afterTextChanged(s)
                selfChange = false
            }

            private fun recreatePhoneFormatter(input: String) {
                if (phoneFormatter == null && hasOnlyPhoneCharacters(input)) {
                    phoneFormatter = PhoneNumberFormattingTextWatcher(countryCode.code)
                }
            }

            // Accepts dial characters as PhoneNumberUtils counts them, plus brackets, spaces and
            // dashes; an empty string passes.
            private fun hasOnlyPhoneCharacters(input: String): Boolean {
                for (index in input.indices) {
                    val character = input[index]
                    val allowedSymbols =
                        PhoneNumberUtils.isNonSeparator(character) ||
                                character == '(' ||
                                character == ')' ||
                                character == ' ' ||
                                character == '-'

                    if (!allowedSymbols) {
                        return false
                    }
                }
                return true
            }

            private fun hasSeparator(s: CharSequence, startIndex: Int, count: Int): Boolean {
                // Only the changed range is scanned, not the whole text.
                for (index in startIndex until startIndex + count) {
                    if (!PhoneNumberUtils.isNonSeparator(s[index])) {
                        return true
                    }
                }
                return false
            }
        }

        currentTextWatcher = textWatcher
        something.addTextChangedListener(textWatcher)
    }

    private fun removeTextWatcher(something: EditText) {
        currentTextWatcher?.let {
            something.removeTextChangedListener(it)
        }
    }

    private fun addTextFilter(something: EditText) {
        // Filters may be null, so the list starts empty; existing filters are kept and this one is
        // appended.
        val listFilters = something.filters?.toMutableList() ?: mutableListOf()
        listFilters.add(textFilter)
        something.filters = listFilters.toTypedArray()
    }

    private fun removeTextFilter(something: EditText) {
        // Drops only this configurator's filter and leaves the others in place.
        something.filters = something.filters?.filterNot { it == textFilter }?.toTypedArray()
    }

    /** Keeps the country phone code at the start of the input. */
    private class TextFilter : InputFilter {
        var countryCode: CountryCode? = null

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Before any country arrives, null accepts every edit unchanged.
            val countryCodeValue = countryCode ?: return null
            val afterChanges = SpannableStringBuilder(dest).apply {
                replace(dstart, dend, source)
            }
            // With phone code "+373": typing "5" into an empty field returns "+3735"; deleting the
            // "+3" of "+37312" is a deletion (start == end), so the removed "+3" is returned and
            // the edit is undone.
            return when {
                afterChanges.startsWith(countryCodeValue.phoneCode) -> {
                    null
                }
                start == end -> {
                    dest.subSequence(dstart, dend)
                }
                else -> {
                    countryCodeValue.phoneCode + source.subSequence(start, end)
                }
            }
        }
    }
}
