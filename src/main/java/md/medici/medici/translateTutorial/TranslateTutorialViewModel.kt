/*
 * Drives a two-page translation tutorial. The companion array holds each page's image, title and
 * description resources. onPageSelected pushes first/last flags and an "x out of n" label into
 * BehaviorSubjects, which replay their latest value to each new subscriber.
 */
package md.medici.medici.translateTutorial

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.MediciApplication
import md.medici.medici.R

class TranslateTutorialViewModel @Inject constructor(
        private val app: MediciApplication
) : ViewModel() {

    /**
     * Starts at page 1 of the total, so a subscriber sees a label before any page is selected.
     */
    val pageLabel: BehaviorSubject<String> = BehaviorSubject.createDefault(
            app.getString(R.string.out_of, 1, translateTutorialPages.size)
    )

    val first: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val last: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    companion object {
        val translateTutorialPages = arrayOf(
                TutorialPage(
                        R.drawable.tutorial_translate_step_1,
                        R.string.chat_translation_tutorial_title_step_1,
                        R.string.chat_translation_tutorial_description_step_1
                ),
                TutorialPage(
                        R.drawable.tutorial_translate_step_2,
                        R.string.chat_translation_tutorial_title_step_2,
                        R.string.chat_translation_tutorial_description_step_2
                )
        )
    }

    fun onPageSelected(position: Int) {
        // Position is zero-based. With two pages, position 1 gives page 2, so first is false and
        // last is true.
        val page = position + 1
        first.onNext(page == 1)
        last.onNext(page == translateTutorialPages.size)
        pageLabel.onNext(app.getString(R.string.out_of, page, translateTutorialPages.size))
    }
}
