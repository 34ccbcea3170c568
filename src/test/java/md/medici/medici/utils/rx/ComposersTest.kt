/*
 * Checks the RxJava transformers that copy stream items onto Android views (visibility, enabled,
 * clickable, activated, checked, image resource and alpha), a two-way checkbox binding, a
 * transformer that toggles a boolean on every item, and the valve operator. Robolectric supplies
 * real views. Tests that check a view emit a value, call idle() so queued main-thread work runs,
 * and only then assert. The toggle and valve tests assert straight away, so they expect
 * synchronous delivery.
 */
package md.medici.medici.utils.rx

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import md.medici.medici.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComposersTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Drains every task queued on the main looper, so view changes posted there are applied before
     * the following assertions read them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun visibilityComposerShowsOnTrueAndUsesTheGivenHiddenState() {
        val view = View(context)
        val values = PublishSubject.create<Boolean>()
        // The second argument is the state the view takes for false. assertValues(false, true)
        // below also checks that the composer passes every item through unchanged.
        val observer = values.compose(VisibilityComposer(view, View.INVISIBLE)).test()

        values.onNext(false); idle()
        assertEquals(View.INVISIBLE, view.visibility)
        values.onNext(true); idle()
        assertEquals(View.VISIBLE, view.visibility)
        observer.assertValues(false, true)

        val inverted = View(context)
        // No hidden state is given here and invert = true makes a true item hide the view, so the
        // expected GONE shows the default hidden state.
        Observable.just(true).compose(VisibilityComposer(inverted, invert = true)).test()
        idle()
        assertEquals(View.GONE, inverted.visibility)
    }

    @Test
    fun enabledClickableActivatedAndCheckedFollowTheStream() {
        val view = View(context)
        val checkBox = CheckBox(context)
        val values = PublishSubject.create<Boolean>()
        // All four composers see the same item. Only EnabledComposer is inverted, so true gives a
        // disabled view that is still clickable, activated and checked, and false gives the
        // reverse.
        values.compose(EnabledComposer(view, invert = true))
            .compose(ClickableComposer(view))
            .compose(ActivityComposer(view))
            .compose(CheckedComposer(checkBox))
            .test()

        values.onNext(true); idle()
        assertFalse(view.isEnabled)
        assertTrue(view.isClickable)
        assertTrue(view.isActivated)
        assertTrue(checkBox.isChecked)

        values.onNext(false); idle()
        assertTrue(view.isEnabled)
        assertFalse(view.isClickable)
        assertFalse(view.isActivated)
        assertFalse(checkBox.isChecked)
    }

    @Test
    fun drawableAndAlphaComposersSetTheImageAndItsAlpha() {
        val imageView = ImageView(context)
        Observable.just(R.drawable.ic_done).compose(DrawableResComposer(imageView)).test()
        Observable.just(0.6f).compose(AlphaComposer(imageView)).test()
        idle()
        // The drawable's shadow records the resource id it was created from. The alpha is compared
        // with zero tolerance, because 0.6f should be stored as given.
        assertEquals(R.drawable.ic_done, shadowOf(imageView.drawable).createdFromResId)
        assertEquals(0.6f, imageView.alpha, 0f)
    }

    @Test
    fun checkedBindingGoesBothWays() {
        val checkBox = CheckBox(context)
        val subject = BehaviorSubject.createDefault(true)
        // configure returns a Disposable covering the binding. The subject's default true reaches
        // the checkbox only after the looper is drained.
        val disposable = CheckedBindingConfigurator(subject).configure(checkBox)
        idle()
        assertTrue(checkBox.isChecked)

        checkBox.isChecked = false
        // The checkbox-to-subject direction is asserted without idle(), so a user change is
        // expected to reach the subject synchronously.
        assertEquals(false, subject.value)

        subject.onNext(true); idle()
        assertTrue(checkBox.isChecked)

        // After dispose, unchecking the box must no longer write to the subject, which keeps its
        // last value true.
        disposable.dispose()
        checkBox.isChecked = false
        assertEquals(true, subject.value)
    }

    @Test
    fun booleanSwitchFlipsOnEveryItem() {
        val taps = PublishSubject.create<Unit>()
        // The seed false is emitted at subscription before any tap, and each tap then flips it:
        // two taps give false, true, false.
        val observer = taps.compose(BooleanSwitchTransformer(false)).test()
        taps.onNext(Unit)
        taps.onNext(Unit)
        observer.assertValues(false, true, false)
    }

    @Test
    fun valveHoldsItemsWhileClosedAndReleasesThemInOrder() {
        val items = PublishSubject.create<Int>()
        val open = BehaviorSubject.createDefault(false)
        // While the valve is closed, bufferSize = 2 keeps only the latest two items. Of 1, 2 and
        // 3, item 1 is dropped and 2, 3 are released in order when it opens.
        val observer = items.valve(open, bufferSize = 2).test()

        items.onNext(1)
        items.onNext(2)
        items.onNext(3)
        observer.assertNoValues()

        open.onNext(true)
        observer.assertValues(2, 3)
        // While the valve is open, items go straight through.
        items.onNext(4)
        observer.assertValues(2, 3, 4)

        open.onNext(false)
        items.onNext(5)
        // A completion that arrives while the valve is closed is held back too. It is delivered
        // only after the buffered 5, once the valve reopens.
        items.onComplete()
        observer.assertNotComplete()
        open.onNext(true)
        observer.assertValues(2, 3, 4, 5).assertComplete()
    }
}
