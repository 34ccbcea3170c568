package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.utils.DocumentUrl

@Serializable
data class PractitionersCarousel(
    val carousel: List<PractitionerCarouselSlot>,
)

// Fields the carousel slot doesn't carry keep the Practitioner defaults.
fun PractitionerCarouselSlot.toPractitioner(): Practitioner = Practitioner(
    uid = uid,
    firstName = firstName,
    lastName = lastName,
    fullName = prettyName,
    title = title,
    biography = biography,
    isAvailable = available,
    specialties = specialties.map { it.uid },
    location = location,
    photoVersion = photoVersion,
    pricingModel = pricingModel,
    averageResponseTime = responseTime,
    isTriageDoctor = triage,
)

/**
 * A null photoVersion is passed as 0, so a slot without a photo version still yields a picture
 * URL.
 */
val PractitionerCarouselSlot.pictureUrl: String
    get() = DocumentUrl.practitionerPicture(uid, photoVersion ?: 0)
