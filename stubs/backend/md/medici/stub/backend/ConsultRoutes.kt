package md.medici.stub.backend

import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.bool
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.device.VideoRooms
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/**
 * Consultations and what hangs on them: opening one for a chat at the practitioner's pricing, its rate,
 * ending and billing it (the chat server posts its summary message to the chat), referral letters,
 * ratings, the prescription window, history, notes and the summary/invoice exports (served as small
 * PDFs); the platform's fee split (commissions/feeCalculator), ICD-10 search (seed icd10.json),
 * e-prescribing details and their check, the prescription start page; and, on the chat server, calls
 * (chat/{id}/twiliocall and its accept/invite/end, twilio/{id}/clients reports).
 */
class ConsultRoutes(private val store: Store, private val views: Views, private val chatServer: ChatServer, private val chatServerUrl: String) {
    /** the keys of the export links handed out, to the consultation each opens */
    private val exportKeys = hashMapOf<String, String>()
    private val apiUrl = chatServerUrl.replace(BackendStandIn.CHAT_SERVER_HOST, BackendStandIn.API_HOST)

    private val icd10: List<JsonObject> by lazy {
        Store::class.java.getResourceAsStream("/backend-seed/icd10.json")!!.use { Json.parseToJsonElement(it.readBytes().decodeToString()) }
            .jsonArray.map { it.jsonObject }
    }

    fun register(api: Routes, chat: Routes) {
        DocumentRoutes(store, chatServerUrl).register(api, chat)
        consultations(api)
        exports(api)
        prescriptions(api)
        api.route("GET", "commissions/feeCalculator") { call ->
            val user = store.signedIn(call)
            val price = call.query("price")?.toIntOrNull()?.takeIf { it >= 0 } ?: badRequest("price is missing", "error.price")
            val fee = price * FEE_PERCENT / 100
            json(buildJsonObject { put("fee", fee); put("share", price - fee); put("currency", currency(user)) })
        }
        api.route("GET", "insurance/icd10/search") { call ->
            store.signedIn(call)
            val words = call.query("q").orEmpty().trim().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
            val size = call.query("size")?.toIntOrNull() ?: 20
            val used = store.consultations.values.flatMap { codes(it.icd10Code) }.groupingBy { it }.eachCount()
            json(buildJsonObject {
                put("icd10", JsonArray(icd10.filter { entry ->
                    val text = "${entry.str("code")} ${entry.str("description")}".lowercase()
                    words.all { text.contains(it) }
                }.sortedByDescending { used[it.str("code")] ?: 0 }.take(size).map { entry ->
                    buildJsonObject { put("code", entry.str("code")); put("description", entry.str("description")); put("useCount", used[entry.str("code")] ?: 0) }
                }))
            })
        }
        calls(chat)
    }

