package md.medici.medici.data.dto.contacts

/** Contact groups the server always has, by their group key. */
enum class PredefinedGroup(val key: String) {
    /**
     * key is the group key the server uses, not the constant name.
     */
    MEDICI_PATIENTS("medici_patients")
}
