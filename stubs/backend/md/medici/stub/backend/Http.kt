package md.medici.stub.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** One request as the stand-in's routes see it */
class Call(val request: RecordedRequest, val url: HttpUrl, val params: Map<String, String>) {
    val method: String get() = request.method!!
    val bodyText: String = request.body.clone().readUtf8()

    /** The JSON body; an empty or "null" body reads as an empty object */
    val json: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject(emptyMap()) else (Json.parseToJsonElement(bodyText) as? JsonObject) ?: JsonObject(emptyMap())
    }

    fun query(name: String): String? = url.queryParameter(name)
    fun param(name: String): String = params.getValue(name)

    val bearer: String?
        get() = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)
}

/** A refusal answered with the API's error body (the app's dto.Message: message, messageKey, invalidFields) */
class ApiError(val status: Int, message: String, val key: String, val invalidFields: Map<String, String>? = null, val headers: Map<String, String> = emptyMap()) :
    RuntimeException(message)

fun notFound(what: String): Nothing = throw ApiError(404, "$what not found", "error.notFound")
fun badRequest(message: String, key: String, invalidFields: Map<String, String>? = null): Nothing = throw ApiError(400, message, key, invalidFields)
fun forbidden(message: String): Nothing = throw ApiError(403, message, "error.forbidden")

/** Method + path patterns ("chats/{id}/scheduled/{uid}") to handlers */
class Routes {
    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> MockResponse)

    private val routes = mutableListOf<Route>()

    fun route(method: String, pattern: String, handler: (Call) -> MockResponse) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun dispatch(request: RecordedRequest, url: HttpUrl): MockResponse {
        val path = url.pathSegments.filter { it.isNotEmpty() }
        for (route in routes) {
            if (route.method != request.method || route.segments.size != path.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.segments.indices.all { i ->
                val segment = route.segments[i]
                if (segment.startsWith("{")) { params[segment.trim('{', '}')] = path[i]; true } else segment == path[i]
            }
            if (matches) {
                return try {
                    route.handler(Call(request, url, params))
                } catch (e: ApiError) {
                    error(e)
                }
            }
        }
        return error(ApiError(404, "No endpoint ${request.method} ${url.encodedPath}", "error.notFound"))
    }
}

fun json(body: JsonElement, status: Int = 200): MockResponse =
    MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

/** The answer to calls whose Retrofit type is Unit */
fun noContent(): MockResponse = MockResponse().setResponseCode(204)

fun message(text: String, key: String, extra: JsonObject? = null) = json(buildJsonObject {
    put("message", text)
    put("messageKey", key)
    extra?.forEach { (k, v) -> put(k, v) }
})

fun error(e: ApiError): MockResponse = json(buildJsonObject {
    put("message", e.message)
    put("messageKey", e.key)
    opt("invalidFields", e.invalidFields?.let { fields -> buildJsonObject { fields.forEach { (k, v) -> put(k, v) } } })
}, e.status).apply { e.headers.forEach { (k, v) -> setHeader(k, v) } }
