package md.medici.medici

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import com.squareup.picasso.Picasso
import java.io.File
import java.time.Instant
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.utils.rx.SingleActiveCall
import md.medici.stub.backend.BackendStandIn
import md.medici.stub.device.AndroidKeyStoreProvider
import md.medici.stub.device.Cameras
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app in Robolectric as a device would: the manifest's Application and activities, named only
 * by the manifest, against the stand-in backend. Callers mark their class @LazyApplication(ON), so that
 * [startBackend] runs before the Application is made (its clients then trust the stand-in).
 */
object AppHost {
    /** The seed practitioner (stubs/backend/seed/users.json) whose session [startBackend] can store */
    const val PRACTITIONER = "pr-alex-morgan"

    /**
     * Starts the stand-in backend and, just before Application.onCreate, creates the manifest's content
     * providers; with [sessionOf], also stores that user's session (tokens and user id, as SessionHelper
     * reads them) then, as a signed-in device has it.
     */
    fun startBackend(sessionOf: String? = null): BackendStandIn = BackendStandIn.start().also { backend ->
        val session = sessionOf?.let { uid -> backend.withStore { it.openSession(uid) } }
        // the monitor keeps its callbacks weakly: this one stays referenced until the next start
        storeSession = ApplicationLifecycleCallback { app, stage ->
            if (stage != ApplicationStage.PRE_ON_CREATE) return@ApplicationLifecycleCallback
            // a device has its key store before any app runs
            AndroidKeyStoreProvider.install()
            // and its cameras, a back and a front one
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
            Cameras.install(app)
            // nor the roots a FileProvider read, which it keeps in a static (an earlier test's data folder here)
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            // a device creates the manifest's content providers (FirebaseInitProvider among them) before
            // Application.onCreate; Robolectric makes them only on first use
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
                .providers.orEmpty().sortedByDescending { it.initOrder }
                .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
            // a new process holds no Picasso singleton yet (the app sets it up in its component)
            Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
            // nor a contacts load still running: the one that ContactsHandler shares in a static was left
            // unfinished when an earlier test's main looper stopped
            (ContactsHandler::class.java.getDeclaredField("call").apply { isAccessible = true }.get(null) as SingleActiveCall<*>).clear()
            // Without a session the device is prepared but nobody is signed in, which is why the
            // launcher then reaches the start screen.
            if (session == null) return@ApplicationLifecycleCallback
            AuthStorage(app, UsedTokens()).apply {
                accessToken = session.accessToken
                refreshToken = session.refreshToken
                chatToken = session.chatToken
            }
            // The user id stored is the uid passed in, not a value read from the session.
            AppDataStorage(app).userId = sessionOf
        }.also { ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(it) }
    }

    /**
     * Holds the latest callback strongly; each start replaces it.
     */
    private var storeSession: ApplicationLifecycleCallback? = null

    /** A view model as the app's ViewModelFactory makes it for its screens */
    fun <T : ViewModel> viewModel(type: Class<T>): T =
        MediciActivityInjectTarget().also { RuntimeEnvironment.getApplication().injector.inject(it) }.viewModelFactory.create(type)

