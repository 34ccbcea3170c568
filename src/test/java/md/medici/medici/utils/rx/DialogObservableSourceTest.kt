/*
 * Checks that dialogs wrapped as observables appear when subscribed to, emit the action the user
 * picks, then complete and close, and that disposing the subscription closes them without
 * emitting. A Robolectric FragmentActivity hosts the dialogs. Buttons are pressed with
 * performClick, and the main looper is drained before results are checked.
 */
package md.medici.medici.utils.rx

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import md.medici.medici.R
import md.medici.medici.chat.CallTroublingPatientDialogAction
import md.medici.medici.chat.CallTroublingPatientViewModel
import md.medici.medici.chat.ResponseTimeTooltipViewModel
import md.medici.medici.resultDialog.ResultDialog
import md.medici.medici.tooltipDialog.TooltipAction
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.UpdateRequiredDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogObservableSourceTest {

    /**
     * setup() takes the activity through creation to the resumed, visible state, so the dialogs
     * have a live window to show on.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun subscribingShowsTheDialogAndTheButtonEmitsOnce() {
        val dialog = UpdateRequiredDialog(activity)
        // test() subscribes, and the next assertion expects that subscribing is what shows the
        // dialog.
        val observer = dialog.toObservable().test()
        assertTrue(dialog.dialog.isShowing)

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One press of the positive button must give exactly one Unit followed by completion, and
        // must close the dialog.
        observer.assertValues(Unit).assertComplete()
        assertFalse(dialog.dialog.isShowing)
    }

    @Test
    fun disposingDismissesTheDialog() {
        val dialog = UpdateRequiredDialog(activity)
        val observer = dialog.toObservable().test()
        // Disposing before any button is pressed must close the dialog and emit nothing.
        observer.dispose()
        assertFalse(dialog.dialog.isShowing)
        observer.assertNoValues()
    }

    @Test
    fun theResultAndTooltipDialogsEmitTheChosenAction() {
        val result = ResultDialog(activity, CallTroublingPatientViewModel(activity))
        val chosen = result.toObservable().test()
        // The non-null assertion makes the test fail if the layout has no secondary_action_button.
        // For this view model the press is expected to map to the Cancel action, labelled
        // "Cancel".
        result.dialog.findViewById<android.view.View>(R.id.secondary_action_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Cancel"), chosen.values().map { it.label })
        assertTrue(chosen.values().single() is CallTroublingPatientDialogAction.Cancel)

        val tooltip = TooltipDialog(activity, ResponseTimeTooltipViewModel())
        val pressed = tooltip.toObservable().test()
        tooltip.dialog.findViewById<android.view.View>(R.id.got_it_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tooltip's got_it_button must emit BUTTON_CLICKED once and then complete, which also
        // closes the dialog.
        pressed.assertValues(TooltipAction.BUTTON_CLICKED).assertComplete()
        assertFalse(tooltip.dialog.isShowing)
    }
}
