/*
 * Exercises the Settings tab and the screens it opens under Robolectric, each test starting a
 * backend for one practitioner and then checking what the screens show and what the backend's
 * store holds. Private helpers reach a view by its shown text: they scroll a list when the text is
 * further down and tap it the way its container listens. They also pick choices in the latest
 * dialog and answer document pickers with content URIs. Activities started by a tap are taken in
 * order from AppHost.next, so a test must take each new screen before acting on it. Every check
 * after an action goes through AppHost.settle or assertEventually instead of reading once.
 */
package md.medici.medici.main.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import md.medici.medici.AppHost
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import md.medici.stub.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The Settings tab's jobs, from the launcher through its rows, against the stand-in backend */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsChecks {
    /**
     * The user every test signs in as, and whose records in the backend store are read and
     * changed.
     */
    private val me = AppHost.PRACTITIONER

    /** Opens the app signed in (or takes the main screen opened) and taps the Settings tab; returns the tab's view */
    private fun settingsTab(main: FragmentActivity = AppHost.launch() as FragmentActivity): View {
        // With no activity passed, the default argument calls AppHost.launch. A test that already
        // holds the main screen passes it in, so the tab is tapped on that activity.
        main.findViewById<View>(R.id.navigation_settings)!!.performClick()
        // The fragment is looked up again on each call, because it is absent until the tab's
        // transaction runs and its view is null until created.
        fun tab() = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull()?.view
        // Waiting for the Account text, not just for the fragment, means the tab's rows are filled
        // before the caller searches them.
        AppHost.settle { tab() != null && AppHost.visibleTexts(tab()!!).contains(main.getString(R.string.account)) }
        // The settle condition has already seen tab() non-null, which is what the !! relies on.
        return tab()!!
    }

    /** Taps the row or button that shows this text */
    private fun View.tapText(text: String) {
        // The text is searched for anew on each check, because scrolling and rebinding can replace
        // the row views.
        fun find(view: View) = AppHost.viewWithText(view, text)
        // A depth-first search for the first RecyclerView at or below the view. When there is
        // none, nothing scrolls and the wait only rechecks.
        fun list(view: View): androidx.recyclerview.widget.RecyclerView? = view as? androidx.recyclerview.widget.RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        // rows below the screen's end are reached by scrolling the list down
        AppHost.settle({ AppHost.visibleTexts(this) }) { find(this) != null || false.also { list(this)?.scrollBy(0, 200) } }
        // a list view's row is tapped through its list (pickers listen to item clicks), any other through its clickable view
        val chain = generateSequence(find(this)) { it.parent as? View }.toList()
        // The chain runs from the found view up through its parents to the root. Its first entry
        // whose parent is an AdapterView is therefore the row holding the text, however deep the
        // text sits inside it.
        val row = chain.firstOrNull { it.parent is android.widget.AdapterView<*> }
        // performItemClick with the row's position gives the AdapterView's item listener the same
        // call a real tap would. Otherwise the nearest clickable ancestor is clicked, and first
        // throws when no view in the chain is clickable.
        if (row != null) (row.parent as android.widget.AdapterView<*>).let { it.performItemClick(row, it.getPositionForView(row), 0) }
        else chain.first { it.isClickable }.performClick()
    }

    /** The button of the screen's button panel */
    private val View.panelButton: View get() = findViewById<View>(R.id.button_panel)!!.findViewById(R.id.button)!!

    /**
     * True only when the whole text is among the view's visible texts, so a row that merely
     * contains it does not count.
     */
    private fun shows(view: View, text: String) = AppHost.visibleTexts(view).contains(text)

    /**
     * Availability appears in both the inbox status bar and the Settings status row. Toggling the
     * row must change the backend user's flag and both displays, going away and then coming back.
     */
    @Test
    fun goingAwayAndBackTheStatusRowFollows() = AppHost.startBackend(me).use { backend ->
        val main = AppHost.launch() as FragmentActivity
        // the inbox's status bar reads the practitioner's availability
        fun statusBar() = main.findViewById<View>(R.id.status_bar)?.let(AppHost::visibleTexts)
        // The practitioner starts out available.
        assertEventually(listOf("You are available", "Change")) { statusBar() }
        // The same main activity is passed, so the tab opens where the status bar above is read.
        var settings = settingsTab(main)
        // the list is built anew as the status changes: its switch is looked up each time
        fun switchShown() = settings.findViewById<View>(R.id.status_switch)?.isShown == true
        AppHost.settle({ AppHost.visibleTexts(settings) }) { switchShown() && shows(settings, "Available") }

        // The backend's available flag is what proves the tap reached it, not only the row's text.
        settings.tapText("Available")
        assertEventually(false) { backend.withStore { it.users.getValue(me).available } }
        // the row reads Away, with the away message in place of the response time
        assertEventually(true) { shows(settings, "Away") && shows(settings, "Away message") && switchShown() }
        // Back on the inbox, its status bar must now read away.
        main.findViewById<View>(R.id.navigation_inbox)!!.performClick()
        assertEventually(listOf("You are away", "Change")) { statusBar() }

        // The view is reassigned because returning from the inbox goes through settingsTab again,
        // which returns the view the fragment shows now.
        settings = settingsTab(main)
        settings.tapText("Away")
        assertEventually(true) { backend.withStore { it.users.getValue(me).available } }
        // Once available again, the away message row must be gone.
        assertEventually(true) { shows(settings, "Available") && !shows(settings, "Away message") }
    }

    @Test
    fun autoTranslateAndTheLanguageAreChangedByTappingTheirRows() = AppHost.startBackend(me).use { backend ->
        settingsTab().tapText(RuntimeEnvironment.getApplication().getString(R.string.chat_translation))
        // AppHost.next gives the activity the tap started. Its decor view is searched whole, so
        // texts anywhere in the window are reachable.
        val translation = AppHost.next().window.decorView
        translation.tapText("Auto-translate")
        // Auto-translate is stored as a JSON boolean, so its text is true without quotes.
        assertEventually("true") { backend.withStore { it.users.getValue(me).fields["autoTranslate"]?.toString() } }
        // The Language row lists languages in the same window. French is tapped there, and the
        // panel button confirms it.
        translation.tapText("Language")
        translation.tapText("French")
        translation.panelButton.performClick()
        // The language is a JSON string, so its text keeps the quotes, for example "fr" with
        // quotes.
        assertEventually("\"fr\"") { backend.withStore { it.users.getValue(me).fields["language"]?.toString() } }
        // back on the translation screen, its row shows the language
        assertEventually("French") { translation.findViewById<TextView>(R.id.language_value)?.text?.toString() }
    }

    /**
     * The away message row only shows while away, so the user is made unavailable in the store
     * before the tab opens.
     */
    @Test
    fun anAwayMessageIsSavedThenResetToTheDefault() = AppHost.startBackend(me).use { backend ->
        backend.withStore { it.users.getValue(me).available = false }
        val settings = settingsTab()
        // The default is read from the store, so the check does not depend on its wording.
        val default = backend.withStore { it.defaultAwayMessage }
        // with none of their own, the row shows the default message
        assertEventually(true) { shows(settings, default) }

        settings.tapText("Away message")
        var screen = AppHost.next().window.decorView
        // Typing into the field of the screen the row opened; the panel button then saves it.
        screen.findViewById<EditText>(R.id.availability_input)!!.setText("Back on Monday, ask Dr. Rivera meanwhile")
        screen.panelButton.performClick()
        // The message comes back from the store as a JSON string, and trim strips its surrounding
        // quotes before comparing.
        assertEventually("Back on Monday, ask Dr. Rivera meanwhile") { backend.withStore { it.users.getValue(me).fields["awayMessage"]?.toString()?.trim('"') } }
        assertEventually(true) { shows(settings, "Back on Monday, ask Dr. Rivera meanwhile") }

        // The row is now found by the saved message, which has replaced the default as its shown
        // text.
        settings.tapText("Back on Monday, ask Dr. Rivera meanwhile")
        screen = AppHost.next().window.decorView
        // Reset followed by save must remove the awayMessage field altogether, after which the row
        // falls back to the default.
        screen.findViewById<View>(R.id.reset)!!.performClick()
        screen.panelButton.performClick()
        assertEventually(false) { backend.withStore { it.users.getValue(me).fields.containsKey("awayMessage") } }
        assertEventually(true) { shows(settings, default) }
    }

    /** A full address on the practitioner's profile, which the billing forms take as "same as the practice" */
    private fun giveAnAddress(backend: BackendStandIn) = backend.withStore { store ->
        store.users.getValue(me).fields["location"] = kotlinx.serialization.json.Json.parseToJsonElement(
            """{"streetNumber":"12","street":"Main Street","city":"Springfield","state":"IL","postalCode":"62701","countryCode":"us"}""")
    }

    /** Fills the billing step (last 4 of the SSN, birth date, the practice's address) and saves it */
    private fun View.fillBilling() {
        // The billing step replaces the previous form in the same window, so its SSN field is
        // waited for before anything is typed.
        AppHost.settle { findViewById<View>(R.id.last_4_of_ssn_edit_text)?.isShown == true }
        findViewById<EditText>(R.id.last_4_of_ssn_edit_text)!!.setText("6789")
        findViewById<EditText>(R.id.dob_edit_text)!!.setText("04/12/1980")
        // Tests that reach this step first give the profile an address with giveAnAddress.
        findViewById<View>(R.id.same_as_practice_address_checkbox)!!.performClick()
        val save = panelButton
        // The click is made only once the form has enabled the button.
        AppHost.settle { save.isEnabled }
        save.performClick()
    }

    /** Taps the shown text that ends with [suffix] (a payment row's masked number) */
    private fun View.tapEnding(suffix: String) {
        // Matched by suffix, because the row shows the number masked with only its last digits
        // readable. The first matching text is then tapped through tapText.
        AppHost.settle({ AppHost.visibleTexts(this) }) { AppHost.visibleTexts(this).any { it.endsWith(suffix) } }
        tapText(AppHost.visibleTexts(this).first { it.endsWith(suffix) })
    }

    /** The window of the bottom sheet or dialog shown last, while it shows */
    private fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Picks [choice] in the bottom sheet or dialog shown last */
    private fun pick(choice: String) {
        // The dialog is looked up on every check, since it may not show yet or may have been
        // replaced by another.
        AppHost.settle({ dialog()?.let(AppHost::visibleTexts) }) { dialog()?.let { shows(it, choice) } == true }
        dialog()!!.tapText(choice)
    }

    /**
     * Each method is added in its own activity, started by the payment screen. The test peeks that
     * Intent and hands the payment screen an OK result itself after the method is saved, then
     * checks the list.
     */
    @Test
    fun aBankAccountAndACardAddedThroughStripeAreListedOneMadeFavouriteOneDeleted() = AppHost.startBackend(me).use { backend ->
        giveAnAddress(backend)
        val settings = settingsTab()
        settings.tapText("Payment")
        val payment = AppHost.next()
        val list = payment.window.decorView
        // Gives the store's methods as (last4, favorite) pairs in store order. Each method has a
        // card or a bank account, and last4 is a JSON string whose quotes are trimmed.
        fun methods() = backend.withStore { store -> store.paymentMethods[me].orEmpty().map { (it.card ?: it.bankAccount)!!["last4"].toString().trim('"') to it.favorite } }

        // a US bank account: its form, then the billing step; Stripe's stand-in makes its token
        list.tapText("Add payout method")
        pick("Bank account")
        // The Intent is peeked, not taken, before next() takes the activity, so it can be passed
        // to receiveResult later.
        val bankIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val bank = AppHost.next().window.decorView
        bank.findViewById<EditText>(R.id.routing_number_edit_text)!!.setText("110000000")
        bank.findViewById<EditText>(R.id.account_number_edit_text)!!.setText("000123456789")
        bank.findViewById<View>(R.id.stripe_terms)!!.performClick()
        // Next is waited on until enabled. Its click moves the same window on to the billing step,
        // which is why fillBilling is called on bank.
        bank.panelButton.let { next -> AppHost.settle { next.isEnabled }; next.performClick() }
        bank.fillBilling()
        // The first method added is the favourite.
        assertEventually(listOf("6789" to true)) { methods() }
        shadowOf(payment).receiveResult(bankIntent, Activity.RESULT_OK, null)
        assertEventually(true) { AppHost.visibleTexts(list).any { it.endsWith("6789") } }

        // a debit card, its expiry typed as a user does
        list.tapText("Add payout method")
        pick("Debit card")
        val cardIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val card = AppHost.next().window.decorView
        card.findViewById<EditText>(R.id.card_holder_edit_text)!!.setText("Alex Morgan")
        card.findViewById<EditText>(R.id.card_number_edit_text)!!.setText("4000056655665556")
        val expiry = card.findViewById<EditText>(R.id.expiration_edit_text)!!
        "1230".forEach { expiry.append(it.toString()) }
        assertEquals("12/30", expiry.text.toString())
        card.findViewById<EditText>(R.id.cvv_edit_text)!!.setText("123")
        // the CVV field's help icon tells where the code is
        val cvvHelp = card.findViewById<View>(R.id.cvv_text_layout)!!.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!
        assertEquals(true, cvvHelp.isShown)
        cvvHelp.performClick()
        val help = listOf("CVV", RuntimeEnvironment.getApplication().getString(R.string.cvv_info))
        // The dialog's first two texts must be the title CVV and the explanation, in that order.
        assertEventually(true) { dialog()?.let(AppHost::visibleTexts)?.take(2) == help }
        pick("Got it")
        card.findViewById<View>(R.id.stripe_terms)!!.performClick()
        card.panelButton.let { next -> AppHost.settle { next.isEnabled }; next.performClick() }
        card.fillBilling()
        // The bank account keeps the favourite; the new card is added without it.
        assertEventually(listOf("6789" to true, "5556" to false)) { methods() }
        shadowOf(payment).receiveResult(cardIntent, Activity.RESULT_OK, null)

        // the card made the favourite, then the bank account deleted
        list.tapEnding("5556")
        pick("Set as default")
        assertEventually(listOf("6789" to false, "5556" to true)) { methods() }
        list.tapEnding("6789")
        // Deleting takes two picks: the action, then the confirmation.
        pick("Delete account")
        pick("Delete")
        assertEventually(listOf("5556" to true)) { methods() }
        // The row leaves the list as well as the store.
        assertEventually(false) { AppHost.visibleTexts(list).any { it.endsWith("6789") } }
    }

    /**
     * With outstanding requirements stored for the user, launching lands on the requirements
     * screen. Answering them must empty the list and store the birth date and only the SSN's last
     * four digits.
     */
    @Test
    fun theStripeRequirementsAreAnsweredFromTheMainScreensStart() = AppHost.startBackend(me).use { backend ->
        giveAnAddress(backend)
        backend.withStore { it.stripeRequirements[me] = mutableListOf("dob", "address", "id_number") }
        // the main screen opens Stripe's requirements as it starts
        val requirements = AppHost.launch()
        assertEquals("StripeRequirementsActivity", requirements.javaClass.simpleName)
        // The panel button on the requirements screen opens the form that answers them.
        requirements.window.decorView.panelButton.performClick()
        val form = AppHost.next().window.decorView
        AppHost.settle { form.findViewById<View>(R.id.ssn_edit_text)?.isShown == true }
        // The full number is typed, but the store is later checked to hold only 6789.
        form.findViewById<EditText>(R.id.ssn_edit_text)!!.setText("123-45-6789")
        form.findViewById<EditText>(R.id.dob_edit_text)!!.setText("04/12/1980")
        form.findViewById<View>(R.id.same_as_practice_address_checkbox)!!.performClick()
        form.findViewById<View>(R.id.stripe_terms)!!.performClick()
        val save = form.panelButton
        AppHost.settle { save.isEnabled }
        save.performClick()
        assertEventually(emptyList<String>()) { backend.withStore { it.stripeRequirements[me].orEmpty().toList() } }
        backend.withStore { store ->
            val fields = store.users.getValue(me).fields
            // Both values are JSON strings, hence the quotes. The date typed as 04/12/1980 must be
            // stored as 1980-04-12.
            assertEquals(listOf("\"1980-04-12\"", "\"6789\""), listOf(fields["birthdate"].toString(), fields["ssnLast4"].toString()))
        }
    }

    /** A PNG (of one [colour]) as a gallery app hands it back: a content URI of the app's FileProvider, with the media permissions granted */
    private fun galleryPicture(name: String, colour: Int = android.graphics.Color.TRANSPARENT): android.net.Uri {
        val app = RuntimeEnvironment.getApplication()
        // The media read permissions are granted on the application, so the app's permission
        // checks pass when it reads the picked file.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        // An 8x8 bitmap of one colour is enough, since the profile test reads only its centre
        // pixel.
        val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        val png = java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The PNG bytes are registered under the given name, which is the name the tests expect
        // the backend to store.
        return AppHost.contentUri(name, png.toByteArray())
    }

    /** Answers the document picker that [activity] opened last with [uri] */
    private fun answerPicker(activity: Activity, uri: android.net.Uri) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Waits until the app has started an ACTION_OPEN_DOCUMENT intent.
        AppHost.settle { app.peekNextStartedActivity()?.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        // nextStartedActivity takes that intent off the queue, so a later picker is seen fresh.
        // The result carries the URI as its data.
        shadowOf(activity).receiveResult(app.nextStartedActivity, Activity.RESULT_OK, android.content.Intent().setData(uri))
    }

    @Test
    fun aFileUploadedToMyFilesIsListedPreviewedAndDeleted() = AppHost.startBackend(me).use { backend ->
        val settings = settingsTab()
        settings.tapText("Files")
        val files = AppHost.next() as FragmentActivity
        val scan = galleryPicture("scan.png")
        files.findViewById<View>(R.id.fab)!!.performClick()
        answerPicker(files, scan)
        // Only this user's documents are compared, by name and content type.
        assertEventually(listOf("scan.png" to "image/png")) { backend.withStore { store -> store.documents.values.filter { it.ownerId == me }.map { it.name to it.contentType } } }
        // The stored bytes must equal the file's exactly, and single() also requires it to be the
        // only document.
        assertEquals(scan.let { files.contentResolver.openInputStream(it)!!.readBytes().toList() }, backend.withStore { it.documents.values.single().bytes.toList() })

        // listed as a tile; a tap opens its preview, a long press selects it for deletion
        val list = files.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        // Position 0 is the one file. An image of zero height has not been laid out yet and counts
        // as absent.
        fun thumbnail(id: Int) = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.ImageView>(id)?.takeIf { it.height > 0 }?.drawable
        // in list view the row's thumbnail is laid out with a size and gets its picture; then back to tiles
        shadowOf(files).clickMenuItem(R.id.action_change_view)
        // Each failed check runs the main looper 250 ms on, so a finished picture load can reach
        // its view.
        AppHost.settle({ "no thumbnail" }) { thumbnail(R.id.image) != null || false.also { pictureTime() } }
        shadowOf(files).clickMenuItem(R.id.action_change_view)
        AppHost.settle { list.findViewHolderForAdapterPosition(0) != null }
        // A tap on the tile must open the preview with the file's name showing.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = AppHost.next() as FragmentActivity
        assertEventually(true) { preview.supportFragmentManager.findFragmentById(R.id.fragment_container) != null && shows(preview.window.decorView, "scan.png") }

        // A long press selects the tile; the delete menu item and OK in the confirmation then
        // remove it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(files).clickMenuItem(R.id.action_delete)
        pick("OK")
        assertEventually(emptyList<String>()) { backend.withStore { store -> store.documents.values.map { it.name } } }
        // The adapter must end up empty, not just the store.
        assertEventually(0) { list.adapter!!.itemCount }

        // a PDF's tile shows a thumbnail too; the add button takes one tap a second (clicksOnce), so the next tap comes a second later
        AppHost.runFor(1000)
        files.findViewById<View>(R.id.fab)!!.performClick()
        // This time the file is given as raw bytes, not through galleryPicture.
        answerPicker(files, AppHost.contentUri("notes.pdf", "%PDF-1.4\n%%EOF\n".toByteArray()))
        assertEventually(listOf("notes.pdf" to "application/pdf")) { backend.withStore { store -> store.documents.values.map { it.name to it.contentType } } }
        // The tile's image uses a different id from the list row's.
        AppHost.settle({ "no thumbnail" }) { thumbnail(R.id.image_view) != null || false.also { pictureTime() } }
    }

    /** Lets the clock run on, as Picasso's dispatcher thread hands its results over after a delay */
    private fun pictureTime() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))

    /**
     * Only the navigation is checked: the row showing the verified text must put
     * AddPrescribeCredentialsFragment in the screen's container.
     */
    @Test
    fun theEPrescribeStatusRowOpensTheCredentials() = AppHost.startBackend(me).use {
        settingsTab().tapText(RuntimeEnvironment.getApplication().getString(R.string.e_prescribe))
        val prescribe = AppHost.next() as FragmentActivity
        // the seed practitioner is registered: the status row says so, and a tap opens the credentials screen
        prescribe.window.decorView.tapText(prescribe.getString(R.string.credentials_verified))
        AppHost.settle({ prescribe.supportFragmentManager.findFragmentById(R.id.fragment_container) }) {
            prescribe.supportFragmentManager.findFragmentById(R.id.fragment_container) is md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials.AddPrescribeCredentialsFragment
        }
    }

    @Test
    fun anIssueIsReportedWithAScreenshot() = AppHost.startBackend(me).use { backend ->
        val settings = settingsTab()
        settings.tapText(RuntimeEnvironment.getApplication().getString(R.string.help_and_support))
        // Help and support opens a screen whose report entry opens the report form.
        AppHost.next().findViewById<View>(R.id.report_an_issue)!!.performClick()
        val report = AppHost.next()
        val screenshot = galleryPicture("screenshot.png")
        report.findViewById<TextView>(R.id.description_text_edit)!!.text = "The inbox stays empty"
        // The report menu item opens the document picker for the attachment.
        shadowOf(report).clickMenuItem(R.id.action_report)
        answerPicker(report, screenshot)
        // The attachments label shows once the picked file is attached, so sending waits for it.
        AppHost.settle { report.findViewById<View>(R.id.attachments_text_view)!!.isShown }
        report.window.decorView.panelButton.performClick()
        // The panel button sends the report; Done closes the confirmation, after which the
        // activity must finish.
        pick("Done")
        assertEventually(listOf("The inbox stays empty" to listOf("screenshot.png"))) {
            backend.withStore { store -> store.supportReports.filter { it.uid == me }.map { r -> r.description to r.files.map { it.name } } }
        }
        // The stored attachment's bytes must equal the picked file's, and it must be the only
        // report and the only file.
        assertEquals(report.contentResolver.openInputStream(screenshot)!!.readBytes().toList(), backend.withStore { it.supportReports.single().files.single().bytes.toList() })
        assertEventually(true) { report.isFinishing }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picture's pixels
    fun aProfilePhotoChosenFromTheGalleryIsUploaded() = AppHost.startBackend(me).use { backend ->
        val settings = settingsTab()
        settings.tapText("View profile")
        val profile = AppHost.next()
        // Red, so the shown bitmap can be told from the placeholder by its centre pixel.
        val picture = galleryPicture("portrait.png", android.graphics.Color.RED)
        // the control shows while no upload runs
        AppHost.settle { profile.findViewById<View>(R.id.upload_button)?.isShown == true }
        profile.findViewById<View>(R.id.upload_button)!!.performClick()
        pick("Choose from gallery")
        answerPicker(profile, picture)
        assertEventually("portrait.png") { backend.withStore { it.pictures[me]?.name } }
        assertEquals(RuntimeEnvironment.getApplication().contentResolver.openInputStream(picture)!!.readBytes().toList(), backend.withStore { it.pictures.getValue(me).bytes.toList() })
        // The upload control shows again once the upload is over.
        assertEventually(true) { profile.findViewById<View>(R.id.upload_button)?.isShown == true }
        // the profile and the Settings tab's header show the uploaded picture in place of the placeholder
        fun shown(view: View, id: Int) = (view.findViewById<android.widget.ImageView>(id)?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        // shown gives the centre pixel of the image's drawable when that is a BitmapDrawable, else
        // null. Both the profile button and the Settings tab's avatar must end up red.
        for ((view, id) in listOf(profile.window.decorView to R.id.photo_profile_button, settings to R.id.avatar))
            AppHost.settle({ shown(view, id)?.let(Integer::toHexString) }) { shown(view, id) == android.graphics.Color.RED || false.also { pictureTime() } }
    }
}
