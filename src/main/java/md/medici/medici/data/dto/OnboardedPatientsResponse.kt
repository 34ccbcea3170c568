package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/** One page of onboarded patients. */
@Serializable
data class OnboardedPatientsResponse(
    val content: List<OnboardedPatient> = emptyList(),
)
