package md.medici.medici.utils

/**
 * Used with MediciActivity. If the fragment using this mixin is on top, the status bar color
 * changes respectively to the current night mode state.
 */
interface HasAdaptiveStatusBarColor
