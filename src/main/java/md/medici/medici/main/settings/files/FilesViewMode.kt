/*
 * Two modes, DEFAULT and CHOOSER, as plain constants without behavior.
 */
package md.medici.medici.main.settings.files

enum class FilesViewMode {
    DEFAULT,
    CHOOSER
}
