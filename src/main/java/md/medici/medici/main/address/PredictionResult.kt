/*
 * One list-item type holds either a pharmacy or a place autocomplete prediction. Equality and
 * hashing depend on the kind and the wrapped object only.
 */
package md.medici.medici.main.address

import com.google.android.libraries.places.api.model.AutocompletePrediction

import md.medici.medici.data.dto.Pharmacy

sealed class PredictionResult {

    class PharmacyResult(val pharmacy: Pharmacy) : PredictionResult()

    class AutoCompleteResult(val autoComplete: AutocompletePrediction) : PredictionResult()

    override fun equals(other: Any?): Boolean {
        // Equal only when both are the same kind and wrap equal contents
        if (other == null) return false
        if (this is PharmacyResult && other is PharmacyResult) {
            return this.pharmacy == other.pharmacy
        } else if (this is AutoCompleteResult && other is AutoCompleteResult) {
            return this.autoComplete == other.autoComplete
        }
        return false
    }

    /**
     * This when is exhaustive over the sealed subclasses, so a new subclass fails to compile here.
     * equals must get a matching branch as well, or instances of the new kind compare unequal even
     * to themselves.
     */
    override fun hashCode(): Int = when (this) {
        is PharmacyResult -> pharmacy.hashCode()
        is AutoCompleteResult -> autoComplete.hashCode()
    }
}
