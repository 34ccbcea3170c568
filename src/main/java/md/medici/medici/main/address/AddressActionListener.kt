/*
 * Callbacks the address list rows invoke to pick a prediction or switch to manual entry.
 */
package md.medici.medici.main.address

interface AddressActionListener {
    fun selectPredictionResult(result: PredictionResult)
    fun enterAddressManually()
}