    /** Opens the manifest's MAIN/LAUNCHER activity and follows the activities it starts; returns the last */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The !! throws if the manifest declares no launcher activity.
        var activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        repeat(5) {
            // nextStartedActivity consumes the intent. The loop stops when nothing more was
            // started or when the intent names no component, so a chain A to B to C returns C,
            // after at most five hops past the first.
            val next = shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: return activity
            activity = open(next)
        }
        return activity
    }

    /** Builds the activity that [intent] names through create, start and resume, and lets its work settle */
    fun open(intent: Intent): Activity {
        val name = intent.component!!.className
        // setup() takes the activity through create, start, postCreate, resume and visible.
        val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
        // 500 ms gives ten rounds of idling and sleeping.
        runFor(500)
        return activity
    }

    /** Opens the activity the app started next, once it has started one */
    fun next(): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Peeking does not consume the intent, so the next line still takes the same one.
        settle({ "no activity started" }) { app.peekNextStartedActivity() != null }
        return open(app.nextStartedActivity)
    }

    /** Opens the activity [parent] started for a result, lets [drive] use it, then hands its result back */
    fun <T : Activity> forResult(parent: Activity, drive: (T) -> Unit) {
        settle({ "nothing started for a result" }) { shadowOf(parent).peekNextStartedActivityForResult() != null }
        val started = shadowOf(parent).nextStartedActivityForResult
        // The cast is unchecked, so a wrong T shows up only when drive uses the activity.
        @Suppress("UNCHECKED_CAST") val child = open(started.intent) as T
        drive(child)
        // Waits for the child to finish; after 20 s the timeout message lists the child's visible
        // texts.
        settle({ visibleTexts(child.window.decorView) }) { child.isFinishing }
        // The child's result code and data reach the parent's onActivityResult as if the system
        // had delivered them.
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        runFor(500)
    }

    /** Runs the main looper (where the app observes its results) for [millis] */
    fun runFor(millis: Long) = repeat((millis / 50).toInt()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /** Runs the main looper (where the app observes its results) until [until] holds, for up to 20 s */
    fun settle(what: () -> Any? = { null }, until: () -> Boolean) {
        // 400 rounds of 50 ms give the 20 s limit.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked right after each idle and before sleeping, so a condition
            // that already holds returns with no wait.
            if (until()) return
            Thread.sleep(50)
        }
        // what() is evaluated only here, on timeout.
        error("timed out; showing ${what()}")
    }

    /** Runs the main looper until [actual] gives [expected] (20 s at most, for slower machines), then checks it */
    fun <T> assertEventually(expected: T, actual: () -> T) {
        // The timeout is swallowed, so a failure is reported by assertEquals with the expected and
        // actual values rather than by the timeout error.
        runCatching { settle { actual() == expected } }
        org.junit.Assert.assertEquals(expected, actual())
    }

    /** Subscribes and runs the main looper until the stream ends */
    fun <T : Any> io.reactivex.Observable<T>.settled(): io.reactivex.observers.TestObserver<T> = test().also { settle { it.isTerminated } }

    /** The texts of the shown TextViews, in view-tree order */
    fun visibleTexts(view: View): List<String> = when {
        // A hidden view drops its whole subtree.
        !view.isShown -> emptyList()
        // Blank texts are left out of the list.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A file as a document or gallery app hands it back: kept in the cache, under a content URI of the app's FileProvider */
    fun contentUri(name: String, bytes: ByteArray): android.net.Uri {
        val app = RuntimeEnvironment.getApplication()
        // The parent folder is created first; writing the same name again overwrites the earlier
        // bytes.
        val file = File(app.cacheDir, "files/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // cache/files; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(app, "com.medici.practitioner.provider", file)
    }

    /** The shown TextView below [view] that reads [text] */
    fun viewWithText(view: View, text: String): View? = when {
        !view.isShown -> null
        // Only the whole text matches, not a part of it.
        view is TextView && view.text.toString() == text -> view
        // The first match in depth-first, child order wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** Waits until each of [expected] shows below [view] laid out with a width (not squeezed to 0 px by its row) */
    fun showsWide(view: View, vararg expected: String) =
        settle({ visibleTexts(view) }) { expected.all { (viewWithText(view, it)?.width ?: 0) > 0 } }

    /** Taps the view below this one that shows [text], or the nearest clickable view holding it (a row), once it shows */
    fun View.tapText(text: String) {
        settle({ visibleTexts(this) }) { viewWithText(this, text) != null }
        // Walks from the matching view up through its parents and clicks the first clickable one;
        // if none is clickable, first throws NoSuchElementException.
        generateSequence(viewWithText(this, text)) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** Hands the app a push message with [content] (its data's "content"), as Firebase does, through its messaging service */
    fun push(content: String) = Robolectric.buildService(md.medici.medici.push.MediciFirebaseMessagingService::class.java).create().get()
        .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("app@fcm").addData("content", content).build())

    /** A chat push's content from Sam Taylor, as the chat server sends it: [meta] (a call's start or end) goes as a JSON string */
    fun chatPush(chatId: String, meta: String? = null, body: String? = "New message") =
        """{"chatId":"$chatId","title":"Sam Taylor","body":"$body","timestamp":"${Instant.now()}","participants":[]""" +
            (meta?.let { ",\"meta\":\"${it.replace("\"", "\\\"")}\"" } ?: "") + "}"

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)) */
    fun screenshot(activity: Activity, file: File): File {
        val decor = activity.window.decorView
        // The decor view must already be laid out with a nonzero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
