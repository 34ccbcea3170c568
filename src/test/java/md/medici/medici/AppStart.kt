package md.medici.medici

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start command (README): runs the app from its launcher with the stand-in backend and prints what
 * opened: `mvn -B -q test -Dtest=AppStart` (add `-Dsession=true` to start signed in as the seed
 * practitioner). The screen is written to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {
    @Test
    fun start() = AppHost.startBackend(AppHost.PRACTITIONER.takeIf { System.getProperty("session") == "true" }).use {
        val activity = AppHost.launch()
        // The relative path resolves against the working directory of the test run.
        val png = AppHost.screenshot(activity, File("target/app-start.png"))
        println("Opened: ${activity.javaClass.name}")
        AppHost.visibleTexts(activity.window.decorView).forEach { println("  text: $it") }
        println("Screen: ${png.absolutePath}")
    }
}
