/*
 * Narrows Bluetooth candidates to devices with a known name or a matching MAC prefix, then turns
 * each one into a BdHeadphone. Legacy devices are converted from the device alone. Every other
 * device is first queried for version info through the shared BhpInteractor, one device at a time,
 * and the calling thread blocks while it waits. A failed query still yields a headphone built with
 * null version info. Only devices for which BdHeadphone.valueOf returns null are dropped.
 */
package bd.pairing

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import bd.headphone.BdHeadphone
import bd.headphone.bhp.BhpInteractor
import bd.headphone.gaia.GaiaData
import bd.utils.retryWithTimeout
import bd.utils.tryCatching
import bx.logging.Log
import com.cyrefen.proto.BhpProtos
import kotlinx.coroutines.runBlocking

@SuppressLint("MissingPermission")
class PairingScan(private val gaia: GaiaData) {

    /**
     * Built only when the first non-legacy device is queried, so a scan of legacy devices alone
     * never creates it.
     */
    private val bhp: BhpInteractor by lazy { BhpInteractor(gaia) }

    fun toHeadphones(candidates: Set<BluetoothDevice>): Set<BdHeadphone> {
        Log.info("candidates: ${candidates.map { it.name }}")

        val devicesWithBeyerOrQualcommMac = candidates.filter(::isBeyerOrQualcommMAC)

        devicesWithBeyerOrQualcommMac.forEach {
            Log.info { "legacy? ${it.name} => ${BdHeadphone.isLegacyDevice(it)}" }
        }

        return devicesWithBeyerOrQualcommMac.mapNotNull { device ->
            if (device.isLegacy) {
                BdHeadphone.valueOf(device = device)
            } else {
                val versionInfo = device.retrieveVersionInfoBlocking()
                BdHeadphone.valueOf(device = device, versionInfo = versionInfo)
            }
        }.toSet()
    }

    private val BluetoothDevice.isLegacy: Boolean
        @SuppressLint("MissingPermission")
        get() = BdHeadphone.isLegacyDevice(this)

    private val BluetoothDevice.hasKnownName: Boolean
        get() = BdHeadphone.NAMES.contains(name)

    private fun isBeyerOrQualcommMAC(candidate: BluetoothDevice): Boolean {
        val address = candidate.address

        val macStartsWith_00_22_BB = address.startsWith("00:22:BB", ignoreCase = true)
        val macStartsWith_00_20_BB = address.startsWith("00:20:BB", ignoreCase = true)

        // A known name passes a device whatever its address; TEST_OPTIONS only widens the accepted
        // prefixes from two to three.
        return if (BuildConfig.TEST_OPTIONS) {

            // test builds additionally accept the 00:02:5B prefix
            val macStartsWith_00_02_5B = address.startsWith("00:02:5B", ignoreCase = true)

            candidate.hasKnownName
                    || macStartsWith_00_20_BB
                    || macStartsWith_00_22_BB
                    || macStartsWith_00_02_5B
        } else {
            candidate.hasKnownName
                    || macStartsWith_00_20_BB
                    || macStartsWith_00_22_BB
        }
    }

    /**
     * runBlocking holds the caller's thread until the query finishes, so toHeadphones blocks for
     * every non-legacy device in turn.
     */
    private fun BluetoothDevice.retrieveVersionInfoBlocking(): BhpProtos.BeyerVersionInfo? =
        runBlocking {
            retrieveVersionInfo(this@retrieveVersionInfoBlocking)
        }

    private suspend fun retrieveVersionInfo(device: BluetoothDevice): BhpProtos.BeyerVersionInfo? {
        val r = tryCatching {
                retryWithTimeout<BhpProtos.BeyerVersionInfo?>(maxAttempts = 1, timeout = 5 * 1000L) {
                    Log.verbose { "try getting bhp version info: $device" }
                    readBhpVersionInfo(address = device.address)
                }
            }
            .onFailure { Log.error("readBhpVersionInfo failed: $it") }
            .onFailure { Log.warn("failed getting bhp version info: $device - assuming legacy/spp device") }
            .onSuccess { Log.verbose { "got bhp version info: $device" } }
        // Runs after both success and failure. A disconnect error is only logged, so the version
        // result is still returned.
        runCatching { bhp.disconnect() }
            .onFailure { Log.error("disconnect failed - ignored: $it") }
        return r.valueOrNull()
    }

    /**
     * A reply without a version_info field gives null, which counts as a successful read with no
     * data.
     */
    private suspend fun readBhpVersionInfo(address: String): BhpProtos.BeyerVersionInfo? =
            bhp.send(address, BhpProtos.BeyerMessage.Command.READ_VERSION_INFO).message
                .let { if (it.hasVersionInfo()) it.versionInfo else null }

}
