/*
 * Turns prediction results into address list rows: one Place row per result, in input order, then
 * an optional manual-entry button row. Each row's action calls back into the
 * AddressActionListener, which routes taps to the screen that built the model.
 */
package md.medici.medici.main.address

import md.medici.medici.R
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.AutocompletePlaceViewModel
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel

class AddressViewAdapterModel(
    locations: List<PredictionResult>,
    listener: AddressActionListener,
    allowsManualEntry: Boolean = true
) : AdapterModel<AddressItemLayout> {

    override val items: Array<AddressItemLayout> = mutableListOf<AddressItemLayout>().apply {
        for ((i, result) in locations.withIndex()) {
            // the first five results get their own view ids
            val resultId = when (i) {
                0 -> R.id.location_search_result_0
                1 -> R.id.location_search_result_1
                2 -> R.id.location_search_result_2
                3 -> R.id.location_search_result_3
                4 -> R.id.location_search_result_4
                else -> R.id.location_search_result
            }
            val model = when (result) {
                is PredictionResult.AutoCompleteResult -> AutocompletePlaceViewModel(
                    id = resultId,
                    firstLine = result.autoComplete.getPrimaryText(null).toString(),
                    secondLine = result.autoComplete.getSecondaryText(null).toString()
                ) { listener.selectPredictionResult(result) }
                is PredictionResult.PharmacyResult -> AutocompletePlaceViewModel(
                    id = resultId,
                    firstLine = result.pharmacy.name ?: "",
                    secondLine = "${result.pharmacy.address}, ${result.pharmacy.city}, ${result.pharmacy.state}"
                ) { listener.selectPredictionResult(result) }
            }
            add(AddressItemLayout.Place(model))
        }
        // The button comes after all results, so it is always the last row; with no results it is
        // the only row, and with manual entry off the list is empty.
        if (allowsManualEntry) {
            val model = TextButtonViewModel(
                id = R.id.address_button,
                textResource = R.string.enter_address_manually,
            ) { listener.enterAddressManually() }
            add(AddressItemLayout.Button(model))
        }
    }.toTypedArray()
}
