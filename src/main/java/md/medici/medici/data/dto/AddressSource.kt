package md.medici.medici.data.dto

/** Where an address came from: a Places search or the manual form. */
enum class AddressSource {
    GOOGLE,
    MANUAL
}
