/*
 * Holds the image, title and description resource ids for one tutorial page.
 */
package md.medici.medici.translateTutorial

data class TutorialPage(val imageRes:Int, val titleRes:Int, val descriptionRes:Int)
