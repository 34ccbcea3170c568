package md.medici.stub.backend

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Duration
import java.util.concurrent.Executors
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * A stand-in for the app's backend, for the tests and the start command: the REST API on the host that
 * EnvironmentSelector names and the chat server (REST + WebSocket) whose address that API returns. The
 * real service can't be reached here, so this one keeps accounts, sessions, verification codes, profiles,
 * chats and messages in memory and answers from that state; seed data (countries, specialties, a
 * practitioner to sign in as, a colleague and a patient to chat with) is read from stubs/backend/seed.
 *
 * It runs in-process on OkHttp's MockWebServer over HTTPS, under the app's own host names (and Stripe's
 * API host, for the token calls of the Stripe SDK: [StripeStandIn]), so the app's unmodified clients reach it.
 * [installRunSettings] (called by [start]) sets the run's settings for that:
 * - `jdk.net.hosts.file`: a hosts file mapping the host names to the loopback address the server listens
 *   on. If the property is already set (pass `-Djdk.net.hosts.file=<writable file>` where the JVM resolves a
 *   name before the stand-in is first used), that file is written.
 * - `javax.net.ssl.trustStore` (+ password and type): a trust store holding the JDK's CAs and the root
 *   that signs the server's certificate, made in-process once per JVM. OkHttp clients built after this
 *   trust the stand-in.
 * The app's URLs carry no port, so the server takes 443 unless a port is given.
 *
 * Tests: `BackendStandIn.start().use { backend -> ...; backend.verificationCode(phone) }`.
 */
class BackendStandIn private constructor(val port: Int, tokenLifetime: Duration) : Closeable {

    private val lock = Any()
    private val store = Store(tokenLifetime)
    private val views = Views(store)
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-stand-in-timer").apply { isDaemon = true } }

    val apiUrl = url(API_HOST)
    /** The chat server that the API names; EnvironmentSelector's own chat host is served alike */
    val chatServerUrl = url(CHAT_SERVER_HOST)

