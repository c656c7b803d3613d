/*
 * Runs one update in a coroutine: it takes the cached or fetched server list, downloads the device
 * type's image, then awaits the upgrade logic's result. The logic's events fill State, and the
 * abort flag picks the final phase.
 */
package bd.update.ui

import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.update.GaiaBhpUpdateLogic
import bd.update.UpdateCheck
import bd.update.UpdateCommand
import bd.update.UpdateEvent
import bd.update.UpdateLogic
import bd.update.UpdateModule
import bd.utils.BdViewModel
import bx.logging.Log
import bx.system.Concurrency
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * The update screen's model: fetches the firmware for the device type, then runs the upgrade
 * over GAIA and turns its events into [State].
 */
class UpdateModel(
    private val updateCheck: UpdateCheck = UpdateModule.resolve(),
    private val createLogic: (address: String, file: File, events: (UpdateEvent) -> Unit) -> UpdateLogic = { address, file, events ->
        GaiaBhpUpdateLogic(UpdateModule.resolve<Bluetooth>(), UpdateModule.resolve<GaiaData>(), address, file,
            UpdateModule.resolve<Concurrency>(), events)
    },
) : BdViewModel<UpdateModel.State>(State()) {

    enum class Phase { Idle, Downloading, Updating, Completed, Failed, Aborted }

    data class State(
        val phase: Phase = Phase.Idle,
        val percentage: Int = 0,
        val secondsRemaining: Int? = null,
        val batteryLow: Boolean = false,
        val error: UpdateEvent.Error? = null,
    ) {
        /**
         * Download and upgrade count as running, which turns the screen's button into abort.
         */
        val running get() = phase == Phase.Downloading || phase == Phase.Updating
    }

    private var logic: UpdateLogic? = null
    // Set by abort. It is checked after the download and again when the final phase is chosen.
    private var aborted = false

    /** Starts once; later calls (a recreated activity) keep the running update. */
    fun start(address: String, deviceType: String, directory: File) {
        // Any phase past Idle, including an ended one, makes this a no-op, so a finished screen
        // never retries.
        if (data.value.phase != Phase.Idle) return
        update { copy(phase = Phase.Downloading) }
        launch {
            val result = try {
                val info = updateCheck.cachedUpdateInfo ?: updateCheck.fetch().await()
                // A device type with no entry throws, which the catch turns into Failed.
                val device = info.devices.first { it.deviceType == deviceType }
                val file = File(directory, "firmware-${device.latest()}.bin")
                updateCheck.download(device, file).await()
                // An abort during the download skips the upgrade, but the download itself runs to
                // its end.
                if (aborted) UpdateCommand.Failed else {
                    update { copy(phase = Phase.Updating) }
                    // Stored before performUpgrade suspends, so abort can reach the running logic.
                    createLogic(address, file, ::onEvent).also { logic = it }.performUpgrade()
                }
            } catch (e: Exception) {
                Log.error(e, "update failed: $e")
                UpdateCommand.Failed
            }
            update {
                // A Completed result wins even after an abort; otherwise the abort flag picks
                // Aborted over Failed.
                copy(phase = when {
                    result == UpdateCommand.Completed -> Phase.Completed
                    aborted -> Phase.Aborted
                    else -> Phase.Failed
                })
            }
        }
    }

    fun abort() {
        aborted = true
        logic?.abortUpgrade()
    }

    // A progress event without an estimate keeps the previous remaining time. Other events leave
    // the state alone.
    private fun onEvent(event: UpdateEvent) = when (event) {
        is UpdateEvent.ProgressUpdate -> update { copy(percentage = event.percentage, secondsRemaining = event.secondsRemaining ?: secondsRemaining) }
        is UpdateEvent.BatteryLow -> update { copy(batteryLow = true) }
        is UpdateEvent.Error -> update { copy(error = event) }
        else -> Unit
    }
}
