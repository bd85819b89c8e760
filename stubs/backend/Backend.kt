// Stand-in for the app's backend server, which can't be had here: the HTTP API the app calls
// (core/data/remote/ApiService.kt and network/ApiService.kt, paths under /gmonitor/, auth header
// "Authorization: Token <key>") and the TCP protocol of TCPService.kt / SocketHandler.kt (frames of a
// 2-byte big-endian length then UTF-8 text), plus the stand-in devices that answer the commands.
// All state is in memory; the first state comes from stubs/backend/seed.json.
// Run on its own (from the project dir):
//   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendKt
//   (ports 8000 and 10075; others with -Dbackend.httpPort=N -Dbackend.socketPort=M)
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * The backend stand-in. [start] binds the HTTP and socket ports (0 = a free port) and returns them;
 * [stop] closes both. Every request is served under one lock, so the state is thread-safe.
 * [responseDelayMs] delays a stand-in device's answer to a command sent over HTTP (0 = at once).
 */
class Backend @JvmOverloads constructor(private val seed: File = defaultSeed(), private val responseDelayMs: Long = 0) {
    data class Ports(val http: Int, val socket: Int)

    /** A message the server would send through FCM: the user, the target FCM token and the data. */
    data class Push(val username: String, val token: String, val data: Map<String, String>)

    /** Called (on a background thread) for each FCM message the server would send. */
    @Volatile var onFcmPush: ((Push) -> Unit)? = null

    /** Prints each HTTP request and socket frame to stdout. */
    @Volatile var verbose = false

    // ---------------------------------------------------------------- state
    private class Account(
        val id: Int, var username: String, var password: String, var firstName: String,
        var lastName: String, var email: String, val isStaff: Boolean, val isSuper: Boolean,
    )
    private class Token(val key: String, val userId: Int, val expiry: Instant)
    private class Link(var isAdmin: Boolean, var name: String, var okPermission: Boolean, var eventLogPermission: Boolean)
    private class Event(val id: Int, val deviceId: Int, val event: String, val timestamp: String)
    private class Command(val id: Int, val author: Int, val device: Int, val command: String)
    private class Reply(val id: Int, val userId: Int, val deviceId: Int, val text: String, val timestamp: String, val commandId: Int)
    private class FcmToken(val id: Int, val userId: Int, var deviceType: String, var appVersion: String?, var token: String, var lastUpdate: String)
    private class Device(val id: Int, val uid: String, val type: String) {
        var connected = 1                       // 0 offline, 1 online, 2 online with a warning (easyDTMF)
        var controlPanelNoCon = false
        var status = 0x1F                        // easyGSM inputs IN1..IN5 as bits 0..4; bit 4 = 1: disarmed
        val outputs = sortedMapOf(1 to false, 2 to false)
        val outputGen = HashMap<Int, Int>()      // bumps on each change, so a stale "off after N s" is ignored
        var powerSupply = "12.0"
        var voltages = listOf("0.0", "0.0", "0.0", "0.0")
        var balance = 0.0
        var firmware = "v1.0"
        var i5Code = "0000"
        var lastUpdate = now()
        var pulse = now()
        val links = LinkedHashMap<Int, Link>()   // user id -> link, in the order linked
        val pending = ArrayList<Command>()       // commands waiting for the device to come online
    }

    private val lock = Any()
    private val accounts = ArrayList<Account>()
    private val tokens = LinkedHashMap<String, Token>()
    private val devices = LinkedHashMap<Int, Device>()
    private val events = ArrayList<Event>()
    private val replies = ArrayList<Reply>()
    private val fcmTokens = ArrayList<FcmToken>()
    private val pushes = ArrayList<Push>()
    private var versions: JsonElement = JsonObject()
    private var seq = HashMap<String, Int>()
    private fun next(kind: String): Int = (seq.getOrDefault(kind, 0) + 1).also { seq[kind] = it }

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(daemon("backend-timer"))
    private val outbox = Executors.newSingleThreadExecutor(daemon("backend-push"))
    private var http: HttpServer? = null
    private var serverSocket: ServerSocket? = null
    private val sessions = CopyOnWriteArrayList<Session>()

    init { load() }