    private fun consultations(api: Routes) = with(api) {
        route("POST", "consultations") { call ->
            val user = store.signedIn(call)
            if (user.role != "practitioner") forbidden("Only a practitioner opens a consultation")
            val chat = chatServer.member(call.json.str("chatId") ?: badRequest("chatId is missing", "error.chatId"), user.uid)
            val patientId = call.json.str("patientId")?.takeIf { chat.active(it) != null && store.users[it]?.role == "patient" } ?: notFound("Patient")
            val open = store.consultations.values.firstOrNull { it.chatId == chat.chatId && it.practitionerId == user.uid && it.patientId == patientId && it.ended == null }
            json(view(open ?: Store.Consultation(store.id(), chat.chatId, patientId, user.uid, pricing(user), Instant.now()).also { store.consultations[it.uid] = it }))
        }
        route("GET", "consultations") { call ->
            val uid = store.signedIn(call).uid
            val toDate = call.query("toDate")?.let(Instant::parse) ?: Instant.now()
            json(JsonArray(list(uid, call.query("ended")).filter { !date(it).isAfter(toDate) }.take(call.query("limit")?.toIntOrNull() ?: 20).map(::view)))
        }
        route("GET", "consultations/with") { call ->
            val uid = store.signedIn(call).uid
            val patientId = call.query("patientId")
            val practitionerId = call.query("practitionerId")
            json(JsonArray(list(uid, call.query("ended")).filter { (patientId == null || it.patientId == patientId) && (practitionerId == null || it.practitionerId == practitionerId) }
                .drop(call.query("offset")?.toIntOrNull() ?: 0).take(call.query("limit")?.toIntOrNull() ?: 20).map(::view)))
        }
        route("GET", "consultations/{id}") { call -> json(view(consultation(call))) }
        route("POST", "consultations/{id}/pricing") { call ->
            val consultation = mine(call)
            if (consultation.ended != null) throw ApiError(422, "The consultation has ended", "error.consultation.ended")
            val pricing = call.json["pricingModel"] as? JsonObject ?: badRequest("pricingModel is missing", "error.pricingModel")
            if ((pricing["amount"]?.jsonPrimitive?.intOrNull ?: 0) < 0) badRequest("A rate can't be below zero", "error.pricingModel.amount")
            consultation.pricing = pricing
            noContent()
        }
        route("POST", "consultations/{id}/end") { call -> end(call, mine(call)) }
        route("POST", "consultations/{id}/referralLetters") { call ->
            val consultation = mine(call)
            val referral = call.json
            val missing = listOf("referredPractitioner", "specialtyName", "diagnosis").filter { referral.str(it).isNullOrBlank() }
            if (missing.isNotEmpty()) badRequest("Some details of the referral are missing", "error.referral.invalid", missing.associateWith { "Required" })
            consultation.referrals += referral
            val user = store.users.getValue(consultation.practitionerId)
            val letter = pdf("Referral letter", listOf(
                "From: ${user.prettyName}", "Patient: ${store.users[consultation.patientId]?.prettyName}",
                "To: ${referral.str("referredPractitioner")}, ${referral.str("referredPractice").orEmpty()}", "Specialty: ${referral.str("specialtyName")}",
                "Diagnosis: ${referral.str("diagnosis")}", "Symptoms: ${referral.str("symptoms").orEmpty()}",
            ))
            val document = Store.Document(store.id(), user.uid, "referral-letter.pdf", "application/pdf", letter, "document", Instant.now()).also { store.documents[it.uid] = it }
            chatServer.post(store.chats.getValue(consultation.chatId), user.uid, "msg", buildJsonObject {
                put("type", "referral")
                put("docIds", JsonArray(listOf(JsonPrimitive(document.uid))))
                put("consultationId", consultation.uid)
            })
            noContent()
        }
        route("POST", "consultations/{id}/review") { call ->
            val consultation = consultation(call)
            val rating = call.json["rating"]?.jsonPrimitive?.intOrNull?.takeIf { it in 1..5 } ?: badRequest("A rating is 1 to 5 stars", "error.review.rating", mapOf("rating" to "1 to 5"))
            consultation.rating = rating
            message("Thank you for your rating", "consultation.review.saved")
        }
        route("POST", "consultations/{id}/dosespotWindowStatus") { call ->
            val consultation = mine(call)
            consultation.prescriptionWindowOpen = call.json.bool("open") ?: badRequest("open is missing", "error.open")
            message(if (consultation.prescriptionWindowOpen == true) "Prescription window open" else "Prescription window closed", "consultation.dosespotWindow.saved")
        }
        route("GET", "consultations/{id}/notes") { call ->
            val consultation = consultation(call)
            json(buildJsonObject {
                put("notes", JsonArray(listOfNotNull(consultation.note?.takeIf { it.isNotBlank() }).map { buildJsonObject { put("uid", "${consultation.uid}-note"); put("content", it) } }))
            })
        }
    }

