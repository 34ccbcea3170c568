package md.medici.medici.chat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import md.medici.camera.CameraActivity
import md.medici.camera.CheckableImageButton
import md.medici.medici.AppHost
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import md.medici.medici.chat.missingInfo.MissingInfoActivity
import md.medici.medici.main.documentPreview.DocumentPreviewActivity
import md.medici.medici.main.documentPreview.image.ImagePreviewFragment
import md.medici.medici.main.documentPreview.pdf.PdfPreviewFragment
import md.medici.stub.backend.BackendStandIn
import md.medici.stub.backend.Store
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.device.Cameras
import md.medici.stub.device.Movie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The chat jobs beside the chat screen itself, from the launcher through the screens against the stand-in:
 * new chats and groups, scheduled messages, a chat with a new patient reached by SMS, the missing e-Rx info of a patient, attachments.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatJobsChecks {
    private val me = AppHost.PRACTITIONER
    private val app get() = RuntimeEnvironment.getApplication()

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the shown view whose text starts with [text], or the clickable row it is in */
    private fun click(root: () -> View, text: String) {
        AppHost.settle({ AppHost.visibleTexts(root()) }) { find(root(), text) != null }
        var view: View = find(root(), text)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun click(activity: Activity, text: String) = click({ activity.window.decorView }, text)

    private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)!!

    /** The chat with the seed patient, opened from the inbox */
    private fun openPatientChat(): Activity {
        val main = AppHost.launch()
        click(main, "Yes, a mild one since yesterday.")
        return AppHost.next()
    }

    @Test
    fun aScheduledMessageIsCreatedThenReopenedWithItsTextEditedAndDeleted() = AppHost.startBackend(me).use { backend ->
        val chat = openPatientChat()
        fun openScheduled(): Activity {
            AppHost.settle { chat.findViewById<View>(R.id.schedule_button)?.isShown == true }
            chat.findViewById<View>(R.id.schedule_button)!!.performClick()
            return AppHost.next()
        }
        fun texts() = backend.withStore { store -> store.scheduled.values.map { it.text } }

        var screen = openScheduled()
        assertEventually(app.getString(R.string.scheduled_message_default)) { field(screen, R.id.availability_input).text.toString() }
        field(screen, R.id.availability_input).setText("Please book your follow-up visit")
        screen.findViewById<View>(R.id.button)!!.performClick()
        assertEventually(listOf("Please book your follow-up visit")) { texts() }
        assertEventually(true) { screen.isFinishing }

        // reopened: the message's own text, and Delete; saving edits that message
        screen = openScheduled()
        assertEventually("Please book your follow-up visit") { field(screen, R.id.availability_input).text.toString() }
        assertEventually(View.VISIBLE) { screen.findViewById<View>(R.id.text_button)!!.visibility }
        field(screen, R.id.availability_input).setText("Please book your follow-up visit this week")
        screen.findViewById<View>(R.id.button)!!.performClick()
        assertEventually(listOf("Please book your follow-up visit this week")) { texts() }
        assertEventually(true) { screen.isFinishing }

        screen = openScheduled()
        assertEventually("Please book your follow-up visit this week") { field(screen, R.id.availability_input).text.toString() }
        screen.findViewById<View>(R.id.text_button)!!.performClick()
        AppHost.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEventually(emptyList<String>()) { texts() }
        assertEventually(true) { screen.isFinishing }
    }

    @Test
    fun anSmsChatStartsWithANewPhoneContact() = AppHost.startBackend(me).use { backend ->
        val main = AppHost.launch()
        AppHost.settle { main.findViewById<View>(R.id.new_chat_fab)?.isShown == true }
        main.findViewById<View>(R.id.new_chat_fab)!!.performClick()
        val compose = AppHost.next()
        click(compose, app.getString(R.string.message_new_patient))
        val form = AppHost.next()
        field(form, R.id.first_name_edit_text).setText("Robin")
        field(form, R.id.last_name_edit_text).setText("Lee")
        field(form, R.id.phone_edit_text).setText("2125550177")
        AppHost.settle { form.findViewById<View>(R.id.button)!!.isEnabled }
        form.findViewById<View>(R.id.button)!!.performClick()
        val chat = AppHost.next()
        val robin = backend.withStore { store -> store.users.values.single { it.firstName == "Robin" && it.lastName == "Lee" } }
        assertEquals("2125550177", robin.phone!!.filter(Char::isDigit).takeLast(10))
        val chatId = backend.withStore { store -> store.chatsOf(me).single { it.active(robin.uid) != null }.chatId }
        assertEquals(chatId, (chat as ChatActivity).chatId)
    }

    /** A practitioner linked to the signed-in one, as accepting an invitation leaves them */
    private fun colleague(backend: BackendStandIn, first: String, last: String): String = backend.withStore { store ->
        val user = Store.User(store.id(), "practitioner", "${first.lowercase()}@clinic.example", null, first, last, "Dr.", "us")
        store.users[user.uid] = user
        store.connections += Store.Connection(store.id(), me, user.uid, user.role, first, last).apply { status = "linked" }
        user.uid
    }

    private fun members(backend: BackendStandIn, chatId: String) =
        backend.withStore { store -> store.chats.getValue(chatId).participants.values.filter { it.isActive }.map { it.uid }.toSet() }

    /** Picks the item with [text] in the list of the dialog shown */
    private fun pick(text: String) {
        AppHost.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_view)!!
        val row = (0 until list.childCount).first { find(list.getChildAt(it), text) != null }
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
    }

    @Test
    fun aChatWithOneContactAndAGroupOfTwoColleaguesThenAMemberAdded() = AppHost.startBackend(me).use { backend ->
        val robin = colleague(backend, "Robin", "Lee")
        val drew = colleague(backend, "Drew", "Park")
        val main = AppHost.launch()
        fun compose(): Activity {
            AppHost.settle { main.findViewById<View>(R.id.new_chat_fab)?.isShown == true }
            main.findViewById<View>(R.id.new_chat_fab)!!.performClick()
            return AppHost.next()
        }
        // one contact: the contacts list shows before anything is typed, its rows' names laid out with a width, and a tap opens the chat with them
        var screen = compose()
        AppHost.showsWide(screen.window.decorView, "Robin Lee", "Jamie Rivera")
        click(screen, "Robin Lee")
        val direct = AppHost.next() as ChatActivity
        assertEquals(setOf(me, robin), members(backend, direct.chatId))

        // a group: two colleagues picked, then the button
        screen = compose()
        click(screen, app.getString(R.string.colleague_group_title))
        click(screen, "Robin Lee")
        click(screen, "Jamie Rivera")
        AppHost.settle { screen.findViewById<View>(R.id.button)!!.isEnabled }
        screen.findViewById<View>(R.id.button)!!.performClick()
        val group = AppHost.next() as ChatActivity
        assertEquals(setOf(me, robin, "pr-jamie-rivera"), members(backend, group.chatId))
        // the group's tooltip shows over the chat, and goes with its button
        AppHost.settle { (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.got_it_button))?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.got_it_button)!!.performClick()

        // the group's details: named, the name opens its renaming; the mute row offers how long, then mutes
        AppHost.settle { group.findViewById<View>(R.id.disclosure_button)?.isShown == true }
        group.findViewById<View>(R.id.disclosure_button)!!.performClick()
        val details = AppHost.next()
        click(details, app.getString(R.string.layout_add_group_name))
        AppHost.settle { details.findViewById<View>(R.id.group_name_text) != null }
        field(details, R.id.group_name_text).setText("Cardiology team")
        details.findViewById<View>(R.id.button)!!.performClick()
        AppHost.settle { details.findViewById<TextView>(R.id.group_text_view)?.takeIf { it.isShown }?.text?.toString() == "Cardiology team" }
        click(details, "Cardiology team")
        assertEventually("Cardiology team") { details.findViewById<EditText>(R.id.group_name_text)?.text?.toString() }
        details.onBackPressed()
        click(details, app.getString(R.string.layout_mute))
        pick(app.getString(R.string.mute_one_hour))
        assertEventually(true) { backend.withStore { it.chats.getValue(group.chatId).participants.getValue(me).mutedUntil != null } }

        // a member added from the group's details
        AppHost.settle { details.findViewById<View>(R.id.add_new_members)?.isShown == true }
        details.findViewById<View>(R.id.add_new_members)!!.performClick()
        pick(app.getString(R.string.add_new_members))
        screen = AppHost.next()
        click(screen, "Drew Park")
        AppHost.settle { screen.findViewById<View>(R.id.button)!!.isEnabled }
        screen.findViewById<View>(R.id.button)!!.performClick()
        assertEventually(setOf(me, robin, "pr-jamie-rivera", drew)) { members(backend, group.chatId) }
    }

    @Test
    fun theMissingERxInfoOfAPatientIsSavedWithAnAddressAndAPharmacyThenEPrescribeOpensThePrescriptionPage() = AppHost.startBackend(me).use { backend ->
        val chat = openPatientChat()
        // e-Prescribe finds the patient's details missing, and the chat says so with a row that opens the form
        option(chat, app.getString(R.string.e_prescribe))
        click(chat, app.getString(R.string.patient_info_missing_title))
        // below the patient's last message, which stays
        assertTrue("Yes, a mild one since yesterday." in AppHost.visibleTexts(chat.window.decorView))
        var started: Intent? = null
        AppHost.settle({ "the form not opened" }) {
            started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MissingInfoActivity::class.java.name }
            started != null
        }
        val form = AppHost.open(started!!)
        form.findViewById<View>(R.id.address_text)!!.performClick()
        AppHost.forResult<Activity>(form) { address ->
            field(address, R.id.search_text).setText("350 5th")
            click(address, "350 5th Avenue")
        }
        assertEventually("350 5th Avenue, New York, NY 10118") { field(form, R.id.address_text).text.toString() }
        form.findViewById<View>(R.id.pharmacy_text)!!.performClick()
        AppHost.forResult<Activity>(form) { pharmacy ->
            assertEquals("10118", field(pharmacy, R.id.zip_text).text.toString())
            click(pharmacy, "Fifth Avenue Pharmacy")
        }
        assertEventually("Fifth Avenue Pharmacy, 360 5th Avenue, New York, NY 10118") { field(form, R.id.pharmacy_text).text.toString() }
        AppHost.settle({ "Save disabled" }) { form.findViewById<View>(R.id.button)!!.isEnabled }
        form.findViewById<View>(R.id.button)!!.performClick()
        assertEventually(true) { form.isFinishing }
        val saved = backend.withStore { it.eprescribeDetails.getValue("pa-sam-taylor") }
        assertEquals(listOf("350", "5th Avenue", "New York", "NY", "10118"),
            listOf("streetNumber", "street", "city", "state", "postalCode").map { saved.getValue("location").jsonObject.str(it) })
        assertEquals(listOf("ph-1001", "Fifth Avenue Pharmacy"),
            listOf("dosespotPharmacyId", "name").map { saved.getValue("pharmacy").jsonObject.str(it) })

        // filled once, e-Prescribe opens the prescription page of the chat's consultation, its window held open
        while (shadowOf(chat).nextStartedActivityForResult != null) Unit
        option(chat, app.getString(R.string.e_prescribe))
        AppHost.settle({ "no prescription page" }) { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val page = shadowOf(chat).peekNextStartedActivityForResult().intent
        val consultation = backend.withStore { it.consultations.values.single() }
        assertEquals("md.medici.medici.activity.WebViewActivity", page.component!!.className)
        assertEquals(true, page.extras!!.keySet().any { "${page.extras!!.get(it)}".contains("prescriptions/startPage?consultationId=${consultation.uid}") })
        assertEventually(true) { backend.withStore { consultation.prescriptionWindowOpen } }

        // a file the page asks for and the user doesn't pick answers the page with none, so it can ask again
        val web = AppHost.open(page)
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        var picked: Array<Uri>? = emptyArray()
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        })
        AppHost.settle({ "no chooser" }) { shadowOf(web).peekNextStartedActivityForResult() != null }
        shadowOf(web).receiveResult(shadowOf(web).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        AppHost.settle({ "the page got no answer" }) { picked == null }
    }

    /** Taps the row of the chat's "+" menu that reads [label], scrolling the menu along to it */
    private fun option(chat: Activity, label: String) {
        chat.findViewById<View>(R.id.add_button)!!.performClick()
        val menu = chat.findViewById<RecyclerView>(R.id.attachments_recycler_view)!!
        AppHost.settle({ AppHost.visibleTexts(menu) }) { find(menu, label) != null || false.also { menu.scrollBy(maxOf(menu.width / 2, 1), 0) } }
        click({ menu }, label)
    }

    /** Hands the document chooser the chat started the file kept in the cache as [name], through the app's FileProvider */
    private fun choose(chat: Activity, name: String, bytes: ByteArray) {
        AppHost.settle({ "no chooser started" }) { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(AppHost.contentUri(name, bytes)))
        AppHost.runFor(500)
    }

    private fun all(view: View, id: Int): List<View> =
        (if (view.id == id) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), id) } } ?: emptyList())

    /** The size of the picture [image] shows */
    private fun size(image: View) = ((image as ImageView).drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images decoded at their own size (legacy graphics gives every decode one default size)
    fun aPdfAndAnImageAreSentAsAttachmentsAndOpenInTheirPreviews() = AppHost.startBackend(me).use { backend ->
        shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
        )
        val chat = openPatientChat()
        // two pages: 300x600 points (the page tree's size) and 600x300
        val pdf = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 300 600] >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 600 300] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toByteArray()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val list = chat.findViewById<RecyclerView>(R.id.recycler_view)!!
        // sends the file picked through [label]'s chooser; the list is held at its newest rows (position 0) until it shows [rows] document rows
        fun send(label: Int, name: String, bytes: ByteArray, rows: Int) {
            option(chat, app.getString(label))
            choose(chat, name, bytes)
            AppHost.settle { chat.findViewById<View>(R.id.send_message_button)?.isEnabled == true }
            chat.findViewById<View>(R.id.send_message_button)!!.performClick()
            AppHost.settle({ AppHost.visibleTexts(chat.window.decorView) + " rows=${list.adapter?.itemCount}" }) { list.scrollToPosition(0); all(chat.window.decorView, R.id.item_chat_message_document_out).size == rows }
        }
        send(R.string.file, "results.pdf", pdf, 1)
        send(R.string.gallery, "rash.png", png, 2)

        // the stand-in keeps both files, and the chat's messages carry their docIds
        assertEventually(setOf("results.pdf" to "application/pdf", "rash.png" to "image/png")) {
            backend.withStore { store -> store.documents.values.map { it.name to it.contentType }.toSet() }
        }
        val (pdfId, pngId) = backend.withStore { store -> store.documents.values.let { d -> d.single { it.name == "results.pdf" }.uid to d.single { it.name == "rash.png" }.uid } }
        assertEquals(pdf.toList(), backend.withStore { store -> store.documents.getValue(pdfId).bytes.toList() })
        assertEventually(setOf(pdfId, pngId)) {
            backend.withStore { store ->
                store.chats.getValue((chat as ChatActivity).chatId).messages.flatMap { m -> (m.content["docIds"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList() }.toSet()
            }
        }

        // each row shows the thumbnail the app made of its file: the PDF's first page fitted in 300x300, the image as it is
        assertEventually(setOf(150 to 300, 30 to 20)) { all(chat.window.decorView, R.id.item_chat_message_document_out).map { size(it.findViewById<View>(R.id.image_view)!!) }.toSet() }

        // each row opens its document's preview (the document choosers' intents, still listed as started, are passed over)
        val previews = all(chat.window.decorView, R.id.item_chat_message_document_out).map { row ->
            while (shadowOf(app).nextStartedActivity != null) Unit
            row.findViewById<View>(R.id.image_view)!!.performClick()
            var intent: Intent? = null
            AppHost.settle({ "no preview started" }) { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }.also { intent = it } != null }
            AppHost.open(intent!!) as FragmentActivity
        }
        assertEquals(listOf(DocumentPreviewActivity::class.java, DocumentPreviewActivity::class.java), previews.map { it.javaClass })
        assertEventually(1) { previews.count { p -> p.supportFragmentManager.fragments.any { it is ImagePreviewFragment } } }
        // the PDF's preview lists both pages, the first drawn at the screen's width
        val pages = previews.single { p -> p.supportFragmentManager.fragments.any { it is PdfPreviewFragment } }.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEventually(2) { pages.adapter?.itemCount }
        val width = app.resources.displayMetrics.widthPixels
        assertEventually(width to width * 2) { pages.getChildAt(0)?.let { size(it.findViewById<View>(R.id.image_view)!!) } }
    }

    /** Opens the chat's camera from its "+" menu, camera and microphone allowed; [drive] uses it once the back camera's preview streams; sends what it returns */
    private fun sendFromCamera(chat: Activity, drive: (CameraActivity) -> Unit) {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        option(chat, app.getString(R.string.camera))
        AppHost.forResult<CameraActivity>(chat) { camera ->
            AppHost.settle { Cameras.previewing == "0" }
            drive(camera)
        }
        AppHost.settle { chat.findViewById<View>(R.id.send_message_button)?.isEnabled == true }
        chat.findViewById<View>(R.id.send_message_button)!!.performClick()
    }

    /** The size of the thumbnail on the chat's one document row */
    private fun rowThumbnail(chat: Activity) = all(chat.window.decorView, R.id.item_chat_message_document_out).singleOrNull()?.let { size(it.findViewById(R.id.image_view)!!) }

    /** Turns [camera] to video, once its preview streams taps the shutter and waits for the recording time to show; gives the shutter */
    private fun startRecording(camera: CameraActivity): CheckableImageButton {
        click(camera, app.getString(R.string.camera_mode_video))
        AppHost.settle { Cameras.previewing == "0" }
        val shutter = camera.findViewById<CheckableImageButton>(R.id.button)!!
        shutter.performClick()
        AppHost.settle({ AppHost.visibleTexts(camera.window.decorView) }) { "00:00" in AppHost.visibleTexts(camera.window.decorView) }
        return shutter
    }

    /** A photo taken with the front camera, after choosing the back camera's flash, is sent as a JPEG, upright */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real JPEG, decoded at its own size
    fun aPhotoTakenWithTheCameraIsSentAsAnImage() = AppHost.startBackend(me).use { backend ->
        val chat = openPatientChat()
        sendFromCamera(chat) { camera ->
            // the preview fills the screen, the shutter over it
            assertEquals(camera.window.decorView.let { it.width to it.height }, camera.findViewById<View>(R.id.texture_view)!!.let { it.width to it.height })
            assertTrue(camera.findViewById<View>(R.id.button)!!.let { it.isShown && it.height > 0 })
            camera.findViewById<View>(R.id.flash_toggle)!!.performClick()
            click(camera, "On")
            assertTrue("Auto" !in AppHost.visibleTexts(camera.window.decorView))
            camera.findViewById<View>(R.id.camera_switch)!!.performClick()
            AppHost.settle { Cameras.previewing == "1" }
            assertEquals(View.GONE, camera.findViewById<View>(R.id.flash_toggle)!!.visibility)
            camera.findViewById<View>(R.id.button)!!.performClick()
            AppHost.settle({ AppHost.visibleTexts(camera.window.decorView) }) { camera.findViewById<View>(R.id.image_done_button)?.isShown == true }
            camera.findViewById<View>(R.id.image_done_button)!!.performClick()
        }
        assertEventually("image/jpeg") { backend.withStore { store -> store.documents.values.singleOrNull()?.contentType } }
        val jpeg = backend.withStore { store -> store.documents.values.single().bytes }
        assertEquals(Cameras.colour("1"), android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).getPixel(10, 10))
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, ExifInterface(jpeg.inputStream()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0))
        // the row's thumbnail: the 1520x720 still turned upright by its EXIF, fitted in 300x300
        assertEventually(144 to 304) { rowThumbnail(chat) }
    }

    /** A video recorded for two seconds, then played on the confirmation screen, is sent as an MP4 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVideoRecordedWithTheCameraIsSentWithItsThumbnail() = AppHost.startBackend(me).use { backend ->
        val chat = openPatientChat()
        sendFromCamera(chat) { camera ->
            val shutter = startRecording(camera)
            assertTrue(shutter.isChecked)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            shutter.performClick()
            AppHost.settle({ AppHost.visibleTexts(camera.window.decorView) }) { camera.findViewById<View>(R.id.video_done_button)?.isShown == true }
            camera.findViewById<View>(R.id.video_play_button)!!.performClick()
            assertEventually(true) { camera.findViewById<View>(R.id.video_play_button)!!.isSelected }
            camera.findViewById<View>(R.id.video_done_button)!!.performClick()
        }
        assertEventually("video/mp4") { backend.withStore { store -> store.documents.values.singleOrNull()?.contentType } }
        val duration = Movie.read(backend.withStore { store -> store.documents.values.single().bytes }).durationMs
        assertTrue("$duration ms", duration in 2000L until 3000L)
        // the row's thumbnail: a 640x480 frame fitted in 300x300
        assertEventually(300 to 225) { rowThumbnail(chat) }
    }

    /** A recording that the camera screen's pause interrupts (a call, the home button) is stopped there and offered, then sent */
    @Test
    fun aVideoRecordingInterruptedByAPauseIsStoppedAndOffered() = AppHost.startBackend(me).use { backend ->
        val chat = openPatientChat()
        sendFromCamera(chat) { camera ->
            startRecording(camera)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
            instrumentation.callActivityOnPause(camera)
            instrumentation.callActivityOnResume(camera)
            AppHost.settle({ AppHost.visibleTexts(camera.window.decorView) }) { camera.findViewById<View>(R.id.video_done_button)?.isShown == true }
            assertFalse(camera.findViewById<CheckableImageButton>(R.id.button)!!.isChecked)
            camera.findViewById<View>(R.id.video_done_button)!!.performClick()
        }
        assertEventually("video/mp4") { backend.withStore { store -> store.documents.values.singleOrNull()?.contentType } }
        val duration = Movie.read(backend.withStore { store -> store.documents.values.single().bytes }).durationMs
        assertTrue("$duration ms", duration in 1000L until 2000L)
    }
}
