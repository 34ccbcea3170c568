/*
 * Checks that the app's resources fit together under Robolectric: the app theme's colorPrimary
 * attribute resolves to the colorPrimary colour resource, and the tooltip dialog layout inflates
 * through its generated binding with each bound field matching its view id.
 */
package md.medici.medici

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import md.medici.medici.databinding.DialogTooltipBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    /**
     * The runner starts a plain Application, so the app theme is applied by wrapping it here.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun appThemeResolvesItsColours() {
        val value = TypedValue()
        // Passing true resolves references, so value.data ends up holding the colour int itself.
        assertTrue(context.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true))
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), value.data)
    }

    @Test
    fun layoutInflatesThroughItsBindingClass() {
        val binding = DialogTooltipBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.got_it_button, binding.gotItButton.id)
        assertTrue(binding.root.findViewById<android.view.View>(R.id.title_text_view) === binding.titleTextView)
    }
}