    /** Ends and bills: the amount (cents) and currency, notes and codes are kept, the dashboard counts it, the chat gets its summary */
    private fun end(call: Call, consultation: Store.Consultation): MockResponse {
        if (consultation.ended != null) throw ApiError(422, "The consultation has already ended", "error.consultation.ended")
        val body = call.json
        val amount = body["amount"]?.jsonPrimitive?.intOrNull?.takeIf { it >= 0 } ?: badRequest("amount is missing", "error.amount")
        val currency = body.str("currency")?.takeIf { it.isNotBlank() } ?: consultation.pricing.str("currency") ?: currency(store.users.getValue(consultation.practitionerId))
        consultation.apply {
            ended = Instant.now()
            this.amount = amount
            this.currency = currency
            note = body.str("note")
            cptCode = body.str("cptCode")
            icd10Code = codes(body.str("icd10Code")).joinToString(",").ifEmpty { null }
        }
        store.consults.getOrPut(consultation.practitionerId) { mutableListOf() } +=
            Store.Consult(consultation.ended!!.atZone(ZoneOffset.UTC).toLocalDate(), amount, amount * FEE_PERCENT / 100)
        chatServer.post(store.chats.getValue(consultation.chatId), consultation.practitionerId, "msg", buildJsonObject {
            put("type", "consultation-payment-status")
            put("consultationId", consultation.uid)
            put("amount", amount)
            put("currency", currency)
            put("paymentStatus", status(consultation))
            opt("cptCode", consultation.cptCode)
            opt("icd10Code", consultation.icd10Code)
        })
        return noContent()
    }

