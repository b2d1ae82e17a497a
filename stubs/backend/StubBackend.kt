/*
 * Backend stand-in: the app's real server cannot be had, so this small in-memory HTTPS server
 * answers every call the app makes, computing each answer from the request and its own state
 * (seeded below). Every https URL, host or fixed IP, reaches it through the proxy setting
 * (127.0.0.1:7000), whose CONNECT tunnels lead to the https server on 127.0.0.1:443; paths are
 * matched without the host, by what follows "mobile-url-go-new/". Each area of the app adds its
 * routes in its own file (Recharge.kt, ...).
 */
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.EOFException
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StubBackend {
    class User(val username: String, var password: String, var mpin: String, val name: String,
               val mobile: String, val type: String, var balance: Double, var dmrBalance: Double,
               val otp: String? = null, var parent: String? = null)

    class Operator(val id: String, val name: String, val category: String)

    class Recharge(val txnid: String, val user: User, val operator: Operator, val number: String,
                   val amount: Double, var status: String, val date: String, val opening: Double,
                   val closing: Double, val successId: String)

    class LedgerEntry(val user: User, val date: String, val head: String, val from: String,
                      val txnno: String, val particular: String, val credit: Double,
                      val debit: Double, val balance: Double)

    /** One request: form body and query merged; key is the login key it carries, if valid. */
    class Req(val path: String, val params: Map<String, String>, val user: User?) {
        operator fun get(name: String) = params[name] ?: ""
    }

    val users = linkedMapOf(
        "RT1001" to User("RT1001", "pass123", "1234", "Ravi Stores", "9876500001", "Retailer", 5000.0, 1000.0),
        "DT2001" to User("DT2001", "pass456", "4321", "Mehta Distributors", "9876500002", "Distributor", 20000.0, 0.0, otp = "482613")
    )
    val keys = HashMap<String, User>()
    /** otp_key handed out by a login that still waits for its OTP -> the user and the key to issue. */
    val pendingOtp = HashMap<String, Pair<User, String>>()
    val resetRequests = ArrayList<String>()
    val operators = listOf(
        Operator("1", "Skyline Mobile", "prepaid"), Operator("2", "Jetstream Mobile", "prepaid"),
        Operator("3", "Skyline Postpaid", "postpaid"), Operator("4", "Starview DTH", "DTH"),
        Operator("5", "Sunray DTH", "DTH"), Operator("6", "State Power Board", "Electricity"),
        Operator("7", "City Gas", "gas"), Operator("8", "Life Shield Insurance", "Insurance")
    )
    val circles = linkedMapOf("1" to "Delhi", "2" to "Mumbai", "3" to "Karnataka", "4" to "Punjab")
    val news = arrayListOf("Recharge services run 24x7. Commission rates revised from 1st of the month.")
    val notifications = arrayListOf("Welcome to the agent app.", "Electricity bill payments are now open.")
    val recharges = ArrayList<Recharge>()
    val ledger = ArrayList<LedgerEntry>()
    private var sequence = 1000

    val routes = HashMap<String, (Req) -> Any>()

    init {
        route("validate-login-new") { login(it) }
        route("validate-login-otp") { loginOtp(it) }
        route("reset-password") { r ->
            val user = users.values.firstOrNull { it.mobile == r["mobile"] }
            if (user == null) fail("Mobile number is not registered")
            else {
                resetRequests.add(user.mobile)
                ok("Password reset request received; the new password is sent to " + user.mobile)
            }
        }
        route("profile") { r -> authed(r) { u -> server("1", "message" to "Success", "data" to listOf(profileOf(u))) } }
        route("news-list") { r -> authed(r) { server("1", "data" to news.map { mapOf("news_text" to it) }) } }
        route("app-notifications") { r -> authed(r) { server("1", "DATA" to notifications.map { mapOf("MSG" to it) }) } }
        route("recharge-info") { r ->
            authed(r) { u ->
                val mine = recharges.filter { it.user == u }
                fun hits(s: String) = mine.count { it.status == s }.toString()
                fun amt(s: String) = money(mine.filter { it.status == s }.sumOf { it.amount })
                server("1", "data" to listOf(mapOf(
                    "SuccessHits" to hits("Success"), "SuccessAmt" to amt("Success"),
                    "FailureHits" to hits("Failure"), "FailureAmt" to amt("Failure"),
                    "ReceivedHits" to hits("Pending"), "ReceivedAmt" to amt("Pending"))))
            }
        }
        Recharges(this)
        Reports(this)
        Accounts(this)
        Dmr(this)
        Aeps(this)
        Wallet(this)
    }

    fun route(path: String, handler: (Req) -> Any) {
        routes[path] = handler
    }

    private fun login(r: Req): Any {
        val user = users[r["username"]]
        if (user == null || user.password != r["password"]) return server("0", "message" to "Invalid username or password", "data" to emptyList<Any>())
        val key = "K" + UUID.randomUUID().toString().replace("-", "")
        if (user.otp == null) {
            keys[key] = user
            return server("1", "message" to "Login successful", "user_key" to key, "data" to listOf(profileOf(user) + ("OTP" to "0")))
        }
        val otpKey = UUID.randomUUID().toString().substring(0, 8)
        pendingOtp[otpKey] = user to key
        return server("1", "message" to "OTP sent to " + user.mobile, "user_key" to key, "data" to listOf(mapOf("OTP" to otpKey)))
    }

    private fun loginOtp(r: Req): Any {
        val pending = pendingOtp[r["otp_key"]]
        if (pending == null || pending.second != r["username"]) return server("0", "message" to "OTP session expired, please login again", "data" to emptyList<Any>())
        if (pending.first.otp != r["otp"]) return server("0", "message" to "Invalid OTP", "data" to emptyList<Any>())
        pendingOtp.remove(r["otp_key"])
        keys[pending.second] = pending.first
        return server("1", "message" to "Login successful", "user_key" to pending.second, "data" to listOf(profileOf(pending.first)))
    }

    fun profileOf(u: User) = mapOf("UName" to u.name, "UMobile" to u.mobile, "UType" to u.type,
        "UBalStock" to money(u.balance), "UUsername" to u.username, "UDMRStock" to money(u.dmrBalance))

    /** Runs [block] for the user whose login key the request carries, else refuses. */
    fun authed(r: Req, block: (User) -> Any): Any = r.user?.let(block) ?: server("0", "message" to "Invalid-Login", "MESSAGE" to "Invalid-Login")

    fun server(status: String, vararg fields: Pair<String, Any?>) = mapOf("server" to listOf(mapOf("RESPONSESTATUS" to status) + fields))
    fun ok(message: String, vararg fields: Pair<String, Any?>) = server("1", "MESSAGE" to message, *fields)
    fun fail(message: String) = server("0", "MESSAGE" to message)

    fun money(v: Double) = String.format(Locale.US, "%.2f", v)
    fun now(): String = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(Date())
    fun nextId(prefix: String) = prefix + (++sequence)

    /**
     * Moves [amount] out of (negative) or into (positive) the user's main balance and books it in
     * the ledger. Heads in use: "Recharge", "Refund", "Stock Transfer" (sent, from = receiver),
     * "Stock Received" (from = sender), "DMR Stock", "Add Money".
     */
    fun post(u: User, amount: Double, head: String, particular: String, from: String = "", txnno: String = nextId("TX")): LedgerEntry {
        u.balance += amount
        val entry = LedgerEntry(u, now(), head, from, txnno, particular, maxOf(amount, 0.0), maxOf(-amount, 0.0), u.balance)
        ledger.add(entry)
        return entry
    }

    fun handle(ex: HttpExchange) {
        ex.use {
            val path = ex.requestURI.path
            val params = LinkedHashMap<String, String>()
            parse(ex.requestURI.rawQuery, params)
            parse(String(ex.requestBody.readBytes()), params)
            val name = path.substringAfter("mobile-url-go-new/")
            val body: ByteArray
            val type: String
            synchronized(this) {
                val handler = routes[name]
                if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    body = Images.of(name); type = "image/png"
                } else if (handler == null) {
                    body = ByteArray(0); type = "text/plain"
                } else {
                    val user = keys[params["username"] ?: params["token"] ?: ""]
                    body = Gson().toJson(handler(Req(name, params, user))).toByteArray(); type = "application/json"
                }
            }
            ex.responseHeaders.add("Content-Type", if (type == "application/json") "$type; charset=utf-8" else type)
            ex.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.write(body)
        }
    }

    private fun parse(s: String?, into: MutableMap<String, String>) {
        if (s.isNullOrEmpty()) return
        for (pair in s.split("&")) {
            val i = pair.indexOf('=')
            if (i > 0) into[URLDecoder.decode(pair.substring(0, i), "UTF-8")] = URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
    }

    companion object {
        /** The state the servers answer from; start() gives a freshly seeded one each time. */
        @Volatile lateinit var current: StubBackend
        private var started = false

        @Synchronized
        fun start(): StubBackend {
            current = StubBackend()
            if (!started) {
                val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
                val proxy = ServerSocket(7000, 50, InetAddress.getByName("127.0.0.1"))
                pool.execute { while (true) proxy.accept().let { pool.execute { tunnel(it, pool) } } }
                val ks = KeyStore.getInstance("PKCS12")
                FileInputStream("target/stub.p12").use { ks.load(it, "stubpass".toCharArray()) }
                val kmf = KeyManagerFactory.getInstance("SunX509")
                kmf.init(ks, "stubpass".toCharArray())
                val ssl = SSLContext.getInstance("TLS")
                ssl.init(kmf.keyManagers, null, null)
                val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
                https.httpsConfigurator = HttpsConfigurator(ssl)
                https.createContext("/") { current.handle(it) }
                https.executor = pool
                https.start()
                started = true
            }
            return current
        }

        /** One proxy connection: answers its CONNECT, whatever the host, and joins it to 443. */
        private fun tunnel(client: Socket, pool: ExecutorService) = runCatching {
            val input = client.getInputStream()
            var last = 0
            while (last != 0x0d0a0d0a) last = (last shl 8) or input.read().also { if (it < 0) throw EOFException() }
            val server = Socket("127.0.0.1", 443)
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            pool.execute {
                runCatching { server.getInputStream().copyTo(client.getOutputStream()) }
                client.close(); server.close()
            }
            runCatching { input.copyTo(server.getOutputStream()); server.shutdownOutput() }
        }.onFailure { client.close() }
    }
}
