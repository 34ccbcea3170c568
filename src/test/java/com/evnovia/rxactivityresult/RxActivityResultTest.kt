/*
 * Checks RxActivityResult under Robolectric. The first test checks that start launches the intent
 * for a result, and that the returned single emits that result once the activity receives it and
 * the main looper runs. The second test starts two requests on one activity and checks that each
 * gets its own result while only one fragment is added.
 */
package com.evnovia.rxactivityresult

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The plain Application replaces the app's own, so nothing of the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxActivityResultTest {

    @Test
    fun theStartedActivitysResultComesBackAsTheSingle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val request = Intent("md.medici.test.PICK")
        val observer = RxActivityResult(activity).start(request).test()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("md.medici.test.PICK", started.intent.action)
        // Nothing arrives until a result is delivered.
        observer.assertNoValues()

        val data = Intent().putExtra("picked", "contact-7")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        // Running the main looper's queued tasks lets the result reach the single.
        shadowOf(Looper.getMainLooper()).idle()

        observer.assertValueCount(1).assertComplete()
        val result = observer.values()[0]
        assertTrue(result.isOk)
        assertEquals("contact-7", result.data.getStringExtra("picked"))
    }

    @Test
    fun eachStartGetsItsOwnResultAndTheFragmentIsShared() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val firstIntent = Intent("first")
        val secondIntent = Intent("second")
        val first = RxActivityResult(activity).start(firstIntent).test()
        val second = RxActivityResult(activity).start(secondIntent).test()
        assertEquals(1, activity.supportFragmentManager.fragments.size)

        // Each result is matched to the intent it was started with, so the two singles get
        // different codes.
        shadowOf(activity).receiveResult(firstIntent, Activity.RESULT_FIRST_USER, null)
        shadowOf(activity).receiveResult(secondIntent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(first.values()[0].isFirstUser)
        assertTrue(second.values()[0].isCanceled)
    }
}
