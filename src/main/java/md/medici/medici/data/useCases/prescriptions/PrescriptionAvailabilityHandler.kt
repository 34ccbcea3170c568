/*
 * Decides whether the current practitioner may prescribe by fetching them through
 * CurrentPractitionerHandler and mapping each emission to a Boolean. When useDosespot is false for
 * the practitioner's country code, the answer is true.
 */
package md.medici.medici.data.useCases.prescriptions

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.main.settings.ePrescribe.PractitionerToPrescribeStatusConverter
import md.medici.medici.main.settings.ePrescribe.PrescribeStatus
import md.medici.medici.utils.extensions.useDosespot

class PrescriptionAvailabilityHandler @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler,
) : UseCaseHandler<Observable<Boolean>, PrescriptionAvailability> {
    override fun execute(useCase: PrescriptionAvailability): Observable<Boolean> {
        return currentPractitionerHandler
            .execute(CurrentPractitioner())
            .map {
                if (it.countryCode.useDosespot.not()) return@map true
                // Otherwise a new converter derives the prescribe status on every emission, and
                // only REGISTERED_SUCCESSFULLY gives true. Every other status gives false.
                val status = PractitionerToPrescribeStatusConverter().convert(it)
                status == PrescribeStatus.REGISTERED_SUCCESSFULLY
            }
    }
}
