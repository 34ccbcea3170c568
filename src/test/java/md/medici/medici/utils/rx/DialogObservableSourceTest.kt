package md.medici.medici.utils.rx

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import md.medici.medici.utils.UpdateRequiredDialog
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

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun subscribingShowsTheDialogAndTheButtonEmitsOnce() {
        val dialog = UpdateRequiredDialog(activity)
        val observer = dialog.toObservable().test()
        assertTrue(dialog.dialog.isShowing)

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        observer.assertValues(Unit).assertComplete()
        assertFalse(dialog.dialog.isShowing)
    }

    @Test
    fun disposingDismissesTheDialog() {
        val dialog = UpdateRequiredDialog(activity)
        val observer = dialog.toObservable().test()
        observer.dispose()
        assertFalse(dialog.dialog.isShowing)
        observer.assertNoValues()
    }
}
