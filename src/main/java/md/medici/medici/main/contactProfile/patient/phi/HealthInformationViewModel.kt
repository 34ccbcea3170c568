/*
 * Loads one kind of patient health record (allergies, conditions or medications) through its
 * matching handler and publishes the loaded list into items. fetchDetails chooses the handler from
 * the record's health key and wraps the patient ids, source key and health key in a GetPhi
 * request. Nothing loads until the caller subscribes to the returned Observable. Observers of
 * items then receive each list as it arrives.
 */
package md.medici.medici.main.contactProfile.patient.phi

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.dto.ehr.HealthInformation
import md.medici.medici.data.dto.ehr.HealthKey
import md.medici.medici.data.dto.ehr.item.Allergy
import md.medici.medici.data.dto.ehr.item.Condition
import md.medici.medici.data.dto.ehr.item.HealthItem
import md.medici.medici.data.dto.ehr.item.Medication
import md.medici.medici.data.useCases.ehr.GetAllergiesHandler
import md.medici.medici.data.useCases.ehr.GetConditionsHandler
import md.medici.medici.data.useCases.ehr.GetMedicationsHandler
import md.medici.medici.data.useCases.ehr.GetPhi
import md.medici.medici.utils.rx.RxActivityIndicator

class HealthInformationViewModel @Inject constructor(
    private val getAllergiesHandler: GetAllergiesHandler,
    private val getConditionsHandler: GetConditionsHandler,
    private val getMedicationsHandler: GetMedicationsHandler
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()

    /**
     * BehaviorSubject replays the latest list to every new subscriber and holds no value until the
     * first fetch emits.
     */
    val items = BehaviorSubject.create<List<HealthItem>>()

    fun fetchDetails(
        phi: HealthInformation,
        patientId: String,
        patientExternalId: String,
        sourceKey: String
    ): Observable<Unit> {
        // Any other health key gives an empty Observable, which completes without emitting, so
        // items keeps its previous list.
        val phiDetailsObservable = when (phi.healthKey) {
            HealthKey.ALLERGIES -> getAllergiesHandler.execute(
                GetPhi<Allergy>(
                    patientId, sourceKey, patientExternalId, phi.healthKey
                )
            )
            HealthKey.CONDITIONS -> getConditionsHandler.execute(
                GetPhi<Condition>(
                    patientId, sourceKey, patientExternalId, phi.healthKey
                )
            )
            HealthKey.MEDICATIONS -> getMedicationsHandler.execute(
                GetPhi<Medication>(
                    patientId, sourceKey, patientExternalId, phi.healthKey
                )
            )
            else -> Observable.empty()
        }

        // Each list is pushed into items as a side effect, then mapped to Unit, so the caller
        // learns only that a load happened and reads the data from items.
        return phiDetailsObservable
            .doOnNext { healthItems: List<HealthItem> ->
                this.items.onNext(healthItems)
            }
            .map { }
    }
}