    private fun exports(api: Routes) = with(api) {
        for (type in listOf("summary", "invoice")) {
            route("GET", "consultations/{id}/$type") { call ->
                val consultation = consultation(call)
                if (consultation.ended == null) throw ApiError(422, "The consultation has not ended", "error.consultation.open")
                // a link that works without the session for a while, as a signed storage link does
                val key = store.id().also { exportKeys[it] = consultation.uid }
                json(buildJsonObject {
                    put("export", buildJsonObject {
                        put("url", "${apiUrl}consultations/${consultation.uid}/$type.pdf?key=$key")
                        put("consultationUid", consultation.uid)
                        put("type", type)
                    })
                })
            }
            route("GET", "consultations/{id}/$type.pdf") { call ->
                val c = store.consultations[call.param("id")]?.takeIf { exportKeys[call.query("key")] == it.uid } ?: notFound("Export")
                val lines = listOf(
                    "Practitioner: ${store.users[c.practitionerId]?.prettyName}", "Patient: ${store.users[c.patientId]?.prettyName}",
                    "Ended: ${c.ended}", "Amount: ${"%.2f".format((c.amount ?: 0) / 100.0)} ${c.currency}",
                ) + if (type == "summary") listOf("Notes: ${c.note.orEmpty()}", "CPT: ${c.cptCode.orEmpty()}", "ICD-10: ${c.icd10Code.orEmpty()}") else emptyList()
                MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(pdf("Consultation $type", lines)))
            }
        }
    }

    private fun prescriptions(api: Routes) = with(api) {
        route("POST", "patients/{id}/eprescribe") { call ->
            val user = store.signedIn(call)
            val patient = store.users[call.param("id")]?.takeIf { it.role == "patient" } ?: notFound("Patient")
            if (store.chatsOf(user.uid).none { it.active(patient.uid) != null }) forbidden("Not a patient of yours")
            val details = store.eprescribeDetails.getOrPut(patient.uid) { JsonObject(emptyMap()) }
            store.eprescribeDetails[patient.uid] = JsonObject(details + call.json.filterValues { it !is kotlinx.serialization.json.JsonNull })
            noContent()
        }
        route("POST", "eprescribe/check") { call ->
            val user = store.signedIn(call)
            val chat = store.chats[call.json.str("chatUid")]?.takeIf { it.active(user.uid) != null } ?: notFound("Chat")
            val patient = call.json.str("patientUid")?.takeIf { chat.active(it) != null }?.let(store.users::get) ?: notFound("Patient")
            // the patient's own profile, with what a practitioner saved for e-prescribing over it
            val details = store.patientDetails[patient.uid].orEmpty() + store.eprescribeDetails[patient.uid].orEmpty()
            val missing = ERX_FIELDS.filter { key -> details[key] == null && !(key == "phone" && patient.phone != null) }
            json(buildJsonObject {
                put("checkStatus", if (missing.isEmpty()) "info_provided" else "info_missing")
                if (missing.isNotEmpty()) {
                    // shown in the chat at once, not kept: the practitioner is asked for the details
                    val content = buildJsonObject {
                        put("type", "patient-info-missing")
                        put("infoStatus", "missing")
                        put("userUid", patient.uid)
                        put("text", "Missing for e-prescribing: ${missing.joinToString(", ")}")
                    }
                    put("inline", views.message(Store.Message(chat.lastPosition + 1, store.id(), patient.uid, "msg", content, Instant.now(), null, null)))
                }
            })
        }
        route("GET", "prescriptions/startPage") { call ->
            val user = store.signedIn(call)
            val consultation = store.consultations[call.query("consultationId")]?.takeIf { it.practitionerId == user.uid } ?: notFound("Consultation")
            val patient = store.users.getValue(consultation.patientId)
            MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>New prescription</title></head><body><h1>New prescription</h1><p>For ${patient.prettyName}, prescribed by ${user.prettyName}</p></body></html>")
        }
    }

    private fun calls(chat: Routes) = with(chat) {
        fun live(chatId: String) = store.calls.lastOrNull { it.chatId == chatId && it.status != "ended" }
        route("GET", "chat/{chatId}/twiliocall") { call ->
            val uid = store.signedIn(call, chat = true).uid
            val c = chatServer.member(call.param("chatId"), uid)
            val room = live(c.chatId) ?: Store.CallRoom("RM" + store.id().replace("-", ""), c.chatId, uid).also {
                store.calls += it
                chatServer.post(c, uid, "msg", buildJsonObject { put("type", "twilio-call-started"); put("startUserUid", uid) })
            }
            json(buildJsonObject { put("sid", room.sid); put("roomId", room.name); put("accessToken", VideoRooms.grant(room.name, uid)); put("status", room.status) })
        }
        for (action in listOf("invite", "accept", "end")) route("POST", "chat/{chatId}/twiliocall/$action") { call ->
            val uid = store.signedIn(call, chat = true).uid
            val c = chatServer.member(call.param("chatId"), uid)
            val room = live(c.chatId) ?: notFound("Call")
            when (action) {
                "invite" -> room.joined += uid.also { VideoRooms.join(room.name, it) }
                "accept" -> { room.joined += uid.also { VideoRooms.join(room.name, it) }; room.status = "in-progress"; room.startedAt = Instant.now() }
                else -> {
                    // the call's room is done: whoever is in it leaves
                    (room.joined + uid).forEach { VideoRooms.leave(room.name, it) }
                    room.status = "ended"
                    room.endReason = call.json.str("reason") ?: badRequest("reason is missing", "error.reason")
                    chatServer.post(c, uid, "msg", buildJsonObject {
                        put("type", "twilio-call-ended"); put("startUserUid", room.startedBy); put("reason", room.endReason)
                        // how long it was in progress (ms) and who ended it
                        put("duration", room.startedAt?.let { Duration.between(it, Instant.now()).toMillis() } ?: 0L); put("userUid", uid)
                    })
                }
            }
            noContent()
        }
        for (path in listOf("twilio/{chatId}/clients", "twilio/{chatId}/clients/errors")) route("POST", path) { call ->
            val uid = store.signedIn(call, chat = true).uid
            val c = chatServer.member(call.param("chatId"), uid)
            (store.calls.lastOrNull { it.chatId == c.chatId } ?: notFound("Call")).clientReports += call.json
            noContent()
        }
    }

    /** The consultation the path names, seen by its practitioner or patient */
    private fun consultation(call: Call): Store.Consultation {
        val uid = store.signedIn(call).uid
        return store.consultations[call.param("id")]?.takeIf { it.practitionerId == uid || it.patientId == uid } ?: notFound("Consultation")
    }

    /** The consultation the path names, for its practitioner only */
    private fun mine(call: Call) = consultation(call).also { if (it.practitionerId != store.signedIn(call).uid) forbidden("Only the consultation's practitioner can do this") }

    /** The user's consultations, newest first; ended=true/false keeps only ended/open ones */
    private fun list(uid: String, ended: String?) = store.consultations.values
        .filter { (it.practitionerId == uid || it.patientId == uid) && (ended == null || (it.ended != null) == ended.toBoolean()) }
        .sortedByDescending(::date)

    private fun date(c: Store.Consultation) = c.ended ?: c.created

    private fun codes(text: String?) = text.orEmpty().split(',', '\n').map { it.trim() }.filter { it.isNotEmpty() }

    private fun currency(user: Store.User) = when (user.country) { "us" -> "USD"; "za" -> "ZAR"; "na" -> "NAD"; else -> "EUR" }

    /** The practitioner's pricing (set in Settings > Payment), free at their currency until set */
    private fun pricing(user: Store.User): JsonObject = user.fields["pricingModel"] as? JsonObject
        ?: buildJsonObject { put("amount", 0); put("currency", currency(user)); put("type", "free") }

    /** Free when it ended with nothing billed, or, while open, when its rate is free */
    private fun status(c: Store.Consultation): String {
        val free = if (c.ended != null) (c.amount ?: 0) == 0 else c.pricing.str("type") == "free" || (c.pricing["amount"]?.jsonPrimitive?.intOrNull ?: 0) == 0
        return if (free) "ppa-free" else "ppa-requested"
    }

    /** A dto.Consultation */
    private fun view(c: Store.Consultation): JsonObject = buildJsonObject {
        val patient = store.users.getValue(c.patientId)
        put("uid", c.uid)
        opt("dateTimeEnd", c.ended?.toString())
        put("patientId", c.patientId)
        put("practitionerId", c.practitionerId)
        store.users[c.practitionerId]?.specialties?.firstOrNull()?.let { put("specialtyId", it) }
        put("paymentStatus", status(c))
        if (c.ended != null) {
            put("payment", buildJsonObject { put("price", c.amount ?: 0); put("currency", c.currency) })
        }
        put("patient", buildJsonObject {
            put("uid", patient.uid); put("firstname", patient.firstName); put("lastname", patient.lastName)
            opt("email", patient.email); opt("phone", patient.phone)
        })
        put("practitioner", views.practitioner(store.users.getValue(c.practitionerId)))
        opt("cptCode", c.cptCode)
        opt("icd10Code", c.icd10Code)
        put("pricingModel", c.pricing)
    }

    /** A one-page PDF with a title and lines of text */
    private fun pdf(title: String, lines: List<String>): ByteArray {
        fun escape(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val text = buildString {
            append("BT /F1 16 Tf 50 790 Td (${escape(title)}) Tj /F1 11 Tf")
            lines.forEach { append(" 0 -20 Td (${escape(it)}) Tj") }
            append(" ET")
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length ${text.length} >>\nstream\n$text\nendstream",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    companion object {
        /** The platform's share of a paid consultation, in percent */
        const val FEE_PERCENT = 15
        /** What e-prescribing needs of a patient (PatientUpdate's names; the missing-info form asks for the address and pharmacy) */
        val ERX_FIELDS = listOf("birthdate", "gender", "phone", "location", "pharmacy")
    }
}
