/*
 * Feeds links to LinkingRegistry.post and reads the matched LinkedContent back from observe().
 * post returns whether the link matched a route. match skips observe on false and returns null;
 * otherwise it takes the first value with blockingFirst, which works only because observe replays
 * the posted content. JUnit creates a new instance for each test, so every test starts with its
 * own empty registry.
 */
package md.medici.medici.linking

import android.app.Application
import android.net.Uri
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.data.linking.LinkingRegistry
import md.medici.medici.utils.EnvironmentSelector
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Deep links: the web app's https links (hash routes) matched by LinkingRegistry to the content
 * they open, and the parameters the screens read from them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkingRegistryTest {

    private val registry = LinkingRegistry(EnvironmentSelector())
    private val host = "https://app.clinic-portal.example"

    private fun match(link: String): LinkedContent? =
        if (registry.post(Uri.parse(link))) registry.observe().blockingFirst() else null

    @Test
    fun resetPasswordLinkCarriesTokenAndUid() {
        // The params keep the order of the path segments: the token first, then the user id.
        val content = match("$host/#/auth/reset-password/t0ken-123/user-9")!!
        assertEquals(LinkedContentType.ResetPassword, content.type)
        assertArrayEquals(arrayOf("t0ken-123", "user-9"), content.params)
    }

    @Test
    fun hashRoutesMatchTheirScreens() {
        assertEquals(LinkedContentType.Inbox, match("$host/#/inbox")!!.type)
        assertEquals(LinkedContentType.SupportChat, match("$host/#/inbox/support")!!.type)
        assertEquals(LinkedContentType.BillingPayment, match("$host/#/settings/payment")!!.type)
        assertEquals(LinkedContentType.Files, match("$host/#/settings/files")!!.type)
        val colleague = match("$host/#/contacts/colleagues/doc-42")!!
        assertEquals(LinkedContentType.DoctorProfile, colleague.type)
        assertArrayEquals(arrayOf("doc-42"), colleague.params)
    }

    @Test
    fun relativeLinksTakeTheWebAppHost() {
        // A bare path with no scheme or host is accepted and matched as a route of the web app.
        assertTrue(registry.post("/settings/support"))
        assertEquals(LinkedContentType.HelpSupport, registry.observe().blockingFirst().type)
        // A null link is refused rather than thrown on.
        assertFalse(registry.post(null as String?))
    }

    @Test
    fun linksOfOtherHostsOrPathsDoNotMatch() {
        // A known route on another host is refused, and so is an unknown route on the right host.
        assertNull(match("https://elsewhere.example/#/inbox"))
        assertNull(match("$host/#/no-such-page"))
    }

    @Test
    fun aLinkIsUsedOnce() {
        val content = match("$host/#/settings/profile")!!
        var opened = 0
        // use runs its block only the first time and returns true then; later calls return false
        // and skip the block.
        assertTrue(content.use { opened++ })
        assertFalse(content.use { opened++ })
        assertEquals(1, opened)
        // Once used, the content is no longer replayed to new subscribers.
        registry.observe().test().assertNoValues()
    }
}
