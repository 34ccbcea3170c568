/*
 * Outcomes of the deep-link check: handled, unmatched, timed out or failed.
 */
package md.medici.medici.linking

enum class LinkResultStatus {
    SUCCESS,
    NO_MATCH,
    TIME_OUT,
    FAIL
}
