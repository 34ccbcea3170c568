/*
 * Sort choices for the file list, with NONE as the starting value.
 */
package md.medici.medici.main.settings.files

enum class SortOrder {
    NONE,
    NAME,
    DATE,
    SIZE
}
