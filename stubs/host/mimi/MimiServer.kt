// Stand-in for the Mimi backend, which cannot be had: a small HTTP server on loopback (an ephemeral
// port) answering every endpoint the SDK's Retrofit clients call (io.mimi.sdk.core.api), keeping
// users, tokens, groups and submitted tests in memory. Sign-in takes any password for a user it
// knows; grades and presets come from the submitted thresholds, presets for a user without a test
// from the year of birth (MimiHearing.kt).
package stubs.mimi

import android.content.Context
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.mimi.sdk.core.securestore.DataStore
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the SDK's REST calls from in-memory maps guarded by one lock. handle parses each exchange
 * into a Call, route runs under that lock and returns a Reply, and a Fail thrown anywhere on the
 * way becomes its status and JSON body. The routes before the bearer check need no token; every
 * later route finds the caller from an unexpired access token. A submitted test keeps its parsed
 * thresholds and a computed result, and these feed the results, visualization and preset answers.
 * start() binds the server, pointSdkAt writes its base URL where the SDK reads it, and stop ends
 * the server and its threads.
 */
class MimiServer private constructor(private val http: HttpServer, private val executor: ExecutorService) {
    data class User(
        val anonymousId: String, val anonymous: Boolean = true, val email: String? = null, val nickname: String? = null,
        val yearOfBirth: Int? = null, val sex: String? = null, val verified: Boolean? = null,
    )
    data class Test(
        val id: String, val userId: String, val timestamp: Long, val testType: String, val headphoneId: String?,
        val data: Map<String, Any?>?, val points: List<Point>, val result: Map<String, Any?>,
    )
    data class Member(val id: String, val type: String, val name: String?, val yearOfBirth: Int?)
    data class Group(val id: String, val ownerId: String, val members: List<Member>)

    private class Token(val userId: String, val expiresAt: Instant)
    private class Device(val userCode: String, val expiresAt: Instant, var approvedBy: String? = null)
    private class Fail(val status: Int, val body: Map<String, Any?>) : Exception()
    private class Reply(val status: Int, val body: Any?)
    private class Call(val method: String, val path: String, val query: Map<String, List<String>>, val bearer: String?, val body: String) {
        fun q(name: String) = query[name]?.firstOrNull()
        @Suppress("UNCHECKED_CAST")
        fun json() = (if (body.isBlank()) null else runCatching { json.fromJson(body) }.getOrNull()) as? Map<String, Any?>
            ?: fail(400, "Bad Request", "JSON body expected")
    }

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    private val lock = Any()
    private val userMap = LinkedHashMap<String, User>()
    private val testList = ArrayList<Test>()
    private val groupMap = LinkedHashMap<String, Group>()
    private val accessTokens = HashMap<String, Token>()
    private val refreshTokens = HashMap<String, Token>()
    private val devices = HashMap<String, Device>()

    val users: List<User> get() = synchronized(lock) { userMap.values.toList() }
    val tests: List<Test> get() = synchronized(lock) { testList.toList() }
    val groups: List<Group> get() = synchronized(lock) { groupMap.values.toList() }