    private val chatServer = ChatServer(store, views, lock)
    private val api = ApiRoutes(store, views, chatServer, chatServerUrl, timer, lock)
    private val stripe = StripeStandIn(store)

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val host = request.getHeader("Host").orEmpty().substringBefore(':')
            val url = request.requestUrl!!
            return synchronized(lock) {
                when (host) {
                    API_HOST -> api.routes.dispatch(request, url)
                    CHAT_HOST, CHAT_SERVER_HOST -> chatServer.routes.dispatch(request, url)
                    STRIPE_HOST -> stripe.routes.dispatch(request, url)
                    else -> error(ApiError(421, "This server does not serve $host", "error.host"))
                }
            }
        }
    }

    private val server = MockWebServer().apply {
        useHttps(serverCertificates.sslSocketFactory(), false)
        // WebSocket upgrades need HTTP/1.1
        protocols = listOf(Protocol.HTTP_1_1)
        dispatcher = this@BackendStandIn.dispatcher
    }

    init {
        store.loadSeed(chatServerUrl)
    }

    private fun url(host: String) = if (port == 443) "https://$host/" else "https://$host:$port/"

    /** The last SMS verification code sent to this phone number (the real service texts it) */
    fun verificationCode(phone: String): String? = synchronized(lock) { store.codes[Store.normalizePhone(phone)]?.code }

    /** The password-reset link last sent for this email or phone (the real service mails /auth/reset-password/{token}/{uid}) */
    fun passwordReset(login: String): Store.ResetLink? = synchronized(lock) { store.findByLogin(login)?.let { store.resetLinks[it.uid] } }

    /** Makes the user's tokens expired, as time would: the next call gets 401 with X-Auth-MustRefresh */
    fun expireTokens(uid: String) = synchronized(lock) { store.expireSessions(uid) }

    /** Whether the user's app holds an open socket to the chat server (pushes reach only open sockets) */
    fun socketOpen(uid: String) = chatServer.socketOpen(uid)

    /** Reads or changes the in-memory state under the server's lock */
    fun <T> withStore(block: (Store) -> T): T = synchronized(lock) { block(store) }

    override fun close() {
        chatServer.close()
        timer.shutdownNow()
        server.shutdown()
    }

    companion object {
        /** The host names that the app's code uses (M/utils/EnvironmentSelector.kt, ServerValidator's chat server domain) */
        const val API_HOST = "api.clinic-portal.example"
        const val CHAT_HOST = "chat.clinic-portal.example"
        const val CHAT_SERVER_HOST = "chat1.clinichost.example"
        /** Stripe's API host, which the Stripe SDK names: its token calls reach [StripeStandIn] */
        const val STRIPE_HOST = "api.stripe.com"
        val HOST_NAMES = listOf(API_HOST, CHAT_HOST, CHAT_SERVER_HOST, STRIPE_HOST)

        private const val TRUST_STORE_PASSWORD = "stand-in"

        /*
         * Robolectric loads this class once per sandbox: the root certificate, the trust store and the
         * loopback address are kept in system properties so that every copy in the JVM shares them.
         */
        private const val ROOT_PROPERTY = "md.medici.stub.backend.root"
        private const val TRUST_STORE_PROPERTY = "md.medici.stub.backend.trustStore"
        private const val ADDRESS_PROPERTY = "md.medici.stub.backend.address"

        private val rootCertificate: HeldCertificate by lazy {
            System.getProperty(ROOT_PROPERTY)?.let(HeldCertificate::decode)
                ?: HeldCertificate.Builder().certificateAuthority(0).commonName("Backend stand-in root").build()
                    .also { System.setProperty(ROOT_PROPERTY, it.certificatePem() + it.privateKeyPkcs8Pem()) }
        }

        private val serverCertificates: HandshakeCertificates by lazy {
            val certificate = HeldCertificate.Builder().commonName(API_HOST).signedBy(rootCertificate)
                .apply { HOST_NAMES.forEach { addSubjectAlternativeName(it) } }
                .build()
            HandshakeCertificates.Builder().heldCertificate(certificate, rootCertificate.certificate).build()
        }

        /** A trust store with the JVM's default CAs plus the stand-in's root */
        private fun trustStore(): File {
            System.getProperty(TRUST_STORE_PROPERTY)?.let(::File)?.takeIf { it.exists() }?.let { return it }
            val defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
            val keyStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            defaults.acceptedIssuers.forEachIndexed { i, ca -> keyStore.setCertificateEntry("ca-$i", ca) }
            keyStore.setCertificateEntry("backend-stand-in", rootCertificate.certificate)
            return File.createTempFile("backend-stand-in-trust", ".p12").apply {
                deleteOnExit()
                outputStream().use { keyStore.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
                System.setProperty(TRUST_STORE_PROPERTY, path)
            }
        }

        /**
         * Sets the run's settings without starting the server: the hosts file (`jdk.net.hosts.file`) and the
         * trust store (`javax.net.ssl.trustStore`). [start] calls it; call it earlier where the app builds its
         * OkHttp clients before the server starts, since a client keeps the trust it was built with.
         */
        @JvmStatic
        fun installRunSettings(): InetAddress = synchronized(this) {
            // named before InetAddress first loads, when it reads the property
            val hosts = System.getProperty("jdk.net.hosts.file")?.let(::File)
                ?: File.createTempFile("backend-stand-in-hosts", "").apply {
                    deleteOnExit()
                    System.setProperty("jdk.net.hosts.file", path)
                }
            // one loopback address per JVM, so names resolved (and cached) earlier stay right; a random one
            // of 127/8, so runs side by side on this machine don't collide
            val address = System.getProperty(ADDRESS_PROPERTY)?.let { text -> InetAddress.getByAddress(text.split('.').map { it.toInt().toByte() }.toByteArray()) }
                ?: SecureRandom().let { random ->
                    InetAddress.getByAddress(byteArrayOf(127, (1 + random.nextInt(254)).toByte(), random.nextInt(256).toByte(), (1 + random.nextInt(254)).toByte()))
                }.also { System.setProperty(ADDRESS_PROPERTY, it.hostAddress) }
            val mapping = "${address.hostAddress} ${HOST_NAMES.joinToString(" ")}\n127.0.0.1 localhost\n::1 localhost\n"
            if (!hosts.exists() || hosts.readText() != mapping) hosts.writeText(mapping)
            System.setProperty("javax.net.ssl.trustStore", trustStore().path)
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            address
        }

        /** Starts the stand-in on [port] (the app's URLs name none: 443) after [installRunSettings] */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 443, tokenLifetime: Duration = Duration.ofHours(1)): BackendStandIn {
            val address = installRunSettings()
            val backend = BackendStandIn(port, tokenLifetime)
            try {
                backend.server.start(address, port)
            } catch (e: IOException) {
                backend.close()
                throw e
            }
            return backend
        }
    }
}
