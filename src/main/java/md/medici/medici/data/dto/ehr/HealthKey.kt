/*
 * Lists health record categories, each tying a drawable icon to a string title resource. The
 * lowercase @SerialName values are the JSON names, so renaming a constant leaves the serialized
 * form unchanged.
 */
package md.medici.medici.data.dto.ehr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.R

@Serializable
enum class HealthKey(
    val icon: Int,
    val title: Int
) {
    @SerialName("allergies")
    ALLERGIES(
        icon = R.drawable.ic_allergy,
        title = R.string.allergies
    ),
    @SerialName("medications")
    MEDICATIONS(
        icon = R.drawable.ic_pill,
        title = R.string.medications
    ),
    /**
     * The title comes from the problems string resource, not one named after conditions.
     */
    @SerialName("conditions")
    CONDITIONS(
        icon = R.drawable.ic_stethoscope,
        title = R.string.problems
    )
}
