/*
 * Runs the pairing handshake for a headphone as one retried Completable. It reads the firmware
 * version, looks up metadata, requires SPP-capable firmware, saves the metadata and then hands off
 * to PairingModule.onConnected. For non-BLE protocols, a failed primary read drops the link and
 * reads the version over BLE instead. Any later failure disconnects, waits a second and rethrows,
 * so retryWithBackoff restarts the whole chain from the firmware read; its condition returns false
 * only for FirmwareNotSupportingSPP.
 */
package bd.pairing

import android.content.Context

import bd.headphone.BdHeadphone
import bd.headphone.BleFirmware
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.TransportProtocol
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.data.MetaData
import bd.utils.RetryWithBackoff.Companion.retryWithBackoff
import bd.utils.timeout

import bx.logging.Log

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PairingConnect(
    private val metaData: MetaDataRepository,
    private val headphoneData: HeadphoneData,
    private val context: Context
) {
    /**
     * fwVersion is stored on the headphone before the metadata lookup. select's result is dropped
     * and the version passes on, so only select's success or failure matters.
     */
    internal fun initialize(headphone: BdHeadphone): Completable {
        return headphoneData.firmwareVersion
            .timeout(headphone.protocol.firmwareSeconds, "firmwareVersion")
            .doOnError { Log.error("initialize firmwareVersion failed: $it") }
            .onErrorResumeNext { origin ->
                headphoneData.disconnect()
                    .onErrorComplete()
                    .andThen(
                        when (headphone.protocol) {
                            // These protocols get no BLE fallback, so the original timeout or read
                            // error is rethrown after the disconnect.
                            TransportProtocol.BLE,
                            TransportProtocol.GAIA_BHP -> Single.error(origin)

                            else -> bleFirmwareVersion(headphone)
                                .timeout(
                                    TransportProtocol.BLE.firmwareSeconds,
                                    "bleFirmwareVersion"
                                )
                        }
                    )
            }
            .doOnSuccess { headphone.fwVersion = it }
            .flatMap { fwVersion -> metaData.select(headphone).map { fwVersion } }
            .map { MetaData(headphone.address, headphone.name, it) }
            .flatMap { checkFirmware(headphone, it) }
            .flatMap(metaData::saveData)
            .flatMapCompletable { PairingModule.onConnected(headphone) }
            .onErrorResumeNext {
                // Disconnect errors are swallowed so that the original error is the one rethrown,
                // one second after the disconnect.
                headphoneData.disconnect()
                    .onErrorComplete()
                    .delay(1, TimeUnit.SECONDS)
                    .andThen(Completable.error(it))
            }
            .retryWithBackoff(
                "PairingConnect",
                scheduler = Schedulers.io(),
                condition = {
                    val isFirmwareNotSupportingSPP = it is FirmwareNotSupportingSPP
                    if (isFirmwareNotSupportingSPP) {
                        Log.warn("PairingConnect FirmwareNotSupportingSPP")
                    } else {
                        Log.warn("retry PairingConnect after $it")
                    }
                    !isFirmwareNotSupportingSPP
                }
            )
    }

    /**
     * The BLE reader is cancelled on success, error and dispose so the connection is released in
     * every case.
     */
    private fun bleFirmwareVersion(headphone: BdHeadphone): Single<String> {
        // Created each time the fallback is built inside onErrorResumeNext, so every failed
        // attempt gets its own reader.
        val firmware = BleFirmware(headphone.address, context)
        return Single.fromCallable {
            firmware.readFirmwareVersion()
        }.doOnSuccess {
            firmware.cancel()
        }.doOnError {
            firmware.cancel()
        }.doOnDispose {
            firmware.cancel()
        }.flatMap {
            // An SPP-capable version becomes Bluetooth.NoConnect, which is retried. Any other
            // version reaches checkFirmware, which rejects it with FirmwareNotSupportingSPP unless
            // the protocol is FAKE.
            if (isSppSupported(headphone, it)) {
                Single.error(Bluetooth.NoConnect)
            } else {
                Single.just(it)
            }
        }
    }

    /**
     * Builds a temporary MetaData only to ask whether this version supports SPP.
     */
    private fun isSppSupported(headphone: BdHeadphone, firmwareVersion: String) =
        MetaData(headphone.address, headphone.name, firmwareVersion).isSppSupported()

    private fun checkFirmware(
        headphone: BdHeadphone,
        it: MetaData
    ): Single<MetaData> = when {
        // Protocols in the exempt set pass whatever their firmware; all others pass only if their
        // version supports SPP.
        isSppSupported(headphone) -> Single.just(it)
        it.isSppSupported() -> Single.just(it)
        else -> Single.error(FirmwareNotSupportingSPP("${it.headphoneName} ${it.firmwareVersion}"))
    }

    private fun isSppSupported(headphone: BdHeadphone): Boolean =
        headphone.protocol in setOf(TransportProtocol.BLE, TransportProtocol.FAKE, TransportProtocol.GAIA_BHP)
}
