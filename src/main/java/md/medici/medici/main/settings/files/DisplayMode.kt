/*
 * Two display modes; switch() returns the other one, so repeated calls alternate.
 */
package md.medici.medici.main.settings.files

enum class DisplayMode {

    LIST {
        override fun switch(): DisplayMode = GRID
    },
    GRID {
        override fun switch(): DisplayMode = LIST
    },

    ;

    abstract fun switch(): DisplayMode

}
