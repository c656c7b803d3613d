// Stand-in for the vendor's firmware server, which cannot be had: a small HTTP server on loopback
// (an ephemeral port) serving Versions.json ({"devices":[{"name","currentVersion":{"testVersion",
// "deployVersion"}}]}) and the firmware files <name>/<deployVersion>.bin that bd.update.UpdateCheck
// fetches. Like the real one it wants HTTP Basic auth; it takes any credentials (the app's are a
// placeholder).
package stubs.update

import android.content.Context
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirmwareServer private constructor(private val http: HttpServer) {
    class Firmware(val deployVersion: String, val image: ByteArray, val testVersion: String? = null)

    /** The firmware offered, by headphone name. */
    val firmware = ConcurrentHashMap<String, Firmware>()
    /** The paths asked for, in order. */
    val requests = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    /** Makes the app's update check call this server: the setting UpdateCheck.baseUrl in the "global" preferences. */
    fun pointAppAt(context: Context) {
        context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("UpdateCheck.baseUrl", baseUrl).commit()
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
      try {
        val path = URI(ex.requestURI.rawPath).path.removePrefix("/")
        requests += path
        val segments = path.split('/')
        val body: ByteArray? = when {
            ex.requestHeaders.getFirst("Authorization")?.startsWith("Basic ") != true -> null.also {
                ex.responseHeaders.add("WWW-Authenticate", "Basic realm=\"firmware\"")
                ex.sendResponseHeaders(401, -1)
            }
            path == "Versions.json" -> Gson().toJson(mapOf("devices" to firmware.map { (name, f) ->
                mapOf("name" to name, "currentVersion" to mapOf("testVersion" to (f.testVersion ?: f.deployVersion), "deployVersion" to f.deployVersion))
            })).toByteArray()
            segments.size == 2 -> firmware[segments[0]]?.takeIf { "${it.deployVersion}.bin" == segments[1] }?.image
            else -> null
        }
        if (ex.responseCode == -1) {
            if (body == null) ex.sendResponseHeaders(404, -1) else {
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.write(body)
            }
        }
    } finally {
        ex.close()
    }
    }

    companion object {
        fun start(): FirmwareServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return FirmwareServer(http).also { s ->
                http.createContext("/") { s.handle(it) }
                http.start()
            }
        }
    }
}
