// Stand-in for the manual-update server that AppManualUpdate asks when there is no Play Store: a
// small HTTP server on loopback (an ephemeral port) answering any GET with the release it is given
// as {"version", "notes", "link"}, or 404 while it has none; it counts the checks and keeps their
// buildType parameter.
package stubs.appupdate

import android.content.Context
import bd.appupdate.AppManualUpdate
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class ManualUpdateServer private constructor(private val http: HttpServer) {
    data class Release(val version: String, val notes: String, val link: String)

    @Volatile var release: Release? = null
    /** The buildType parameter of each check, in order. */
    val checks = CopyOnWriteArrayList<String?>()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    /** Makes AppManualUpdate ask this server: writes its URL setting into the app's "global" preferences. */
    fun pointAppAt(context: Context) {
        context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString(AppManualUpdate.URL, baseUrl + "android/Version.json").commit()
    }

    fun stop() = http.stop(0)

    companion object {
        fun start(): ManualUpdateServer {
            val server = ManualUpdateServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0))
            server.http.createContext("/") { exchange ->
                exchange.use {
                    server.checks += it.requestURI.query?.split('&')?.firstOrNull { q -> q.startsWith("buildType=") }?.substringAfter('=')
                    val body = server.release?.let { r -> Gson().toJson(r).toByteArray() }
                    it.responseHeaders.add("Content-Type", "application/json")
                    it.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                    body?.let { b -> it.responseBody.write(b) }
                }
            }
            server.http.start()
            return server
        }
    }
}
