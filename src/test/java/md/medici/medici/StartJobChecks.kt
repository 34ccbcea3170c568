package md.medici.medici

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.io.Serializable
import md.medici.medici.activity.webView.WebViewData
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.data.dto.payment.RedirectParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start job as the app runs it (launcher, real Application and Dagger component, stand-in backend),
 * and every activity of the manifest opened as its callers open it. Screens are named by the manifest only.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartJobChecks {

    @Test
    fun withoutSessionTheLauncherOpensTheStartScreen() = AppHost.startBackend().use {
        assertEquals("md.medici.medici.boarding.start.StartActivity", AppHost.launch().javaClass.name)
    }

    @Test
    fun withoutSessionADirectShareShortcutOpensTheStartDecisionNotTheChat() = AppHost.startBackend().use { backend ->
        val app = RuntimeEnvironment.getApplication()
        val chatId = backend.withStore { store -> store.chatsOf(AppHost.PRACTITIONER).first().chatId }
        AppHost.open(Intent(Intent.ACTION_SEND).setClassName(app, "md.medici.medici.chat.composeNew.ComposeNewMessageActivity")
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello").putExtra(Intent.EXTRA_SHORTCUT_ID, chatId))
        // Drains the started activities until none remain, so the list holds every activity
        // started, in order.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        // Exactly one start is expected: the start decision, and no chat.
        assertEquals(listOf("md.medici.medici.boarding.start.StartDecisionActivity"), started)
    }

    @Test
    fun withAStoredSessionTheLauncherOpensTheMainScreen() = AppHost.startBackend(AppHost.PRACTITIONER).use {
        assertEquals("md.medici.medici.main.MainActivity", AppHost.launch().javaClass.name)
    }

    @Test
    fun everyActivityOfTheManifestOpensWithItsLayout() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val app = RuntimeEnvironment.getApplication()
        val chatId = backend.withStore { store -> store.chatsOf(AppHost.PRACTITIONER).first().chatId }
        // distinct counts a repeated name once; the !! throws if the manifest declares no
        // activities.
        val names = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }.distinct()
        val failures = names.mapNotNull { name ->
            val intent = Intent().setClassName(app, name).apply { callerExtras(name.removePrefix("md.medici.medici."), chatId, backend.apiUrl) }
            // runCatching turns a failure into a message, so one failing activity does not stop
            // the checks of the rest.
            runCatching {
                val activity = AppHost.open(intent)
                val routed = activity.isFinishing // a router or trampoline (TappedNotificationActivity) finishes at once
                val resumed = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity) == Stage.RESUMED
                // && binds before ||, so the check passes if the activity is finishing, or if it
                // is resumed with at least one child in its content view.
                check(routed || resumed && (activity.findViewById<ViewGroup>(android.R.id.content)?.childCount ?: 0) > 0) { "not resumed with its layout" }
                activity.finish()
            }.exceptionOrNull()?.let { "$name: $it" }.also { shadowOf(app).clearNextStartedActivities() }
        }
        // Comparing against an empty string makes the assertion message list every failure at
        // once.
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * The extras each activity's callers put (their newIntent/newInstance/putExtra), by key; ids come from
     * the stand-in's seed data. Not given, since the callers build them from server data: HealthInformation
     * (phi.HealthInformationActivity), StripeRequirements (StripeRequirementsActivity), DocumentPreview/
     * Attachment/FileMeta (DocumentPreviewActivity).
     */
    private fun Intent.callerExtras(activity: String, chatId: String, url: String) {
        // Activities not listed get no extras. The cast of url to Serializable for the "String"
        // key makes putExtra take its Serializable overload.
        when (activity) {
            "registration.RegistrationActivity" -> putExtra("ARG_UUID", "3f1c1a52-6a8e-4a53-9d37-2b0c4b7e9a10")
            "chat.ChatActivity" -> putExtra("EXTRA_CHAT_ID", chatId)
            "chat.missingInfo.MissingInfoActivity" -> putExtra("EXTRA_PATIENT_ID", "pa-sam-taylor")
            "call.CallActivity" -> putExtra("ARG_CHAT_ID", chatId).putExtra("ARG_START_CALL", false).putExtra("ARG_LAUNCH_WITH_VIDEO", false)
            "main.endConsult.EndConsultActivity" -> putExtra("EXTRA_CHAT_ID", chatId)
            "main.referral.ReferralActivity" -> putExtra("ARG_CHAT_ID", chatId)
            "main.contacts.search.ContactsSearchActivity" -> putExtra("ARG_CONTACT_ROLE", ContactRole.PRACTITIONER)
            "main.contacts.invite.InviteActivity" ->
                putExtra("ContactRole", ContactRole.PRACTITIONER).putExtra("Mode", enumOf("$PACKAGE.main.contacts.invite.InviteActivity\$Mode", "DEFAULT"))
            "main.contactProfile.doctor.DoctorProfileActivity" -> putExtra("ARG_USER_UID", "pr-jamie-rivera")
            "main.contactProfile.patient.PatientProfileActivity" -> putExtra("ARG_USER_UID", "pa-sam-taylor")
            "main.fragmentContainer.FragmentContainerActivity" -> putExtra("ARG_START_ITEM", enumOf(START_ITEM, "PROFILE"))
            "main.fragmentContainer.LightFragmentContainerActivity" -> putExtra("ARG_START_ITEM", enumOf(START_ITEM, "LOGIN"))
            "main.settings.payment.consultRate.UpdateConsultRateActivity" -> putExtra("ARG_IS_FLEXIBLE_CONSULT_RATE", false)
            "main.settings.payment.card.CardActivity", "main.settings.payment.bankAccount.BankAccountActivity" -> putExtra("ARG_IS_SINGLE", false)
            "main.settings.payment.threeDSecure.ThreeDSecureActivity" ->
                putExtra("String", url as Serializable).putExtra("RedirectParams", RedirectParams(MD = "md", PaReq = "pa-req", TermUrl = url))
            "main.address.AddressActivity", "main.address.manualAddress.ManualAddressActivity" -> putExtra("CountryCode", CountryCode.US)
            "activity.WebViewActivity" -> putExtra("WebViewData", WebViewData(url))
            "linking.DynamicLinkingActivity" -> setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://app.clinic-portal.example/"))
            "md.medici.camera.CameraActivity" -> putExtra("ARG_IMAGE_ONLY", false)
            "main.announcement.thread.AnnouncementThreadActivity" -> putExtra("ContactGroup", ContactGroup("all-patients", name = "All patients", membersCount = 1))
            "main.contacts.providerNetwork.ProviderNetworkMembersSearchActivity" -> putExtra("SharedNetwork", SharedNetwork("hospital", title = "City Hospital"))
        }
    }

    /**
     * enumConstants is null for a class that is not an enum, so the !! throws there, and first
     * throws if no constant has that name.
     */
    private fun enumOf(className: String, name: String) =
        Class.forName(className).enumConstants!!.first { (it as Enum<*>).name == name } as Serializable

    private companion object {
        const val PACKAGE = "md.medici.medici"
        /**
         * Names the enum class that enumOf loads for the ARG_START_ITEM extra.
         */
        const val START_ITEM = "$PACKAGE.main.fragmentContainer.FragmentContainerActivityStartItem"
    }
}
