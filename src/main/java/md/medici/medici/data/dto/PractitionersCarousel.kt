/*
 * Wraps a decoded list of practitioner carousel slots and adapts each slot to the app's
 * Practitioner model and a picture URL. The conversion turns specialty objects into their uids.
 */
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
    prettyName = prettyName,
    title = title,
    biography = biography,
    available = available,
    specialties = specialties.map { it.uid },
    location = location,
    photoVersion = photoVersion,
    pricingModel = pricingModel,
    responseTime = responseTime,
    isTriage = isTriage,
)

/**
 * A missing photoVersion becomes 0 before the picture URL is built.
 */
val PractitionerCarouselSlot.pictureUrl: String
    get() = DocumentUrl.practitionerPicture(uid, photoVersion ?: 0)
