package md.medici.medici.chat

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import md.medici.medici.AppHost
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import md.medici.medici.chat.scheduledMessage.ScheduledMessageFragment
import md.medici.medici.main.endConsult.consultAddOrSkipCodes.ConsultAddOrSkipCodesFragment
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesFragment
import md.medici.medici.main.endConsult.cptCode.CptCodeFragment
import md.medici.medici.main.endConsult.icdCodes.IcdCodesFragment
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoFragment
import md.medici.medici.main.interstitialBaseRate.InterstitialBaseRateActivity
import md.medici.stub.backend.BackendStandIn
import md.medici.stub.backend.Store
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.device.VideoRooms
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Consults from the launcher through the screens, against the stand-in backend: ending and billing one,
 * its rate, a free one, a referral letter, the consult history, a rating and a call.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConsultChecks {
    private val me = AppHost.PRACTITIONER
    /**
     * The seed patient's uid; endedConsult and patientCalls act for this patient.
     */
    private val patient = "pa-sam-taylor"
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Copied into a list inside withStore, so callers get a snapshot that later changes do not
     * alter.
     */
    private fun consultations(backend: BackendStandIn) = backend.withStore { it.consultations.values.toList() }

    /** From the launcher, the inbox row of the chat whose last message is [lastMessage], opened */
    private fun openChat(lastMessage: String = "Yes, a mild one since yesterday."): Activity {
        val main = AppHost.launch()
        main.window.decorView.tapText(lastMessage)
        // The row starts the chat through the application, so the chat is taken from the app's
        // started activities and opened.
        val chat = AppHost.open(shadowOf(app).nextStartedActivity)
        // what the start asked for results is no business of the chat's
        while (shadowOf(chat).nextStartedActivityForResult != null) Unit
        // The chat's for-result starts were drained just before, so later checks of them see only
        // what a test's own taps start.
        return chat
    }

    /** Ticks the search result that shows [code] */
    private fun selectCode(search: Activity, code: String) {
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Only laid-out rows are searched, for one whose visible texts include [code] exactly.
        fun row() = (0 until list.childCount).map(list::getChildAt).firstOrNull { code in AppHost.visibleTexts(it) }
        AppHost.settle({ AppHost.visibleTexts(list) }) { row() != null }
        // The row's radio button ticks the code.
        row()!!.findViewById<View>(R.id.radio_button)!!.performClick()
        // Gives the app 300 ms to take the tick in before the next search replaces the results.
        AppHost.runFor(300)
    }

    /** Taps the row or button that shows this text, scrolling the lists down to it */
    private fun View.tapText(text: String) {
        fun find(view: View) = AppHost.viewWithText(view, text)
        // Collects every RecyclerView under the view, nested ones included.
        fun lists(view: View): List<RecyclerView> = when (view) {
            is RecyclerView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        AppHost.settle({ AppHost.visibleTexts(this) }) {
            // On a miss every shown list scrolls down by half its height, at least 1 pixel, and
            // the check answers false, so repeated checks walk long lists toward the text; a 900
            // pixel list moves 450 pixels per miss.
            find(this) != null || false.also { lists(this).filter { it.isShown }.forEach { it.scrollBy(0, maxOf(it.height / 2, 1)) } }
        }
        // Walks up from the text's view to the first clickable one. The sequence ends when a
        // parent is not a View, so first throws NoSuchElementException if none is clickable.
        generateSequence(find(this)) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** The window of the dialog shown last, once one shows */
    private fun dialog(): View {
        AppHost.settle({ "no dialog" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The decor view, so searches cover the dialog's whole window.
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** Taps the row of the chat's "+" menu that reads the option's label, scrolling the menu along to it */
    private fun option(chat: ChatActivity, option: md.medici.medici.utils.recyclerView.models.AttachmentOptionViewModel) {
        chat.findViewById<View>(R.id.add_button)!!.performClick()
        val menu = chat.findViewById<RecyclerView>(R.id.attachments_recycler_view)!!
        // The option's label is a string resource, read from the chat.
        val label = chat.getString(option.text)
        fun row() = (0 until menu.childCount).map(menu::getChildAt).firstOrNull { label in AppHost.visibleTexts(it) }
        // Scrolls the menu sideways by half its width per miss, at least 1 pixel, until a row
        // shows the label.
        AppHost.settle({ AppHost.visibleTexts(menu) }) { row() != null || false.also { menu.scrollBy(maxOf(menu.width / 2, 1), 0) } }
        row()!!.performClick()
    }

    /** Picks the row of the shown sheet's list that reads [text] */
    private fun pick(text: String) {
        // Walks the dialog's window level by level, each level the children of the previous
        // level's ViewGroups; an empty level ends the sequence, and the ListView nearest the top
        // is used.
        val list = generateSequence(listOf(dialog())) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().filterIsInstance<android.widget.ListView>().first()
        // first throws when no laid-out row reads [text].
        val row = (0 until list.childCount).map(list::getChildAt).first { text in AppHost.visibleTexts(it) }
        // The position comes from the list itself, and 0 is passed as the item id.
        list.performItemClick(row, list.getPositionForView(row), 0)
    }

    /** The view [id] of the end-consult step shown now, once it is [T] */
    private fun <T : Fragment> FragmentActivity.step(step: Class<T>, id: Int): View {
        // Null until the container's fragment is an instance of [step] and has its view.
        fun shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { step.isInstance(it) }?.view
        // The failure text reports the fragment the container holds at that moment, so a wrong
        // step shows at once.
        AppHost.settle({ supportFragmentManager.findFragmentById(R.id.fragment_container) }) { shown() != null }
        // Throws if the step's view has no view with [id].
        return shown()!!.findViewById(id)!!
    }

    /**
     * The class names of the chat adapter's rows; position 0 is the newest, so firstOrNull is the
     * latest row.
     */
    private fun rows(chat: Activity) =
        (chat.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as ChatAdapter).currentList.orEmpty().filterNotNull().map { it.javaClass.simpleName }

    @Test
    fun endingAndBillingAConsultKeepsItsCodesAndPostsItsSummary() = AppHost.startBackend(me).use { backend ->
        val chat = openChat()
        // the seed's chat with Sam Taylor reads as a chat with a patient: its header, above the first message
        val list = chat.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Position 0 holds the newest rows, so on a miss the list scrolls to its last position,
        // where the oldest rows and the header sit.
        AppHost.settle({ AppHost.visibleTexts(list) }) {
            AppHost.visibleTexts(list).containsAll(listOf(chat.getString(R.string.intro_message_pr_to_pa), chat.getString(R.string.patient))) ||
                false.also { list.scrollToPosition(list.adapter!!.itemCount - 1) }
        }
        AppHost.settle({ "no Billing button" }) { chat.findViewById<View>(R.id.billing_button)!!.isShown }
        chat.findViewById<View>(R.id.billing_button)!!.performClick()
        // Billing opens a sheet offering both ending the consult and updating the rate.
        assertEventually(true) { AppHost.visibleTexts(dialog()).containsAll(listOf(chat.getString(R.string.end_consultation), chat.getString(R.string.update_rate))) }
        pick(chat.getString(R.string.end_consultation))
        // Ending starts a consult activity for result, driven step by step until its review.
        AppHost.forResult<FragmentActivity>(chat) { consult ->
            (consult.step(ConsultNotesFragment::class.java, R.id.notes_edit_text) as EditText).setText("Sore throat and fever for three days")
            consult.step(ConsultNotesFragment::class.java, R.id.button).performClick()
            // Add codes leads into the CPT step rather than past it.
            consult.step(ConsultAddOrSkipCodesFragment::class.java, R.id.add_codes_button).performClick()
            (consult.step(CptCodeFragment::class.java, R.id.notes_edit_text) as EditText).setText("99213")
            consult.step(CptCodeFragment::class.java, R.id.button).performClick()
            // The ICD field opens a search screen for result.
            consult.step(IcdCodesFragment::class.java, R.id.codes_edit_text).performClick()
            AppHost.forResult<Activity>(consult) { search ->
                for ((words, code) in listOf("pharyngitis" to "J02.9", "fever" to "R50.9")) {
                    search.findViewById<EditText>(R.id.search_text)!!.setText(words)
                    selectCode(search, code)
                }
                // Done, with both codes ticked, hands them back to the consult.
                search.findViewById<View>(R.id.button)!!.performClick()
            }
            // Waits for the scheduled message step; the skip menu item then moves on to the
            // review.
            consult.step(ScheduledMessageFragment::class.java, R.id.button)
            shadowOf(consult).clickMenuItem(R.id.menu_item_skip)
            // the review step lists both codes, each with its description, laid out with a width
            val review = consult.step(ReviewConsultInfoFragment::class.java, R.id.button).rootView
            AppHost.showsWide(review, "J02.9", "Acute pharyngitis, unspecified", "R50.9", "Fever, unspecified")
            // each item of the review opens its step again, and the step's button comes back to the review
            review.tapText("Sore throat and fever for three days")
            (consult.step(ConsultNotesFragment::class.java, R.id.notes_edit_text) as EditText).setText("Sore throat and fever for three days, no cough")
            // Saving the edited notes returns to the review, not to the next step.
            consult.step(ConsultNotesFragment::class.java, R.id.button).performClick()
            consult.step(ReviewConsultInfoFragment::class.java, R.id.button).rootView.tapText("99213")
            consult.step(CptCodeFragment::class.java, R.id.button).performClick()
            // The empty scheduled message item reopens that step, which is skipped again.
            consult.step(ReviewConsultInfoFragment::class.java, R.id.button).rootView.tapText(consult.getString(R.string.layout_empty_scheduled_message))
            consult.step(ScheduledMessageFragment::class.java, R.id.button)
            shadowOf(consult).clickMenuItem(R.id.menu_item_skip)
            // The review's button finishes the consult and returns to the chat.
            consult.step(ReviewConsultInfoFragment::class.java, R.id.button).performClick()
        }
        // The last dialog offers to bill the seed's rate, the resource formatted with "50".
        assertEventually(chat.getString(R.string.bill_now, "50")) { (dialog().findViewById<View>(R.id.main_action_button) as? TextView)?.text?.toString() }
        dialog().findViewById<View>(R.id.main_action_button)!!.performClick()

        // 5000 is the $50 rate in cents, and the ICD codes are kept in the order they were ticked,
        // joined by a comma.
        assertEventually(listOf("ended", "5000", "USD", "99213", "J02.9,R50.9", "Sore throat and fever for three days, no cough")) {
            consultations(backend).map { listOf(if (it.ended != null) "ended" else "open", "${it.amount}", "${it.currency}", "${it.cptCode}", "${it.icd10Code}", "${it.note}") }.singleOrNull()
        }
        // The summary row is the newest of the chat.
        assertEventually("OutConsultSummaryMessage") { rows(chat).firstOrNull() }
        val chatId = consultations(backend).single().chatId
        // Billing leaves a payment status message as the chat's last.
        assertEquals("consultation-payment-status", backend.withStore { it.chats.getValue(chatId).messages.last().content.str("type") })
        summaryOpens(chat, "Sore throat and fever for three days, no cough")
    }

    /** Taps the chat's consult summary row: the consult's summary opens, reading its [notes] */
    private fun summaryOpens(chat: Activity, notes: String) {
        // Earlier starts are drained, so next gives the summary that the tap opens.
        while (shadowOf(app).nextStartedActivity != null) Unit
        chat.window.decorView.tapText(chat.getString(R.string.consult_summary))
        val summary = AppHost.next().window.decorView
        AppHost.settle({ AppHost.visibleTexts(summary) }) { notes in AppHost.visibleTexts(summary) }
    }

    @Test
    fun aConsultRateChangedFromTheBillingSheetIsStoredInCents() = AppHost.startBackend(me).use { backend ->
        val chat = openChat()
        AppHost.settle({ "no Billing button" }) { chat.findViewById<View>(R.id.billing_button)!!.isShown }
        chat.findViewById<View>(R.id.billing_button)!!.performClick()
        // The sheet's update rate row starts the rate screen through the application.
        pick(chat.getString(R.string.update_rate))
        AppHost.settle({ "no rate screen" }) { shadowOf(app).peekNextStartedActivity() != null }
        val rate = AppHost.open(shadowOf(app).nextStartedActivity)
        // The rate screen shows the seed's rate in dollars.
        AppHost.assertEventually("50") { rate.findViewById<EditText>(R.id.rate_edit_text)!!.text.toString() }
        rate.findViewById<EditText>(R.id.rate_edit_text)!!.setText("55")
        AppHost.settle({ "Update rate disabled" }) { rate.findViewById<View>(R.id.button)!!.isEnabled }
        rate.findViewById<View>(R.id.button)!!.performClick()
        // The 55 typed comes back as 5500 cents in the consultation's pricing.
        assertEventually(5500) { consultations(backend).singleOrNull()?.pricing?.get("amount")?.let { (it as JsonPrimitive).content.toInt() } }
        assertEventually(true) { rate.isFinishing }
    }

    /** From the launcher, Settings > Payment: the Payment screen */
    private fun openPayment(): View {
        val main = AppHost.launch()
        // The Settings tab comes first, so the Payment row is in the window.
        main.findViewById<View>(R.id.navigation_settings)!!.performClick()
        main.window.decorView.tapText("Payment")
        AppHost.settle({ "Payment not opened" }) { shadowOf(app).peekNextStartedActivity() != null }
        return AppHost.open(shadowOf(app).nextStartedActivity).window.decorView
    }

    /** Payment's consult rate row: [uid]'s rate, [shown] on opening, changed to [dollars] and saved (kept in cents) */
    private fun setRate(backend: BackendStandIn, payment: View, uid: String, shown: String, dollars: String) {
        // The rate row reads the consult rate label formatted with "$".
        payment.tapText(app.getString(R.string.consult_rate, "$"))
        AppHost.settle({ "no rate screen" }) { shadowOf(app).peekNextStartedActivity() != null }
        val rate = AppHost.open(shadowOf(app).nextStartedActivity)
        // [shown] is the kept rate in dollars, or empty when none is kept.
        AppHost.assertEventually(shown) { rate.findViewById<EditText>(R.id.rate_edit_text)!!.text.toString() }
        rate.findViewById<EditText>(R.id.rate_edit_text)!!.setText(dollars)
        AppHost.settle({ "Save disabled" }) { rate.findViewById<View>(R.id.button)!!.isEnabled }
        rate.findViewById<View>(R.id.button)!!.performClick()
        // The user's pricingModel keeps cents, so typing "45" must store 4500; a non-number
        // [dollars] would throw at toInt.
        assertEventually(dollars.toInt() * 100) { backend.withStore { (it.users.getValue(uid).fields["pricingModel"] as? kotlinx.serialization.json.JsonObject)?.get("amount")?.let { a -> (a as JsonPrimitive).content.toInt() } } }
        assertEventually(true) { rate.isFinishing }
    }

    @Test
    fun aFirstConsultRateSetInSettingsIsKeptInCentsAndShownInDollars() = AppHost.startBackend("pr-casey-kim").use { backend ->
        // Dr. Kim bills, and has no rate yet
        val payment = openPayment()
        // the first rate starts empty, the next from the one kept
        for ((shown, typed) in listOf("" to "45", "45" to "50")) {
            // The first pass types 45 into an empty field, and the second finds 45 and types 50,
            // proving the kept cents read back as dollars.
            setRate(backend, payment, "pr-casey-kim", shown, typed)
            // the row: "Consult rate ($)" over "45 per consult"
            assertEventually(listOf("Consult rate ($)", "$typed per consult")) { payment.findViewById<View>(R.id.consult_rate_button)?.let(AppHost::visibleTexts) }
        }
    }

    @Test
    fun aPaidPlanThatBillsWithNoRateIsAskedForOneAtLaunch() = AppHost.startBackend("pr-casey-kim").use { backend ->
        // Dr. Kim bills and has no rate; the test's own call puts her on a paid plan (the stand-in answers basic)
        backend.withStore { it.users.getValue("pr-casey-kim").fields += mapOf("subscriptionPlan" to JsonPrimitive("premium")) }
        // The launch may land on the rate interstitial at once or start it next.
        val rate = AppHost.launch().takeIf { it is InterstitialBaseRateActivity } ?: AppHost.next()
        assertEquals(InterstitialBaseRateActivity::class.java, rate.javaClass)
        AppHost.settle({ "no rate field" }) { rate.findViewById<EditText>(R.id.base_rate_input) != null }
        rate.findViewById<EditText>(R.id.base_rate_input)!!.setText("40")
        AppHost.settle({ "Save disabled" }) { rate.findViewById<View>(R.id.button)!!.isEnabled }
        rate.findViewById<View>(R.id.button)!!.performClick()
        // Amount, type and summary joined by spaces: 40 dollars become "4000", then "ppa" and the
        // summary; a missing key adds an empty word.
        assertEventually("4000 ppa Consults are billed when they end.") {
            backend.withStore { (it.users.getValue("pr-casey-kim").fields["pricingModel"] as? kotlinx.serialization.json.JsonObject)?.let { p -> listOf("amount", "type", "summary").joinToString(" ") { k -> (p[k] as? JsonPrimitive)?.content.orEmpty() } } }
        }
        assertEventually(true) { rate.isFinishing }
    }

    @Test
    fun aConsultAtAFreeRateEndsWithoutOfferingToBill() = AppHost.startBackend(me).use { backend ->
        // the seed's $50 rate made free
        setRate(backend, openPayment(), me, "50", "0")
        // The chat is opened after the rate is saved, so the consult takes the free rate.
        val chat = openChat()
        AppHost.settle({ "no Billing button" }) { chat.findViewById<View>(R.id.billing_button)!!.isShown }
        chat.findViewById<View>(R.id.billing_button)!!.performClick()
        pick(chat.getString(R.string.end_consultation))
        AppHost.forResult<FragmentActivity>(chat) { consult ->
            (consult.step(ConsultNotesFragment::class.java, R.id.notes_edit_text) as EditText).setText("A short question answered")
            consult.step(ConsultNotesFragment::class.java, R.id.button).performClick()
            // Skipping codes goes straight on to the scheduled message step.
            consult.step(ConsultAddOrSkipCodesFragment::class.java, R.id.skip_button).performClick()
            consult.step(ScheduledMessageFragment::class.java, R.id.button)
            shadowOf(consult).clickMenuItem(R.id.menu_item_skip)
            consult.step(ReviewConsultInfoFragment::class.java, R.id.button).performClick()
        }
        // ended at no charge, with nothing to bill
        assertEventually(listOf("ended", "0")) { consultations(backend).singleOrNull()?.let { listOf(if (it.ended != null) "ended" else "open", "${it.amount}") } }
        assertEventually(true) { AppHost.visibleTexts(dialog()).contains(chat.getString(R.string.free_consult_ended_description)) }
        // No action starting with "Bill now" is offered.
        assertEquals(false, AppHost.visibleTexts(dialog()).any { it.startsWith("Bill now") })
    }

    @Test
    fun aReferralLetterGoesToTheChat() = AppHost.startBackend(me).use { backend ->
        val chat = openChat() as ChatActivity
        // The ERefer option of the "+" menu starts the referral form for result.
        option(chat, md.medici.medici.utils.recyclerView.models.AttachmentOptionViewModel.ERefer())
        AppHost.forResult<Activity>(chat) { referral ->
            referral.findViewById<EditText>(R.id.referral_doctor)!!.setText("Dr. Jamie Rivera")
            referral.findViewById<EditText>(R.id.referral_address)!!.setText("Heart Clinic, 12 Main Street")
            referral.findViewById<EditText>(R.id.referral_specialty)!!.setText("Cardiology")
            referral.findViewById<EditText>(R.id.referral_diagnosis)!!.setText("Palpitations")
            referral.findViewById<EditText>(R.id.referral_symptoms)!!.setText("Racing heart at night")
            AppHost.settle({ "Send disabled" }) { referral.findViewById<View>(R.id.button)!!.isEnabled }
            referral.findViewById<View>(R.id.button)!!.performClick()
            dialog().findViewById<View>(R.id.secondary_action_button)!!.performClick() // keep chatting
        }
        // The referral kept on the consultation carries each typed field under its own key.
        assertEventually(listOf("Dr. Jamie Rivera", "Heart Clinic, 12 Main Street", "Cardiology", "Palpitations", "Racing heart at night")) {
            consultations(backend).singleOrNull()?.referrals?.singleOrNull()?.let { r ->
                listOf("referredPractitioner", "referredPractice", "specialtyName", "diagnosis", "symptoms").map { r.str(it) }
            }
        }
        // The referral row is the newest of the chat.
        assertEventually("OutReferralMessage") { rows(chat).firstOrNull() }
        // the letter opens in its preview: its one A4 page, drawn at the screen's width
        while (shadowOf(app).nextStartedActivity != null) Unit
        AppHost.settle({ "no referral row" }) { chat.findViewById<View>(R.id.item_chat_referral_out) != null }
        // The row's content view opens the letter's preview.
        chat.findViewById<View>(R.id.item_chat_referral_out)!!.findViewById<View>(R.id.content)!!.performClick()
        val pages = AppHost.next().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun page() = ((pages.getChildAt(0)?.findViewById<ImageView>(R.id.image_view))?.drawable as? BitmapDrawable)?.bitmap
        AppHost.settle({ "no page shown" }) { page() != null }
        assertEquals(1, pages.adapter!!.itemCount)
        // Within 1 pixel of the screen's width.
        assertEquals(app.resources.displayMetrics.widthPixels.toFloat(), page()!!.width.toFloat(), 1f)
        // 595 by 842 points is the A4 size, so width over height is about 0.707, within 0.01.
        assertEquals(595f / 842, page()!!.width.toFloat() / page()!!.height, 0.01f)
    }

    /** An ended consult with Sam Taylor, as ending it in the chat leaves it */
    private fun endedConsult(backend: BackendStandIn): Store.Consultation = backend.withStore { store ->
        val chat = store.chatsOf(me).first { it.participants.containsKey(patient) }
        // Priced at 5000 cents in USD, type ppa, and started an hour ago.
        Store.Consultation(store.id(), chat.chatId, patient, me, buildJsonObject { put("amount", 5000); put("currency", "USD"); put("type", "ppa") },
            java.time.Instant.now().minusSeconds(3600)).apply {
            // Ended ten minutes ago, billed 5000 cents with the notes and codes that ending it in
            // the chat would keep.
            ended = java.time.Instant.now().minusSeconds(600); amount = 5000; currency = "USD"
            note = "Sore throat and fever for three days"; cptCode = "99213"; icd10Code = "J02.9,R50.9"
            // Stored under its own uid, so the app finds it as any ended consult.
            store.consultations[uid] = this
        }
    }

    @Test
    fun consultHistoryListsTheEndedConsultAndItsSummary() = AppHost.startBackend(me).use { backend ->
        endedConsult(backend)
        val main = AppHost.launch()
        main.findViewById<View>(R.id.navigation_settings)!!.performClick()
        main.window.decorView.tapText(main.getString(R.string.consult_history))
        AppHost.settle({ "Consult history not opened" }) { shadowOf(app).peekNextStartedActivity() != null }
        val history = AppHost.open(shadowOf(app).nextStartedActivity)
        // The history lists consults by the patient's name.
        history.window.decorView.tapText("Sam Taylor")
        // Substring matches, since the notes and codes may sit inside longer texts.
        AppHost.settle({ AppHost.visibleTexts(history.window.decorView) }) {
            AppHost.visibleTexts(history.window.decorView).let { texts -> texts.any { "Sore throat and fever" in it } && texts.any { "J02.9" in it } }
        }
    }

    @Test
    fun aConsultSummaryAndAPrescriptionFromTheOtherSideOpenFromTheirRows() = AppHost.startBackend(me).use { backend ->
        val consultation = endedConsult(backend)
        // A minimal PDF header as its bytes, owned by the patient and marked e_prescription.
        val prescription = backend.withStore { store ->
            Store.Document(store.id(), patient, "prescription.pdf", "application/pdf", "%PDF-1.4\n".toByteArray(), "e_prescription", java.time.Instant.now()).also { store.documents[it.uid] = it }
        }
        val chat = openChat()
        // the patient's side posts them through the chat server
        for (content in listOf("""{"type":"consultation-payment-status","consultationId":"${consultation.uid}","amount":5000,"currency":"USD"}""",
                """{"type":"e-prescription","docIds":["${prescription.uid}"]}"""))
            // Each content is wrapped as a msg and posted to the chat as the patient.
            patientCalls(backend, "POST", "chat/${consultation.chatId}", """{"type":"msg","content":$content}""")
        summaryOpens(chat, "Sore throat and fever for three days")
        chat.window.decorView.tapText(chat.getString(R.string.e_prescription))
        AppHost.settle({ "no preview started" }) { shadowOf(app).peekNextStartedActivity() != null }
        // Only the started activity's class is checked.
        assertEquals(md.medici.medici.main.documentPreview.DocumentPreviewActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aHoldPlacedOnThePatientsCardReadsItsAmountAndTimeInTheChat() = AppHost.startBackend(me).use { backend ->
        val chatId = backend.withStore { store -> store.chatsOf(me).first { it.participants.containsKey(patient) }.chatId }
        val chat = openChat()
        // A successful hold of 5000 cents on the patient's card, lasting 24 hours.
        patientCalls(backend, "POST", "chat/$chatId", """{"type":"msg","content":{"type":"card-hold-status","cardHoldStatus":"success",
            "cardHoldDuration":{"time":24,"unit":"hour"},"amount":5000,"currency":"USD"}}""")
        // 5000 cents read as $50, and the duration as "24 hours".
        assertEventually(true) { "A hold of \$50 was placed on the card for 24 hours." in AppHost.visibleTexts(chat.window.decorView) }
    }

    @Test
    fun aConsultationIsRatedFromItsPush() = AppHost.startBackend(me).use { backend ->
        val consultation = endedConsult(backend)
        // A rating request push naming the consultation.
        AppHost.push("""{"type":"notification","title":"How was it?","data":{"uid":"r1","type":"rating_request","meta":{"consultationId":"${consultation.uid}"}}}""")
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        AppHost.settle({ "no notification" }) { notifications.allNotifications.isNotEmpty() }
        // The intent that the notification's PendingIntent carries.
        val tapped = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // Runs the tapped-notification service on that intent directly, standing for the user's
        // tap.
        org.robolectric.Robolectric.buildIntentService(md.medici.medici.inapp.TappedNotificationService::class.java, tapped).create().handleIntent()
        AppHost.settle({ "rating screen not opened" }) { shadowOf(app).peekNextStartedActivity() != null }
        // Skips started activities until the RatingsActivity one.
        val rating = AppHost.open(generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className?.endsWith(".RatingsActivity") == true })
        assertEquals(5, rating.findViewById<android.widget.RatingBar>(R.id.rating_bar)!!.numStars)
        rating.findViewById<android.widget.RatingBar>(R.id.rating_bar)!!.rating = 4f
        AppHost.settle({ "Submit disabled" }) { rating.findViewById<View>(R.id.submit_button)!!.isEnabled }
        rating.findViewById<View>(R.id.submit_button)!!.performClick()
        // The stored rating is the 4 stars set above.
        assertEventually(4) { backend.withStore { consultation.rating } }
        assertEventually(true) { rating.isFinishing }
    }

    /** The user allows what the call screen asks for */
    private fun grantCallPermissions() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** Taps a call screen button: they answer touches, not clicks */
    private fun View.touch() = listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)
        .forEach { dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }

    /** The patient's app calls the chat server's [path] (a call route) */
    private fun patientCalls(backend: BackendStandIn, method: String, path: String, body: String? = null) {
        // The patient's chat token, from a session the Store opens for them.
        val token = backend.withStore { it.openSession(patient).chatToken }
        // A GET passes a null body; any response outside 2xx throws IllegalStateException carrying
        // the response.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.chatServerUrl + path).header("Authorization", "Bearer $token")
            .method(method, body?.let { okhttp3.RequestBody.create(null, it) }).build()).execute().use { check(it.isSuccessful) { it.toString() } }
    }

    /** The call screen shows the call in progress: its duration in place of its status */
    private fun inProgress(call: Activity) = AppHost.settle({ AppHost.visibleTexts(call.window.decorView) }) {
        // Matches a timer such as "00:07"; the calling status does not match.
        call.findViewById<TextView>(R.id.status_text_view)!!.text.matches(Regex("\\d\\d:\\d\\d"))
    }

    @Test
    fun aVideoCallFromTheChatConnectsWhenThePatientAcceptsTogglesAndEndsWithItsReason() = AppHost.startBackend(me).use { backend ->
        grantCallPermissions()
        val chat = openChat()
        chat.findViewById<View>(R.id.video_call_button)!!.performClick()
        // the practitioner confirms calling a patient who speaks another language
        AppHost.settle({ "call screen not started" }) {
            (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing }?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
            (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
            // The check keeps tapping the positive button of either kind of AlertDialog, platform
            // or AppCompat, until the call screen starts.
            shadowOf(app).peekNextStartedActivity() != null
        }
        val call = AppHost.open(shadowOf(app).nextStartedActivity)
        // the app joins the call's room with its microphone and camera, and tells the backend; the patient's app accepts
        val room = backend.withStore { it.calls.single() }
        AppHost.settle({ AppHost.visibleTexts(call.window.decorView) }) { backend.withStore { me in room.joined } }
        assertEquals(setOf("audio", "video"), VideoRooms.published(room.name, me))
        // The status reads as calling until the patient accepts.
        assertEquals(call.getString(R.string.calling), call.findViewById<TextView>(R.id.status_text_view)!!.text.toString())
        patientCalls(backend, "POST", "chat/${room.chatId}/twiliocall/accept", "{}")
        inProgress(call)

        // muted and the camera off: the app stops publishing its tracks
        call.findViewById<View>(R.id.mic_button)!!.touch()
        call.findViewById<View>(R.id.video_button)!!.touch()
        // With the mic and the camera both off, the app publishes no tracks at all.
        assertEventually(emptySet<String>()) { VideoRooms.published(room.name, me) }

        // the room's stats are asked for every 5 s; the practitioner ends the call: the end is posted with its reason, then the stats
        AppHost.runFor(5500)
        // The 5.5 seconds that passed above cover one stats interval before the end is tapped.
        call.findViewById<View>(R.id.end_call_button)!!.touch()
        // The room's status and end reason both read "ended".
        assertEventually("ended" to "ended") { backend.withStore { room.status to room.endReason } }
        // One client report, from the single stats interval.
        assertEventually(1) { backend.withStore { room.clientReports.size } }
        assertEventually("twilio-call-ended") { backend.withStore { it.chats.getValue(room.chatId).messages.last().content.str("type") } }
        // The call screen's end status reads the ended-by-others text.
        assertEquals(call.getString(R.string.call_ended_by_others), call.findViewById<TextView>(R.id.end_status_text_view)!!.text.toString())
        // the chat's row: who ended it, and how long it was in progress (over 5 s)
        AppHost.settle({ AppHost.visibleTexts(chat.window.decorView) }) {
            // The pattern accepts 05 to 59 seconds within the first minute, so a call of 5.5
            // seconds or more matches.
            AppHost.visibleTexts(chat.window.decorView).let { it.contains(chat.getString(R.string.call_ended_by_me)) && it.any(Regex("00 mins, (0[5-9]|[1-5]\\d) secs")::matches) }
        }
    }

    @Test
    fun anIncomingCallAcceptedOnTheCallScreenConnects() = AppHost.startBackend(me).use { backend ->
        grantCallPermissions()
        AppHost.launch()
        // The patient's chat with exactly two participants, the direct one.
        val chatId = backend.withStore { store -> store.chatsOf(me).first { patient in it.participants && it.participants.size == 2 }.chatId }
        // the patient's app starts a call: the app hears of it by push (here before the chat server's message), then the
        // patient's app joins its room and tells the backend
        AppHost.push(AppHost.chatPush(chatId, """{"type":"twilio-call-started","startUserUid":"$patient"}""", body = "Video call"))
        // The push brings up the call screen.
        val call = AppHost.next()
        // The patient's app reads the call, then invites into it.
        patientCalls(backend, "GET", "chat/$chatId/twiliocall")
        patientCalls(backend, "POST", "chat/$chatId/twiliocall/invite", "{}")
        // The accept button answers touches, so it is tapped with touch.
        call.findViewById<View>(R.id.accept_button)!!.touch()
        inProgress(call)
        // the app tells the backend it accepted
        val room = backend.withStore { it.calls.single() }
        // The room is in progress with both the patient and the practitioner joined.
        assertEventually("in-progress" to setOf(patient, me)) { backend.withStore { room.status to room.joined } }

        // the patient hangs up: they leave the room, and the screen shows the call ended
        patientCalls(backend, "POST", "chat/$chatId/twiliocall/end", """{"reason":"ended"}""")
        // The patient's end reaches the app, which shows the ended-by-others text.
        AppHost.settle({ AppHost.visibleTexts(call.window.decorView) }) { call.getString(R.string.call_ended_by_others) in AppHost.visibleTexts(call.window.decorView) }
    }
}
