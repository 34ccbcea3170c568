/*
 * Enumerates four hosts that a document can be associated with.
 */
package md.medici.medici.data.dto

enum class DocumentHost {
    CORE,
    CHAT,
    AMAZON,
    PUBLIC,
}