    // ---------------------------------------------------------------- start / stop
    @JvmOverloads fun start(httpPort: Int = 0, socketPort: Int = 0, host: String = "127.0.0.1"): Ports {
        val server = HttpServer.create(InetSocketAddress(host, httpPort), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool(daemon("backend-http"))
        server.start()
        http = server
        val ss = ServerSocket()
        ss.reuseAddress = true
        ss.bind(InetSocketAddress(host, socketPort))
        serverSocket = ss
        daemon("backend-accept").newThread {
            while (!ss.isClosed) {
                val s = try { ss.accept() } catch (e: IOException) { break }
                val session = Session(s)
                sessions += session
                daemon("backend-socket").newThread(session).start()
            }
        }.start()
        return Ports(server.address.port, ss.localPort)
    }

    fun stop() {
        http?.stop(0)
        (http?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        serverSocket?.close()
        sessions.forEach { runCatching { it.sock.close() } }
        scheduler.shutdownNow()
        outbox.shutdownNow()
    }

    // ---------------------------------------------------------------- for tests
    /** The FCM token last posted or updated by [username], or null. */
    fun lastFcmToken(username: String): String? = synchronized(lock) {
        val a = accounts.find { it.username == username } ?: return null
        fcmTokens.filter { it.userId == a.id }.maxByOrNull { it.lastUpdate + "%09d".format(it.id) }?.token
    }

    /** Every FCM message the server would have sent so far. */
    fun fcmPushes(): List<Push> = synchronized(lock) { pushes.toList() }

    /** The output states of device [uid]: OK1/OK2 for easyGSM, output n for easyDTMF. */
    fun outputs(uid: String): Map<Int, Boolean> = synchronized(lock) { device(uid).outputs.toMap() }

    /** Whether the easyGSM device [uid] is armed (status bit 4 = 0). */
    fun isArmed(uid: String): Boolean = synchronized(lock) { device(uid).status and 0x10 == 0 }

    /** Takes device [uid] offline (0) or online (1, or 2 for an easyDTMF warning); online answers queued commands. */
    fun setConnected(uid: String, state: Int) = synchronized(lock) {
        val d = device(uid)
        if (d.connected != 0 && state == 0) d.pulse = now()
        d.connected = state
        d.lastUpdate = now()
        if (state != 0) d.pending.toList().also { d.pending.clear() }.forEach { dispatch(d, it) }
    }

    /** Makes device [uid] report [code] as a new event, as the real device would. */
    fun deviceEvent(uid: String, code: String): Unit = synchronized(lock) { addEvent(device(uid), code) }

    /** A fresh auth token for [username], as a login would give. */
    fun tokenFor(username: String): String = synchronized(lock) {
        newToken(accounts.find { it.username == username } ?: error("no account $username"))
    }

    private fun device(uid: String) = devices.values.find { it.uid == uid } ?: error("no device $uid")

    // ---------------------------------------------------------------- seed
    private fun load() {
        val root = seed.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }.asJsonObject
        versions = root.get("supported_versions") ?: JsonObject()
        for (e in root.getAsJsonArray("accounts")) {
            val o = e.asJsonObject
            accounts += Account(next("user"), o.s("username")!!, o.s("password")!!, o.s("first_name") ?: "",
                o.s("last_name") ?: "", o.s("email") ?: "", o.b("is_staff"), o.b("is_super"))
        }
        for (e in root.getAsJsonArray("devices")) {
            val o = e.asJsonObject
            val d = Device(next("device"), o.s("uid")!!, o.s("type")!!)
            o.s("is_connected")?.let { d.connected = it.toInt() }
            d.controlPanelNoCon = o.b("controlPanelNoCon")
            o.s("status")?.let { d.status = it.toInt(16) }
            o.s("OK12")?.let { ok -> ok.forEachIndexed { i, c -> d.outputs[i + 1] = c == '1' } }
            o.s("power_supply")?.let { d.powerSupply = it }
            o.getAsJsonArray("in_voltages")?.let { a -> d.voltages = a.map { it.asString } }
            o.s("balance")?.let { d.balance = it.toDouble() }
            o.s("firmware")?.let { d.firmware = it }
            o.s("i5_code")?.let { d.i5Code = it }
            o.getAsJsonArray("owners")?.forEach { ow ->
                val w = ow.asJsonObject
                val a = accounts.find { it.username == w.s("username") } ?: error("seed: no account ${w.s("username")}")
                d.links[a.id] = Link(w.b("is_admin"), w.s("device_name") ?: d.uid, w.b("okPermission"), w.b("eventLogPermission"))
            }
            o.getAsJsonArray("events")?.forEach { ev ->
                val v = ev.asJsonObject
                val code = v.s("event")!!
                events += Event(next("event"), d.id, code, v.s("timestamp")!!)
                if (d.type == "easydtmf") outputFromEvent(d, code)
            }
            d.lastUpdate = o.s("last_update") ?: events.lastOrNull { it.deviceId == d.id }?.timestamp ?: now()
            d.pulse = o.s("pulse_timestamp") ?: d.lastUpdate
            devices[d.id] = d
        }
    }

    /** easyDTMF outputs follow the Contact ID events "E770000nn" (on) / "R770000nn" (off). */
    private fun outputFromEvent(d: Device, code: String) {
        if (code.length >= 9 && code.substring(1, 4) == "770") d.outputs[code.substring(6, 9).toInt()] = code[0] == 'E'
    }

    // ---------------------------------------------------------------- HTTP
    private class Res(val code: Int, val body: Any?)
    private class Fail(code: Int, field: String, msg: String) : Exception(msg) {
        val res = Res(code, mapOf(field to listOf(msg)))
    }

    private inner class Req(val method: String, val path: String, val query: Map<String, String>,
                            private val auth: String?, private val raw: String, val host: String) {
        val json: JsonObject by lazy {
            if (raw.isBlank()) JsonObject() else try { JsonParser.parseString(raw).asJsonObject }
            catch (e: Exception) { throw Fail(400, "detail", "JSON parse error") }
        }
        fun str(k: String) = json.s(k)
        fun need(k: String) = str(k)?.takeIf { it.isNotBlank() } ?: throw Fail(400, k, "This field is required.")
        val token: Token by lazy {
            val h = auth ?: throw Fail(401, "detail", "Authentication credentials were not provided.")
            val t = tokens[h.removePrefix("Token ").trim()]
            if (!h.startsWith("Token ") || t == null || t.expiry < Instant.now()) throw Fail(401, "detail", "Invalid token.")
            t
        }
        val user: Account get() = accounts.first { it.id == token.userId }
    }

    private fun handle(ex: HttpExchange) {
        val res = try {
            val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = ex.requestURI.path.let { if (it.endsWith("/")) it else "$it/" }
            val query = ex.requestURI.rawQuery?.split("&")?.filter { "=" in it }?.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            } ?: emptyMap()
            val req = Req(ex.requestMethod.uppercase(), path, query, ex.requestHeaders.getFirst("Authorization"), raw,
                ex.requestHeaders.getFirst("Host") ?: "127.0.0.1")
            if (verbose) println("HTTP ${req.method} ${ex.requestURI} $raw")
            try { synchronized(lock) { route(req) } } catch (f: Fail) { f.res }
        } catch (e: Exception) {
            Res(500, mapOf("detail" to listOf(e.toString())))
        }
        ex.responseHeaders.add("Content-Type", "application/json")
        if (res.body == null) {
            ex.sendResponseHeaders(res.code, -1)
        } else {
            val bytes = gson.toJson(res.body).toByteArray(Charsets.UTF_8)
            ex.sendResponseHeaders(res.code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        ex.close()
    }

    private class Route(val method: String, val regex: Regex, val handler: (Req, List<String>) -> Res)
    private val routes = ArrayList<Route>()
    private fun on(method: String, path: String, handler: (Req, List<String>) -> Res) {
        routes += Route(method, Regex(path.replace("{type}", "(easygsm|easydtmf)").replace("{n}", "(\\d+)")), handler)
    }

    private fun route(r: Req): Res {
        val matching = routes.mapNotNull { rt -> rt.regex.matchEntire(r.path)?.let { rt to it.groupValues.drop(1) } }
        if (matching.isEmpty()) throw Fail(404, "detail", "Not found.")
        val (rt, groups) = matching.find { it.first.method == r.method }
            ?: throw Fail(405, "detail", "Method \"${r.method}\" not allowed.")
        return rt.handler(r, groups)
    }

    init {
        // ---- accounts
        on("POST", "/gmonitor/login/") { r, _ ->
            val a = accounts.find { it.username == r.need("username") && it.password == r.need("password") }
                ?: throw Fail(400, "non_field_errors", "Unable to log in with provided credentials.")
            val key = newToken(a)
            Res(200, mapOf("token" to key, "expiry" to isoMicro(tokens[key]!!.expiry)))
        }
        on("POST", "/gmonitor/register/") { r, _ -> Res(201, userJson(register(r.json))) }
        on("POST", "/gmonitor/logout/") { r, _ -> tokens.remove(r.token.key); Res(204, null) }
        on("POST", "/gmonitor/logoutall/") { r, _ -> val id = r.user.id; tokens.values.removeIf { it.userId == id }; Res(204, null) }
        on("GET", "/gmonitor/supported-versions/") { _, _ -> Res(200, versions) }
        on("GET", "/gmonitor/profile/") { r, _ -> Res(200, userJson(r.user)) }
        on("PUT", "/gmonitor/profile/") { r, _ -> Res(200, userJson(updateProfile(r.user, r.json))) }
        on("DELETE", "/gmonitor/profile/") { r, _ -> deleteAccount(r.user, r.str("password")); Res(204, null) }
        on("PUT", "/gmonitor/profile/change-password/") { r, _ ->
            changePassword(r.user, r.str("current_password"), r.need("new_password")); Res(200, userJson(r.user))
        }
        // ---- FCM tokens
        on("POST", "/gmonitor/profile/fcm-token/") { r, _ ->
            val token = r.need("device_token")
            fcmTokens.removeIf { it.token == token }
            val t = FcmToken(next("fcm"), r.user.id, r.str("device_type") ?: "android", r.str("app_version"), token, isoMicro(Instant.now()))
            fcmTokens += t
            Res(201, fcmJson(t))
        }
        on("PUT", "/gmonitor/profile/fcm-token/{n}/") { r, g ->
            val t = fcmTokens.find { it.id == g[0].toInt() && it.userId == r.user.id } ?: throw Fail(404, "detail", "Not found.")
            t.token = r.need("device_token")
            r.str("device_type")?.let { t.deviceType = it }
            t.appVersion = r.str("app_version") ?: t.appVersion
            t.lastUpdate = isoMicro(Instant.now())
            Res(200, fcmJson(t))
        }
        on("DELETE", "/gmonitor/profile/fcm-token/{n}/") { r, g ->
            if (!fcmTokens.removeIf { it.id == g[0].toInt() && it.userId == r.user.id }) throw Fail(404, "detail", "Not found.")
            Res(204, null)
        }
        // ---- devices
        on("GET", "/gmonitor/my-devices/") { r, _ ->
            val me = r.user.id
            Res(200, devices.values.filter { me in it.links }.map { deviceJson(it, it.links[me]!!) })
        }
        on("POST", "/gmonitor/{type}/") { r, g ->     // staff only: register a device id in the server's database
            if (!r.user.isStaff) throw Fail(403, "detail", "You do not have permission to perform this action.")
            val uid = r.need("uid")
            if (!uid.matches(Regex("\\d{15}"))) throw Fail(400, "uid", "Enter a valid IMEI (15 digits).")
            if (devices.values.any { it.uid == uid }) throw Fail(400, "uid", "device with this uid already exists.")
            val d = Device(next("device"), uid, g[0]).also { devices[it.id] = it }
            Res(201, deviceJson(d, null))
        }
        on("GET", "/gmonitor/my-devices/{type}/") { r, g ->
            val me = r.user.id
            Res(200, devices.values.filter { it.type == g[0] && me in it.links }.map { fullJson(it, it.links[me]!!, false) })
        }
        on("POST", "/gmonitor/my-devices/{type}/") { r, g ->
            val (d, l) = addDevice(r.user, g[0], r.need("uid"), r.str("device_name"))
            Res(201, deviceJson(d, l))
        }
        on("GET", "/gmonitor/my-devices/{type}/{n}/") { r, g -> val (d, l) = mine(r, g); Res(200, fullJson(d, l, true)) }
        on("PUT", "/gmonitor/my-devices/{type}/{n}/") { r, g ->
            val (d, l) = mine(r, g)
            l.name = r.need("device_name")
            Res(200, fullJson(d, l, false))
        }
        on("DELETE", "/gmonitor/my-devices/{type}/{n}/") { r, g -> unlink(mine(r, g).first, r.user.id); Res(204, null) }
        on("GET", "/gmonitor/my-devices/{type}/{n}/events/") { r, g -> Res(200, eventsOf(mine(r, g).first).map(::shortEvent)) }
        on("DELETE", "/gmonitor/my-devices/{type}/{n}/events/") { r, g ->
            val (d, l) = mine(r, g)
            val before = r.str("timestamp")?.let { parseTime(it) ?: throw Fail(400, "timestamp", "Invalid timestamp.") }
            clearEvents(d, l, before)
            Res(204, null)
        }
        on("GET", "/gmonitor/my-devices/{type}/{n}/events-after/{n}/") { r, g ->
            val d = mine(r, g).first
            Res(200, eventsOf(d).filter { it.id > g[2].toInt() }.map(::eventJson))
        }
        on("GET", "/gmonitor/my-devices/{type}/{n}/paginated-events/") { r, g ->
            val all = eventsOf(mine(r, g).first)
            val page = r.query["page"]?.toIntOrNull() ?: 1
            val pages = maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
            if (page < 1 || page > pages) throw Fail(404, "detail", "Invalid page.")
            fun link(n: Int) = if (n in 1..pages) "http://${r.host}${r.path}?page=$n" else null
            Res(200, linkedMapOf("count" to all.size, "next" to link(page + 1), "previous" to link(page - 1),
                "results" to all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map(::shortEvent)))
        }
        on("GET", "/gmonitor/my-devices/{type}/{n}/last-updates/") { r, g ->
            val d = mine(r, g).first
            Res(200, linkedMapOf("last_update" to d.lastUpdate, "last_event" to eventsOf(d).lastOrNull()?.let(::shortEvent)))
        }
        on("POST", "/gmonitor/my-devices/{type}/{n}/command/") { r, g ->
            val (d, l) = mine(r, g)
            val c = command(r.user, d, l, r.need("command"))
            dispatch(d, c)
            Res(201, linkedMapOf("id" to c.id, "author" to c.author, "device" to c.device, "command" to c.command))
        }
        // ---- easyDTMF users of a device (admins only)
        on("GET", "/gmonitor/my-devices/easydtmf/{n}/users/") { r, g ->
            val d = adminOf(r, g[0])
            Res(200, d.links.map { (id, l) -> manageable(id, l) })
        }
        on("PUT", "/gmonitor/my-devices/easydtmf/{n}/users/{n}/") { r, g ->
            val d = adminOf(r, g[0])
            val l = otherUser(d, g[1].toInt())
            r.json.get("okPermission")?.let { l.okPermission = it.asBoolean }
            r.json.get("eventLogPermission")?.let { l.eventLogPermission = it.asBoolean }
            Res(200, manageable(g[1].toInt(), l))
        }
        on("DELETE", "/gmonitor/my-devices/easydtmf/{n}/users/{n}/") { r, g ->
            val d = adminOf(r, g[0])
            otherUser(d, g[1].toInt())
            unlink(d, g[1].toInt())
            Res(204, null)
        }
        // ---- device responses (answers of the devices to this user's commands)
        on("GET", "/gmonitor/my-devices/device-response/") { r, _ ->
            val me = r.user.id
            Res(200, replies.filter { it.userId == me }.map(::replyJson))
        }
        on("GET", "/gmonitor/my-devices/device-response/{n}/") { r, g -> Res(200, replyJson(myReply(r, g[0]))) }
        on("DELETE", "/gmonitor/my-devices/device-response/{n}/") { r, g -> replies.remove(myReply(r, g[0])); Res(204, null) }
    }

    private fun mine(r: Req, g: List<String>): Pair<Device, Link> {
        val d = devices[g[1].toInt()]?.takeIf { it.type == g[0] }
        val l = d?.links?.get(r.user.id) ?: throw Fail(404, "detail", "Not found.")
        return d to l
    }

    private fun adminOf(r: Req, id: String): Device {
        val (d, l) = mine(r, listOf("easydtmf", id))
        if (!l.isAdmin) throw Fail(403, "detail", "Only the device admin can manage its users.")
        return d
    }

    private fun otherUser(d: Device, userId: Int): Link {
        val l = d.links[userId] ?: throw Fail(404, "detail", "Not found.")
        if (l.isAdmin) throw Fail(403, "detail", "Admin users can not be changed.")
        return l
    }

    private fun myReply(r: Req, id: String) =
        replies.find { it.id == id.toInt() && it.userId == r.user.id } ?: throw Fail(404, "detail", "Not found.")

    // ---------------------------------------------------------------- operations shared by HTTP and socket
    private fun newToken(a: Account): String {
        val key = ByteArray(20).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[key] = Token(key, a.id, Instant.now().plus(TOKEN_DAYS, ChronoUnit.DAYS))
        return key
    }

    private fun register(o: JsonObject): Account {
        fun need(k: String) = o.s(k)?.takeIf { it.isNotBlank() } ?: throw Fail(400, k, "This field is required.")
        val username = need("username")
        if (!username.matches(Regex("[\\w.@+-]{1,150}")))
            throw Fail(400, "username", "Enter a valid username. It may contain only letters, numbers, and @/./+/-/_ characters.")
        if (accounts.any { it.username.equals(username, true) }) throw Fail(400, "username", "A user with that username already exists.")
        val password = need("password")
        if (password.length < 8) throw Fail(400, "password", "This password is too short. It must contain at least 8 characters.")
        val email = o.s("email") ?: ""
        checkEmail(email)
        val a = Account(next("user"), username, password, o.s("first_name") ?: "", o.s("last_name") ?: "", email, false, false)
        accounts += a
        return a
    }

    private fun checkEmail(email: String) {
        if (email.isNotEmpty() && !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")))
            throw Fail(400, "email", "Enter a valid email address.")
    }

    private fun updateProfile(a: Account, o: JsonObject): Account {
        o.s("email")?.let { checkEmail(it) }
        o.s("username")?.takeIf { it != a.username }?.let { u ->
            if (accounts.any { it.username.equals(u, true) }) throw Fail(400, "username", "A user with that username already exists.")
            a.username = u
        }
        o.s("first_name")?.let { a.firstName = it }
        o.s("last_name")?.let { a.lastName = it }
        o.s("email")?.let { a.email = it }
        return a
    }

    private fun changePassword(a: Account, current: String?, new: String) {
        if (current != a.password) throw Fail(400, "current_password", "Wrong password.")
        if (new.length < 8) throw Fail(400, "new_password", "This password is too short. It must contain at least 8 characters.")
        a.password = new
    }

    private fun deleteAccount(a: Account, password: String?) {
        if (password != a.password) throw Fail(400, "password", "Wrong password.")
        devices.values.filter { a.id in it.links }.forEach { unlink(it, a.id) }
        tokens.values.removeIf { it.userId == a.id }
        fcmTokens.removeIf { it.userId == a.id }
        replies.removeIf { it.userId == a.id }
        accounts.remove(a)
        sessions.filter { it.userId == a.id }.forEach { it.userId = null }
    }

    private fun addDevice(a: Account, type: String, uid: String, name: String?): Pair<Device, Link> {
        val d = devices.values.find { it.uid.equals(uid, true) && it.type == type }
            ?: throw Fail(400, "uid", if (type == "easywifi") "MAC does not exist" else "IMEI does not exist")
        if (a.id in d.links) throw Fail(400, "uid", "This device already exists in your account")
        val admin = d.links.isEmpty()
        val l = Link(admin, name?.takeIf { it.isNotBlank() } ?: uid, admin, admin)
        d.links[a.id] = l
        return d to l
    }

    /** Removes the user's link; if it was the admin's, the earliest remaining user becomes admin. */
    private fun unlink(d: Device, userId: Int) {
        val l = d.links.remove(userId) ?: return
        if (l.isAdmin) d.links.values.firstOrNull()?.let { it.isAdmin = true }
        replies.removeIf { it.userId == userId && it.deviceId == d.id }
    }

    private fun clearEvents(d: Device, l: Link, before: Instant?) {
        if (d.type == "easydtmf" && !l.isAdmin && !l.eventLogPermission)
            throw Fail(403, "detail", "You do not have permission to clear the event log.")
        events.removeIf { it.deviceId == d.id && (before == null || (parseTime(it.timestamp) ?: Instant.MIN) < before) }
        d.lastUpdate = now()
    }

    private fun command(a: Account, d: Device, l: Link, text: String): Command {
        if (d.type == "easydtmf" && (!(l.isAdmin || l.okPermission) || (text == "D01" && !l.isAdmin)))
            throw Fail(403, "detail", "You do not have permission to perform this action.")
        return Command(next("command"), a.id, d.id, text)
    }

    /** Hands a command to the stand-in device: answered now (or after responseDelayMs), or queued while it is offline. */
    private fun dispatch(d: Device, c: Command) {
        if (d.connected == 0) d.pending += c
        else if (responseDelayMs <= 0) answer(d, c)
        else scheduler.schedule({ synchronized(lock) { answer(d, c) } }, responseDelayMs, TimeUnit.MILLISECONDS)
    }

    private fun answer(d: Device, c: Command) {
        if (devices[d.id] !== d) return
        if (d.connected == 0) { d.pending += c; return }
        val text = execute(d, c.command)
        val r = Reply(next("reply"), c.author, d.id, text, now(), c.id)
        replies += r
        fcm(listOf(c.author), replyJson(r).mapValues { it.value.toString() })
        socketPush(listOf(c.author), deviceResponse(d, text))
    }

    /** The stand-in device: runs a command on its state and returns its answer text. */
    private fun execute(d: Device, c: String): String = if (d.type == "easydtmf") {
        val m = Regex("D([1-9])(\\d+)").matchEntire(c)
        when {
            c == "D01" -> "Firmware update started, current firmware ${d.firmware}"
            m == null -> "Unknown command: $c"
            else -> {
                val n = m.groupValues[1].toInt()
                when (val arg = m.groupValues[2]) {
                    "1", "0" -> { setOutput(d, n, arg == "1"); "Output $n ${if (arg == "1") "ON" else "OFF"}" }
                    else -> { val secs = arg.toInt(); setOutput(d, n, true, secs); "Output $n ON for $secs s" }
                }
            }
        }
    } else {
        val timed = Regex("([12])(\\d\\d)").matchEntire(c)
        when {
            c == "01" -> "Firmware version ${d.firmware}"
            c == "02" -> "No firmware updates available, ${d.firmware} is the latest"
            c == "05" -> "Balance: " + String.format(Locale.US, "%.2f", d.balance)
            c == "08" -> { addEvent(d, "E31400000"); "Rebooting" }
            c in listOf("10", "11", "20", "21") -> {
                setOutput(d, c[0].digitToInt(), c[1] == '1'); "OK${c[0]} ${if (c[1] == '1') "ON" else "OFF"}"
            }
            timed != null -> {
                val n = timed.groupValues[1].toInt()
                val secs = timed.groupValues[2].toInt()
                setOutput(d, n, true, secs); "OK$n ON for $secs s"
            }
            c.matches(Regex("\\d{4}")) -> if (c != d.i5Code) "Wrong I5 code" else {
                val arm = d.status and 0x10 != 0
                d.status = if (arm) d.status and 0x10.inv() else d.status or 0x10
                addEvent(d, if (arm) "R40000000" else "E40000000")
                if (arm) "ARMED" else "DISARMED"
            }
            else -> "Unknown command: $c"
        }
    }

    /** Sets output [n]; with [secs] > 0 it goes off again after that many seconds. easyDTMF reports it as E/R770 events. */
    private fun setOutput(d: Device, n: Int, on: Boolean, secs: Int = 0) {
        d.outputs[n] = on
        val gen = (d.outputGen[n] ?: 0) + 1
        d.outputGen[n] = gen
        d.lastUpdate = now()
        if (d.type == "easydtmf") addEvent(d, (if (on) "E" else "R") + "77000" + "%03d".format(n))
        if (secs > 0) scheduler.schedule({
            synchronized(lock) { if (devices[d.id] === d && d.outputGen[n] == gen) setOutput(d, n, false) }
        }, secs.toLong(), TimeUnit.SECONDS)
    }

    private fun addEvent(d: Device, code: String) {
        val e = Event(next("event"), d.id, code, now())
        events += e
        d.lastUpdate = e.timestamp
        val users = d.links.keys.toList()
        for (u in users) fcm(listOf(u), linkedMapOf("sender" to d.uid, "device_name" to d.links[u]!!.name,
            "device_type" to d.type, "title" to d.links[u]!!.name, "message" to code))
        socketPush(users, deviceResponse(d, code))
    }

    private fun fcm(userIds: List<Int>, data: Map<String, String>) {
        for (t in fcmTokens.filter { it.userId in userIds }) {
            val p = Push(accounts.first { it.id == t.userId }.username, t.token, data)
            pushes += p
            onFcmPush?.let { listener -> outbox.execute { listener(p) } }
        }
    }

    private fun socketPush(userIds: List<Int>, text: String) =
        outbox.execute { sessions.filter { it.userId in userIds }.forEach { it.push(text) } }

    // ---------------------------------------------------------------- JSON shapes
    private fun eventsOf(d: Device) = events.filter { it.deviceId == d.id }
    private fun eventJson(e: Event) = linkedMapOf("id" to e.id, "deviceId" to e.deviceId, "event" to e.event, "timestamp" to e.timestamp)
    private fun shortEvent(e: Event) = linkedMapOf("id" to e.id, "event" to e.event, "timestamp" to e.timestamp)
    private fun userJson(a: Account) = linkedMapOf("id" to a.id, "username" to a.username, "first_name" to a.firstName,
        "last_name" to a.lastName, "email" to a.email, "is_staff" to a.isStaff, "is_super" to a.isSuper)
    private fun fcmJson(t: FcmToken) = linkedMapOf("id" to t.id, "device_type" to t.deviceType, "app_version" to t.appVersion,
        "device_token" to t.token, "is_valid" to true, "last_update" to t.lastUpdate)
    private fun replyJson(r: Reply) = linkedMapOf<String, Any>("id" to r.id, "sender_uid" to devices[r.deviceId]!!.uid,
        "device_type" to devices[r.deviceId]!!.type, "device_response" to r.text, "timestamp" to r.timestamp, "command_id" to r.commandId)
    private fun manageable(userId: Int, l: Link) = linkedMapOf("id" to userId, "user_name" to accounts.first { it.id == userId }.username,
        "is_admin" to l.isAdmin, "okPermission" to (l.isAdmin || l.okPermission), "eventLogPermission" to (l.isAdmin || l.eventLogPermission))
    private fun deviceResponse(d: Device, text: String) = gson.toJson(linkedMapOf("data" to text, "device_type" to d.type, "sender" to d.uid))
    private fun pulse(d: Device) = if (d.connected != 0) now() else d.pulse

    /** The Device / DeviceListItem shape. */
    private fun deviceJson(d: Device, l: Link?) = linkedMapOf<String, Any?>("id" to d.id, "uid" to d.uid, "type" to d.type,
        "is_connected" to d.connected, "device_name" to (l?.name ?: ""), "is_admin" to (l?.isAdmin ?: false))

    /** EasyGSM / EasyGSMDevice, or EasyDTMF / EasyDTMFDevice: the device fields plus its state (and the old `events`). */
    private fun fullJson(d: Device, l: Link, withEvents: Boolean): Map<String, Any?> {
        val m = deviceJson(d, l)
        if (d.type == "easygsm") {
            m["status"] = "%02X".format(d.status)
            m["OK12"] = (1..2).joinToString("") { if (d.outputs[it] == true) "1" else "0" }
            m["power_supply"] = d.powerSupply
            d.voltages.forEachIndexed { i, v -> m["in${i + 1}_voltage"] = v }
            m["balance"] = d.balance
        } else {
            m["okPermission"] = l.isAdmin || l.okPermission
            m["eventLogPermission"] = l.isAdmin || l.eventLogPermission
            m["controlPanelNoCon"] = d.controlPanelNoCon
        }
        m["last_update"] = d.lastUpdate
        m["pulse_timestamp"] = pulse(d)
        if (withEvents) m["events"] = eventsOf(d).map(::shortEvent)
        return m
    }

    // ---------------------------------------------------------------- socket (TCPService)
    private inner class Session(val sock: Socket) : Runnable {
        @Volatile var userId: Int? = null
        private val out = sock.getOutputStream()
        private var busy = false
        private val queued = ArrayList<String>()

        override fun run() {
            try {
                val input = DataInputStream(BufferedInputStream(sock.getInputStream()))
                while (true) {
                    val bytes = ByteArray(input.readUnsignedShort()).also { input.readFully(it) }
                    val text = String(bytes, Charsets.UTF_8)
                    if (verbose) println("socket <- ${if (text.startsWith("Login/")) "Login/***" else text}")
                    if (text == "OK") continue
                    synchronized(this) { busy = true }
                    val reply = try { synchronized(lock) { socketRequest(this, text) } } catch (e: Exception) { "ERROR! ${e.message}" }
                    synchronized(this) {
                        write(reply)
                        queued.forEach(::write)
                        queued.clear()
                        busy = false
                    }
                }
            } catch (e: IOException) {
                // the client went away
            } finally {
                sessions.remove(this)
                runCatching { sock.close() }
            }
        }

        /** A server push; held back while a request of this session is being answered, so it can't pass for the reply. */
        fun push(text: String) = synchronized(this) { if (busy) queued += text else write(text) }

        private fun write(text: String) {
            val b = text.toByteArray(Charsets.UTF_8).let { if (it.size > 65535) it.copyOf(65535) else it }
            if (verbose) println("socket -> $text")
            try {
                out.write(byteArrayOf((b.size shr 8).toByte(), b.size.toByte()) + b)
                out.flush()
            } catch (e: IOException) { runCatching { sock.close() } }
        }
    }

    private fun socketRequest(s: Session, text: String): String {
        val head = text.substringBefore('/')
        val rest = text.substringAfter('/', "")
        fun user(prefix: String) = accounts.find { it.id == s.userId } ?: throw Fail(401, "detail", "$prefix/Not logged in")
        fun attempt(prefix: String, ok: String, block: () -> Unit) =
            try { block(); "$prefix/$ok" } catch (f: Fail) { if (f.message!!.startsWith("$prefix/")) f.message!! else "$prefix/${f.message}" }
        return when (head) {
            "Login" -> {
                val a = accounts.find { it.username == rest.substringBefore('/') && it.password == rest.substringAfter('/', "") }
                if (a == null) "Login/Unable to log in with provided credentials." else { s.userId = a.id; "Login/Connected" }
            }
            "Register" -> attempt(head, "Registration successful") { register(parse(rest)) }
            "UpdateUserData" -> attempt(head, "User data updated") { updateProfile(user(head), parse(rest)) }
            "ChangePassword" -> attempt(head, "Password successfully changed") {
                changePassword(user(head), rest.substringBefore('/'), rest.substringAfter('/', ""))
            }
            "DeleteAccount" -> attempt(head, "Account successfully deleted") { deleteAccount(user(head), rest) }
            "Add", "Rename" -> {
                val type = rest.substringBefore('/')
                val prefix = "$head/$type"
                attempt(prefix, if (head == "Add") "Device successfully added to your account" else "Device renamed") {
                    val a = user(prefix)
                    val o = parse(rest.substringAfter('/', ""))
                    val uid = o.s("IMEI") ?: o.s("MAC") ?: o.s("uid") ?: throw Fail(400, "uid", "Device id is missing")
                    val name = o.s("name") ?: o.s("device_name")
                    if (head == "Add") addDevice(a, type, uid, name) else {
                        val d = devices.values.find { it.uid.equals(uid, true) && it.type == type && a.id in it.links }
                            ?: throw Fail(404, "uid", "Device not found in your device list")
                        d.links[a.id]!!.name = name ?: d.links[a.id]!!.name
                    }
                }
            }
            "easygsm" -> {
                val uid = rest.substringBefore('/')
                val sub = rest.substringAfter('/', "")
                val prefix = "easygsm/$uid"
                val a = try { user(prefix) } catch (f: Fail) { return f.message!! }
                val d = devices.values.find { it.uid == uid && it.type == "easygsm" && a.id in it.links }
                    ?: return "$prefix/Specified IMEI not in your device list!"
                val l = d.links[a.id]!!
                when (sub) {
                    "" -> gson.toJson(linkedMapOf("IMEI" to d.uid, "OK1" to bit(d.outputs[1]), "OK2" to bit(d.outputs[2]),
                        "events" to eventsOf(d).takeLast(300).map { listOf(it.event, it.timestamp.replace('T', ' ').removeSuffix("Z")) },
                        "in1_voltage" to d.voltages[0], "in2_voltage" to d.voltages[1], "in3_voltage" to d.voltages[2],
                        "in4_voltage" to d.voltages[3], "is_connected" to d.connected, "name" to l.name, "power_supply" to d.powerSupply,
                        "status" to "%02X".format(d.status), "balance" to d.balance,
                        "last_update" to d.lastUpdate.replace('T', ' ').removeSuffix("Z")))
                    "clearevents" -> attempt(prefix, "Events cleared") { clearEvents(d, l, null) }
                    "Delete" -> attempt(prefix, "Device deleted from your account") { unlink(d, a.id) }
                    else -> if (d.connected == 0) "$prefix/Device disconnected from the server" else {
                        command(a, d, l, sub)
                        deviceResponse(d, execute(d, sub))
                    }
                }
            }
            else -> "ERROR! Wrong request format"
        }
    }

    private fun bit(b: Boolean?) = if (b == true) "1" else "0"

    private fun parse(text: String): JsonObject = try { JsonParser.parseString(text).asJsonObject }
        catch (e: Exception) { throw Fail(400, "detail", "Wrong request format") }

    companion object {
        private const val PAGE_SIZE = 20
        private const val TOKEN_DAYS = 30L
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
        private val ISO_MICRO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC)
        private fun now(): String = ISO.format(Instant.now())
        private fun isoMicro(i: Instant): String = ISO_MICRO.format(i)

        /** An ISO instant (with or without fraction), "yyyy-MM-dd[ HH:mm:ss]" in UTC, or epoch milliseconds. */
        private fun parseTime(s: String): Instant? = s.trim().let { t ->
            runCatching { Instant.parse(t) }.getOrNull()
                ?: t.toLongOrNull()?.let { Instant.ofEpochMilli(it) }
                ?: runCatching { LocalDateTime.parse(t.replace(' ', 'T')).toInstant(ZoneOffset.UTC) }.getOrNull()
                ?: runCatching { LocalDate.parse(t).atStartOfDay().toInstant(ZoneOffset.UTC) }.getOrNull()
        }

        private fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
        private fun JsonObject.b(k: String): Boolean = get(k)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            ?.let { if (it.isBoolean) it.asBoolean else it.asString.equals("true", true) } ?: false

        private fun daemon(name: String) = ThreadFactory { r -> Thread(r, name).apply { isDaemon = true } }

        /** stubs/backend/seed.json: -Dbackend.seed, else from the working dir, else above the compiled classes. */
        fun defaultSeed(): File {
            System.getProperty("backend.seed")?.let { return File(it) }
            val rel = File("stubs/backend/seed.json")
            if (rel.exists()) return rel
            var dir = runCatching { File(Backend::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
            while (dir != null) {
                File(dir, "stubs/backend/seed.json").takeIf { it.exists() }?.let { return it }
                dir = dir.parentFile
            }
            return rel
        }
    }
}

/**
 * Starts the stand-in on its own and blocks: args = [httpPort] [socketPort] [host], or the system properties
 * backend.httpPort (default 8000), backend.socketPort (10075), backend.host (127.0.0.1). Under Maven use the
 * properties: -Dexec.args would also reach the pom's android-prepare exec.
 */
fun main(args: Array<String>) {
    fun arg(i: Int, prop: String, default: String) = args.getOrNull(i) ?: System.getProperty(prop) ?: default
    val host = arg(2, "backend.host", "127.0.0.1")
    val backend = Backend()
    backend.verbose = true
    val ports = backend.start(arg(0, "backend.httpPort", "8000").toInt(), arg(1, "backend.socketPort", "10075").toInt(), host)
    println("backend stand-in: HTTP http://$host:${ports.http}/gmonitor/ , socket $host:${ports.socket}")
    Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
    Thread.currentThread().join()
}
