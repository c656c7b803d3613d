package bd.update

import android.util.Base64
import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bx.logging.Log
import bx.system.Preferences
import bx.system.get
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Asks the firmware server (the older com.cyrefen.android.UpdateManager) whether the connected
 * headphone has newer firmware, and fetches it. The server's base URL is the preference
 * [BASE_URL], [DEFAULT_BASE_URL] when unset.
 */
class UpdateCheck(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val headphone: HeadphoneData,
    private val preferences: Preferences,
) {
    /** Ota: offer the update over the air even when the headphone does not say it supports it. */
    enum class Force { None, Ota }

    var force = Force.None

    /** The server's answer of the last successful check. */
    @Volatile var cachedUpdateInfo: UpdateInfo? = null
        /**
         * Only a successful fetch sets it; a failed one keeps the earlier answer.
         */
        private set

    private val user = "updater"
    private val password = "PASSWORD_PLACEHOLDER"

    /**
     * The preference is read on every use, so a changed base URL applies to the next request.
     */
    val baseUrl: String get() = preferences.get<String>(BASE_URL) ?: DEFAULT_BASE_URL

    /**
     * The connected headphone's entry when its deploy version is newer than the headphone's
     * firmware; empty when the headphone is unknown to the server or current.
     */
    fun execute(): Maybe<UpdateInfo.Device> =
        Single.zip(headphone.first(BdProperty.HeadphoneName), headphone.firmwareVersion) { name, firmware -> name.toString() to firmware }
            .flatMapMaybe { (name, firmware) ->
                fetch().flatMapMaybe { info ->
                    val device = info.devices.firstOrNull { it.name == name }
                    Log.info("update check: $name $firmware -> ${device?.latest()}")
                    // Only a strictly newer deploy version is offered, so an equal version stays silent.
                    if (device != null && device.isNewerThan(firmware)) Maybe.just(device) else Maybe.empty()
                }
            }

    /** Versions.json, kept as [cachedUpdateInfo]. */
    fun fetch(): Single<UpdateInfo> = Single.fromCallable {
        // Relative resolution appends "Versions.json" only when the base ends in "/"; without it,
        // the last path segment is replaced.
        call(baseUrl.toHttpUrl().resolve("Versions.json")!!.toString()) { gson.fromJson(it.string(), UpdateInfo::class.java) }
    }.subscribeOn(Schedulers.io()).doOnSuccess { cachedUpdateInfo = it }

    /** The firmware image of [device], `<base>/<deviceType>/<latest>.bin`, written to [target]. */
    fun download(device: UpdateInfo.Device, target: File): Completable = Completable.fromCallable {
        // addPathSegment percent-encodes each part, so a name with spaces or "/" stays a single
        // segment.
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegment(device.deviceType).addPathSegment("${device.latest()}.bin").build()
        // The body is streamed to the file rather than held in memory; an existing target is
        // overwritten.
        call(url.toString()) { body -> target.outputStream().use { body.byteStream().copyTo(it) } }
    }.subscribeOn(Schedulers.io())

    /**
     * Blocking. The callers run it on the io scheduler, so an IOException here becomes the Rx
     * error.
     */
    private fun <T> call(url: String, read: (okhttp3.ResponseBody) -> T): T {
        val credentials = "${user}:${password}"
        // NO_WRAP keeps the encoded credentials on one line, since a line break would corrupt the
        // header value.
        val basicAuth = "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        val request = Request.Builder().header("Authorization", basicAuth).url(url).build()
        // use closes the response on every path, including the throws below.
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("$url: HTTP ${response.code}")
            read(response.body ?: throw IOException("$url: no body"))
        }
    }

    companion object {
        const val BASE_URL = "UpdateCheck.baseUrl"
        const val DEFAULT_BASE_URL = "https://files.vendor.example/exchange/firmware/wireless_dfu/"
    }
}