    /** Paths (e.g. "test-type-configuration") that answer 503 Service Unavailable while listed here. */
    val outages: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /** Makes the SDK call this server: writes the API base URL cache the SDK reads (its DataStore, key API_BASE_URL). */
    fun pointSdkAt(context: Context) {
        val entry = json.toJson(mapOf("baseUrl" to baseUrl, "expiryInstantMillis" to Long.MAX_VALUE))
        context.getSharedPreferences(DataStore.FILE_NAME, Context.MODE_PRIVATE).edit().putString("API_BASE_URL", entry).commit()
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
                .groupBy({ decode(it[0]) }, { decode(it.getOrElse(1) { "" }) })
            val call = Call(
                ex.requestMethod, ex.requestURI.path.trim('/'), query,
                ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "), ex.requestBody.readBytes().decodeToString(),
            )
            synchronized(lock) { route(call) }
        } catch (f: Fail) {
            Reply(f.status, f.body)
        } catch (e: Exception) {
            Reply(500, error(500, "Internal Server Error", e.toString()))
        }
        val bytes = reply.body?.let { json.toJson(it).toByteArray() }
        if (bytes != null) ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
        ex.close()
    }

    private fun route(c: Call): Reply {
        val p = c.path.split('/')
        val m = c.method
        if (c.path in outages) fail(503, "Service Unavailable", "${c.path} is unavailable")
        when {
            // Calls made without a user's token: sign-in, anonymous sign-up, password reset, configuration.
            m == "POST" && c.path == "oauth2/token" -> return Reply(200, token(form(c.body)))
            m == "POST" && c.path == "oauth2/device/code" -> return Reply(200, deviceCode())
            m == "POST" && c.path == "users" -> return Reply(201, userJson(createUser(c.json())))
            // Answers 204 for a known email but does nothing else: no reset mail or link is
            // produced, and no user record changes.
            m == "POST" && c.path == "users/password/reset" -> return (c.json()["email"] as? String).let { email ->
                if (userMap.values.any { it.email != null && it.email.equals(email, true) }) Reply(204, null) else fail(404, "Not Found", "No user with this email")
            }
            m == "GET" && c.path == "config" -> return Reply(200, mapOf("features" to mapOf("accountPortal" to mapOf("url" to baseUrl + "account"))))
        }
        val token = c.bearer?.let { accessTokens[it] }?.takeIf { it.expiresAt.isAfter(Instant.now()) }
        val me = token?.let { userMap[it.userId] } ?: fail(401, "Unauthorized", "Missing, unknown or expired access token")
        return when {
            m == "POST" && c.path == "oauth2/device/approve" -> {
                val code = c.json()["user_code"] as? String
                (devices.values.firstOrNull { it.userCode == code } ?: fail(404, "Not Found", "Unknown user code")).approvedBy = me.anonymousId
                Reply(204, null)
            }
            c.path == "users/me" && m == "GET" -> Reply(200, userJson(me))
            c.path == "users/me" && m == "PATCH" -> c.json().let { b ->
                val u = me.copy(
                    sex = b["sex"] as? String ?: me.sex, nickname = b["nickname"] as? String ?: me.nickname,
                    yearOfBirth = (b["yearOfBirth"] as? Number)?.toInt() ?: me.yearOfBirth,
                )
                Reply(200, userJson(u.also { userMap[u.anonymousId] = it }))
            }
            c.path == "users/me/merge" && m == "POST" -> Reply(200, userJson(merge(me, c.json())))
            c.path == "users/me/elevate" && m == "POST" -> Reply(200, userJson(elevate(me, c.json())))
            c.path == "users/me/consents/hearing-assessment" && m == "DELETE" -> Reply(204, null).also { testList.removeAll { it.userId == me.anonymousId } }
            p[0] == "groups" -> groups(c, me, p)
            c.path == "personalization/preset" && m == "GET" -> Reply(200, preset(c, me))
            c.path == "personalization/updown" && m == "GET" -> Reply(200, upDown(c, me))
            c.path == "personalization/visualization" && m == "GET" -> Reply(200, visualization(latest(me.anonymousId)?.points ?: noResults()))
            c.path == "test-type-configuration" && m == "GET" -> Reply(200, testTypes(c, me))
            c.path == "headphones" && m == "GET" -> Reply(200, HEADPHONES.filter { c.q("connectionType") in listOf(null, "all", it["connectionType"]) })
            c.path == "tests" && m == "POST" -> Reply(201, submit(c, me))
            c.path == "tests/results/latest/v2" && m == "GET" ->
                Reply(200, mapOf("mt" to latest(me.anonymousId, "mt")?.result, "ptt" to latest(me.anonymousId, "ptt")?.result))
            c.path == "tests/results/v2" && m == "GET" -> {
                val mine = testList.filter { it.userId == me.anonymousId && c.q("testType").let { t -> t == null || t == it.testType } }.sortedByDescending { it.timestamp }
                val page = c.q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
                val limit = c.q("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
                Reply(200, mapOf("page" to page, "total" to mine.size, "items" to mine.drop((page - 1) * limit).take(limit).map { it.result }))
            }
            p[0] == "tests" && p.size == 2 -> {
                val t = testList.firstOrNull { it.id == p[1] && it.userId == me.anonymousId } ?: fail(404, "Not Found", "No such test")
                if (m == "DELETE") Reply(204, null).also { testList.remove(t) } else Reply(200, testJson(t, emptyList()))
            }
            else -> fail(404, "Not Found", "No route for $m /${c.path}")
        }
    }

    private fun token(f: Map<String, String>): Map<String, Any?> {
        // Client credentials are checked only for being present, so any non-blank id and secret
        // pass, whereas an OAuth 2.0 authorization server authenticates the client.
        if (f["client_id"].isNullOrBlank() || f["client_secret"].isNullOrBlank()) oauthFail(401, "invalid_client", "Client credentials missing")
        val now = Instant.now()
        val userId = when (f["grant_type"]) {
            "password" -> userMap.values.firstOrNull {
                it.email != null && it.email.equals(f["username"], true) || it.anonymous && it.anonymousId == f["username"] && f["password"] == "anonymous"
            }?.anonymousId ?: oauthFail(400, "invalid_grant", "Invalid user credentials")
            "refresh_token" -> refreshTokens.remove(f["refresh_token"])?.takeIf { it.expiresAt.isAfter(now) }?.userId
                ?: oauthFail(400, "invalid_grant", "Invalid refresh token")
            "urn:ietf:params:oauth:grant-type:device_code" -> {
                val device = devices[f["device_code"]]?.takeIf { it.expiresAt.isAfter(now) } ?: oauthFail(400, "expired_token", "Unknown or expired device code")
                device.approvedBy?.also { devices.remove(f["device_code"]) } ?: oauthFail(400, "authorization_pending", "The device is not approved yet")
            }
            else -> oauthFail(400, "unsupported_grant_type", "Unsupported grant type ${f["grant_type"]}")
        }
        if (userId !in userMap) oauthFail(400, "invalid_grant", "The user is gone")
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        val accessExpiry = now.plusSeconds(3600)
        val refreshExpiry = now.plusSeconds(30 * 24 * 3600)
        accessTokens[access] = Token(userId, accessExpiry)
        refreshTokens[refresh] = Token(userId, refreshExpiry)
        return mapOf(
            "access_token" to access, "refresh_token" to refresh,
            "access_token_expires_at" to accessExpiry.toString(), "refresh_token_expires_at" to refreshExpiry.toString(),
            "scope" to f["scope"].orEmpty(), "client" to mapOf("id" to f["client_id"], "grants" to listOf(f["grant_type"])),
            "user" to mapOf("anonymousId" to userId),
        )
    }

    /** RFC 8628 device authorization (not called by the SDK: the code a device shows comes from here). */
    private fun deviceCode(): Map<String, Any?> {
        val code = UUID.randomUUID().toString()
        val userCode = code.take(8).uppercase()
        devices[code] = Device(userCode, Instant.now().plusSeconds(60))
        return mapOf(
            "device_code" to code, "user_code" to userCode, "verification_uri" to baseUrl + "device",
            "verification_uri_complete" to baseUrl + "device?user_code=$userCode", "expires_in" to 60, "interval" to 1,
        )
    }

    private fun createUser(b: Map<String, Any?>): User {
        val user = if (b["anonymous"] == true) User(UUID.randomUUID().toString())
        else User(UUID.randomUUID().toString(), anonymous = false, email = freeEmail(b["email"]), verified = false)
        return user.also { userMap[it.anonymousId] = it }
    }

    private fun freeEmail(email: Any?): String {
        if (email !is String || email.isBlank()) fail(400, "Bad Request", "email is required")
        if (userMap.values.any { it.email.equals(email, true) }) fail(409, "Conflict", "An account with this email exists")
        return email
    }

    /** Merges the anonymous [me] into the account with this email: its tests move over, the anonymous user and its tokens go. */
    private fun merge(me: User, b: Map<String, Any?>): User {
        if (!me.anonymous) fail(400, "Bad Request", "Only an anonymous user can be merged")
        val target = userMap.values.firstOrNull { it.email != null && it.email.equals(b["email"] as? String, true) }
            ?: fail(404, "Not Found", "No account with this email")
        testList.replaceAll { if (it.userId == me.anonymousId) it.copy(userId = target.anonymousId) else it }
        userMap.remove(me.anonymousId)
        accessTokens.values.removeAll { it.userId == me.anonymousId }
        refreshTokens.values.removeAll { it.userId == me.anonymousId }
        return target
    }

    private fun elevate(me: User, b: Map<String, Any?>): User {
        if (!me.anonymous) fail(400, "Bad Request", "The user has an account already")
        val u = me.copy(anonymous = false, email = freeEmail(b["email"]), nickname = b["nickname"] as? String ?: me.nickname, verified = false)
        return u.also { userMap[u.anonymousId] = it }
    }

    private fun groups(c: Call, me: User, p: List<String>): Reply {
        if (p.size == 1) return if (c.method == "POST") {
            val g = Group(UUID.randomUUID().toString(), me.anonymousId, listOf(Member(me.anonymousId, "MIMI_USER", me.nickname, me.yearOfBirth)))
            Reply(201, groupJson(g.also { groupMap[it.id] = it }))
        } else Reply(200, mapOf("groups" to groupMap.values.filter { it.ownerId == me.anonymousId }.map(::groupJson)))
        val g = groupMap[p[1]]?.takeIf { it.ownerId == me.anonymousId } ?: fail(404, "Not Found", "No such group")
        return when {
            p.size == 2 && c.method == "GET" -> Reply(200, groupJson(g))
            p.size == 2 && c.method == "DELETE" -> Reply(204, null).also { groupMap.remove(g.id) }
            p.size == 3 && p[2] == "members" && c.method == "POST" -> {
                val b = c.json()
                val member = if (b["type"] == "ALIAS_USER") Member(UUID.randomUUID().toString(), "ALIAS_USER", b["name"] as? String, (b["yearOfBirth"] as? Number)?.toInt())
                else (userMap.values.firstOrNull { it.anonymousId == b["userId"] } ?: fail(404, "Not Found", "No such user")).let { Member(it.anonymousId, "MIMI_USER", it.nickname, it.yearOfBirth) }
                if (g.members.any { it.id == member.id }) fail(409, "Conflict", "Already a member")
                groupMap[g.id] = g.copy(members = g.members + member)
                Reply(201, memberJson(member))
            }
            p.size == 4 && p[2] == "members" && c.method == "DELETE" -> {
                if (g.members.none { it.id == p[3] }) fail(404, "Not Found", "No such member")
                groupMap[g.id] = g.copy(members = g.members.filter { it.id != p[3] })
                Reply(204, null)
            }
            p.size == 3 && p[2] == "personalization" && c.method == "GET" -> {
                val ids = c.query["members"].orEmpty().filter { id -> g.members.any { it.id == id } }
                val pts = merged(ids.flatMap { latest(it)?.points.orEmpty() }).ifEmpty { noResults() }
                Reply(200, mapOf("preset" to mapOf("payload" to payload("group=${g.id};${fitting(c)}", pts))))
            }
            else -> fail(404, "Not Found", "No route for ${c.method} /${c.path}")
        }
    }

    private fun fitting(c: Call) = "fitting=${c.q("fittingLabel")}:${c.q("fittingPayload").orEmpty()}"

    private fun preset(c: Call, me: User): Map<String, Any?> {
        val mode = c.q("mode")
        val text = when (mode) {
            "PROFILE" -> payload("mode=PROFILE;${fitting(c)}", profile(me))
            "SOCIO_DEMOGRAPHIC" -> {
                val age = c.q("age") ?: me.yearOfBirth?.let { java.time.Year.now().value - it }?.toString()
                    ?: fail(422, "Unprocessable Entity", "Age is unknown")
                payload("mode=SOCIO_DEMOGRAPHIC;sex=${c.q("sex") ?: me.sex.orEmpty()};age=$age;${fitting(c)}", emptyList())
            }
            "NONE" -> payload("mode=NONE;${fitting(c)}", emptyList())
            else -> fail(400, "Bad Request", "Unknown mode $mode")
        }
        return mapOf("preset" to mapOf("payload" to text, "md5" to md5(text), "id" to md5(text)))
    }

    private fun upDown(c: Call, me: User): Map<String, Any?> {
        val pts = profile(me)
        val tag = "mode=PROFILE;${fitting(c)}"
        return mapOf(
            "metadata" to mapOf("name" to "updown", "techLevel" to (c.q("fittingLabel")?.toIntOrNull() ?: 0), "version" to 1),
            "presets" to mapOf(
                "default" to mapOf("payload" to payload(tag, pts)),
                "down" to mapOf("payload" to payload(tag, pts, -5)), "up" to mapOf("payload" to payload(tag, pts, 5)),
            ),
        )
    }

    /** MT always; PTT when the headphone model is in the catalog; selected: the type of the user's last test. */
    private fun testTypes(c: Call, me: User): Map<String, Any?> {
        val hp = HEADPHONES.firstOrNull { h -> c.q("headphoneModel").let { it.equals(h["id"] as String, true) || it.equals(h["displayName"] as String, true) } }
        val configs = listOf(mapOf("testType" to "mt")) +
            listOfNotNull(hp?.let { mapOf("testType" to "ptt", "metadata" to mapOf("headphone" to mapOf("id" to it["id"], "connectionType" to it["connectionType"]))) })
        val supported = configs.map { it["testType"] as String }
        return mapOf("configurations" to configs, "selected" to listOfNotNull(latest(me.anonymousId)?.testType?.takeIf { it in supported }), "supported" to supported)
    }

    @Suppress("UNCHECKED_CAST")
    private fun submit(c: Call, me: User): Map<String, Any?> {
        val b = c.json()
        val meta = b["metadata"] as? Map<String, Any?> ?: emptyMap()
        val type = (meta["testType"] as? String)?.lowercase() ?: "mt"
        if (type != "mt" && type != "ptt") fail(400, "Bad Request", "Unknown testType $type")
        val id = UUID.randomUUID().toString()
        val ts = (b["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis()
        val data = b["data"] as? Map<String, Any?>
        val pts = points(data)
        val metadata = mapOf("testType" to type, "headphoneId" to meta["headphoneId"])
        val t = Test(id, me.anonymousId, ts, type, meta["headphoneId"] as? String, data, pts, result(id, ts, type, metadata, pts))
        testList += t
        return testJson(t, c.q("embed").orEmpty().split(','))
    }

    private fun testJson(t: Test, embed: List<String>) = mapOf(
        "id" to t.id, "timestamp" to t.timestamp, "metadata" to t.result["metadata"], "data" to t.data,
        "_embedded" to mapOf("resultsV2" to t.result.takeIf { "resultsV2" in embed }, "visualizationLevels" to visualization(t.points).takeIf { "visualizationLevels" in embed }),
    )

    private fun latest(userId: String, type: String? = null) = testList.filter { it.userId == userId && (type == null || it.testType == type) }.maxByOrNull { it.timestamp }

    /** The thresholds a preset is made from: the user's latest test, else estimated from the year of birth. */
    private fun profile(me: User) = latest(me.anonymousId)?.points ?: me.yearOfBirth?.let { byAge(java.time.Year.now().value - it) } ?: noResults()

    private fun noResults(): Nothing = fail(422, "Unprocessable Entity", "No hearing test results")

    private fun userJson(u: User) = mapOf(
        "email" to u.email, "verified" to u.verified, "yearOfBirth" to u.yearOfBirth, "sex" to u.sex,
        "nickname" to u.nickname, "country" to null, "anonymous" to u.anonymous, "anonymousId" to u.anonymousId,
    )

    private fun memberJson(m: Member) = mapOf("id" to m.id, "type" to m.type, "name" to m.name, "yearOfBirth" to m.yearOfBirth)
    private fun groupJson(g: Group) = mapOf("id" to g.id, "members" to g.members.map(::memberJson))

    companion object {
        private val json = Moshi.Builder().build().adapter(Any::class.java)

        /** The headphone catalog ("headphones"; a model here gets a PTT test configuration). */
        private val HEADPHONES = listOf(
            headphone("blue-byrd-2", "Blue Byrd (2nd gen.)", "bluetooth", "in-ear"),
            headphone("free-byrd", "Free BYRD", "bluetooth", "true-wireless"),
            headphone("wired-over-ear", "Wired over-ear", "wired", "over-ear"),
        )

        private fun headphone(id: String, name: String, connection: String, category: String) = mapOf(
            "id" to id, "displayName" to name, "connectionType" to connection, "category" to category,
            "manufacturer" to "Stand-in", "type" to category, "displayIcon" to null,
        )

        fun start(): MimiServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "mimi-server").apply { isDaemon = true } }
            return MimiServer(http, executor).also { s ->
                http.createContext("/") { s.handle(it) }
                http.executor = executor
                http.start()
            }
        }

        private fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")
        private fun form(body: String) = body.split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
            .associate { decode(it[0]) to decode(it.getOrElse(1) { "" }) }

        private fun error(status: Int, error: String, message: String) = mapOf("statusCode" to status, "error" to error, "message" to message)
        private fun fail(status: Int, error: String, message: String): Nothing = throw Fail(status, error(status, error, message))
        private fun oauthFail(status: Int, error: String, description: String): Nothing =
            throw Fail(status, mapOf("error" to error, "error_description" to description))
    }
}
