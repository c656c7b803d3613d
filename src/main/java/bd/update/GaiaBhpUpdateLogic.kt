/*
 * Runs a device upgrade over a GAIA connection as a loop over commands read from an UpdateBridge.
 * performUpgrade connects, creates the UpgradeManager on the bridge, then sends each incoming
 * command's event to the listener and acts on it through execute, until a Completed or Failed
 * command appears. The disconnect, error and forwarded-event handlers share the flags batteryLow,
 * error, retried and abortedByUser. inTerminalState reads these flags to choose between retrying
 * and giving up, and autoReset clears them after progress is seen. Any thrown exception, including
 * the 90-second timeout, ends the run with a disconnect and Failed.
 */
package bd.update

import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.headphone.gaia.GaiaException
import bd.headphone.gaia.UpgradeManager
import bd.headphone.isSocketClosed
import bd.utils.AutoDisposeRx
import bd.utils.autoRetry
import bd.utils.await
import bd.utils.tryCatching
import bx.logging.Log
import bx.logging.isOrHasCause
import bx.system.Concurrency
import bx.system.Cx
import java.io.File
import java.util.NoSuchElementException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class GaiaBhpUpdateLogic(internal val bluetooth: Bluetooth,
                         internal val gaia: GaiaData,
                         internal val address: String,
                         private val file: File,
                         private val concurrency: Concurrency = Concurrency(),
                         internal val events: (UpdateEvent) -> Unit) :
    UpdateLogic, AutoDisposeRx by AutoDisposeRx() {

  /**
   * The UpgradeManager gets this bridge, performUpgrade reads its commands flow, and abortUpgrade
   * pushes commands into it through on().
   */
  private val bridge = UpdateBridge()

  /**
   * Set only in performUpgrade after the connection succeeds, so doAbortUpgrade checks
   * isInitialized before using it.
   */
  private lateinit var upgrade: UpgradeManager

  private var batteryLow = false
  private var error: UpdateCommand.Error? = null
  private var retried = false
  private var abortedByUser = false
  /**
   * Counts how often autoReset has cleared the error and retry state. The clearing stops once this
   * reaches 10.
   */
  private var autoResets = 0

  @OptIn(ExperimentalCoroutinesApi::class)
  override suspend fun performUpgrade(): UpdateCommand {
    try {
      concurrency.ensureMainThread()

      withContext(Cx.IO) {
        gaia.ensureConnected(address)
      }

      upgrade = gaia.createUpgradeManager(bridge)
      // Each emission is a pair of which only the command is used. timeout fails the flow if 90
      // seconds pass without an emission. Each command is mapped to execute's result, and first
      // returns the first result that is Completed or Failed.
      return bridge.commands
        .map { (_, command) -> command }
        .timeout(90.seconds)
        .map { command ->
          if (!command.skipLog()) Log.info(command.toString())
          // The listener gets the event for the incoming command before execute acts on it.
          getEvent(command)?.let { events(it) }
          execute(command)
        }
        .filter { command -> command == UpdateCommand.Completed || command == UpdateCommand.Failed }
        .first()
        .also { command -> Log.info("performUpgrade result: $command") }
    } catch (e: Throwable) {
      // Also reached for the timeout and for the GaiaException that onDisconnect throws in a
      // terminal state.
      Log.error("upgrade failure: $e")
      disconnectAndFail()
      return UpdateCommand.Failed
    }
  }

  /**
   * ProgressUpdate forwards are left out of the per-command log.
   */
  private fun UpdateCommand.skipLog() =
    this is UpdateCommand.Forward && event is UpdateEvent.ProgressUpdate

  private fun skipLog(e: Throwable): Boolean =
    isOrHasCause<InterruptedException>(e) ||
        isOrHasCause<NoSuchElementException>(e) ||
        e.isSocketClosed()

  /**
   * Start and Forward results are not terminal, so the loop waits for the next command. Completed
   * and Failed end the loop.
   */
  internal suspend fun execute(command: UpdateCommand): UpdateCommand =
    when (command) {
      is UpdateCommand.Completed -> {
        Log.info("update finished"); command
      }
      is UpdateCommand.Confirm -> resumeUpgrade()
      is UpdateCommand.Disconnect -> onDisconnect(command)
      is UpdateCommand.Error -> onError(command)
      is UpdateCommand.Failed -> command
      is UpdateCommand.Failure -> doAbortUpgrade()
      is UpdateCommand.Forward -> onForward(command)
      is UpdateCommand.ReceiverTerminated -> onReceiverTerminated(command)
      is UpdateCommand.Start -> startUpgrade()
    }

  /**
   * Logs a failed disconnect and carries on, so cleanup cannot throw from the catch path in
   * performUpgrade.
   */
  private suspend fun disconnectSafely() =
    tryCatching {
      withContext(Cx.IO) {
        gaia.disconnectDevice()
      }
    } onFailure { e ->
      Log.error("disconnect failed - ignored: $e")
    }

  private suspend fun disconnectAndFail() {
    delay(1.seconds)
    disconnectSafely()
  }

  private suspend fun onDisconnect(disconnect: UpdateCommand.Disconnect): UpdateCommand {
    when {
      // The reconnect and restart happen inside autoRetry. The Disconnect command itself is then
      // returned, which the filter passes over.
      upgrade.tryReconnect -> {
        autoRetry {
          Log.dev { "preferReconnect -> reconnect!" }
          delay(10.seconds)
          reconnectGaiaLayer()
          startUpgrade()
        }
        return disconnect
      }
      // This check comes before the resumePoint checks, so once retried is set, a second
      // unexpected disconnect throws instead of restarting.
      inTerminalState() -> {
        val s = "$disconnect batteryLow=$batteryLow error=$error retried=$retried aborted=$abortedByUser"
        Log.info("$disconnect in terminal state - $s")
        throw GaiaException(s)
      }
      // A missing resumePoint restarts the upgrade from scratch and sets retried, so only one such
      // restart happens unless autoReset clears it.
      disconnect.isUnexpected() -> {
        Log.warn("$disconnect unexpected - trying to restart")
        reconnectGaiaLayer()
        retried = true
        return startUpgrade()
      }
      disconnect.isPostReboot() -> {
        Log.info("$disconnect POST_REBOOT -> auto resume upgrade")
        reconnectGaiaLayer()
        return resumeUpgrade()
      }
      else -> {
        Log.info("$disconnect -> auto restart upgrade")
        reconnectGaiaLayer()
        return startUpgrade()
      }
    }
  }

  /**
   * Runs on Cx.IO: waits a second, then drops the GAIA link and connects again.
   */
  internal suspend fun reconnectGaiaLayer() =
    withContext(Cx.IO) {
      delay(1.seconds)
      gaia.disconnectDevice()
      gaia.ensureConnected(address)
    }

  private fun startUpgrade(): UpdateCommand.Start {
    upgrade.startUpgrade(file)
    return UpdateCommand.Start
  }

  private fun resumeUpgrade(): UpdateCommand.Start {
    upgrade.resumeUpgrade()
    return UpdateCommand.Start
  }

  /**
   * Example: a first error whose code is not listed, with all flags clear, reconnects and
   * restarts. A second error then finds error set and aborts. An error whose code is listed aborts
   * at once.
   */
  private suspend fun onError(failure: UpdateCommand.Error): UpdateCommand {
    if (inTerminalState(failure)) {
      return doAbortUpgrade()
    } else {
      Log.error("$failure - reconnect and restart - retrying once")
      error = failure
      retried = true
      reconnectGaiaLayer()
      return startUpgrade()
    }
  }

  /**
   * A BatteryLow event returns Failed, which ends the loop in performUpgrade. Every other event is
   * passed through unchanged.
   */
  private fun onForward(forward: UpdateCommand.Forward): UpdateCommand {
    if (forward.event == UpdateEvent.BatteryLow) {
      Log.info("abortOnBatteryLow")
      batteryLow = true
    }
    autoReset(forward.event)
    return if (forward.event == UpdateEvent.BatteryLow)
      UpdateCommand.Failed
    else
      forward
  }

  /**
   * Waits up to 3 seconds for the Bluetooth link to drop and up to 15 seconds for it to return,
   * then pauses 5 seconds. After that it reconnects GAIA, retrying with a 5-second delay after
   * each failure, and finally calls finishUpgrade.
   */
  private suspend fun onReceiverTerminated(terminated: UpdateCommand.ReceiverTerminated) =
    withContext(Cx.IO) {
      await("Bluetooth disconnect", 3.seconds) {
        bluetooth.awaitDisconnected(address).await()
      }
      await("Bluetooth reconnected", 15.seconds) {
        bluetooth.awaitConnected(address).await()
      }
      delay(5.seconds)
      Log.info("reconnect delayed")
      autoRetry({ e ->
        Log.error("POST_REBOOT reconnect failed - delaying before retry: $e")
        delay(5.seconds)
      }) {
        reconnectGaiaLayer()
      }
      Log.info("gaia reconnected")
      upgrade.finishUpgrade()
      terminated
    }

  /**
   * Pushes Failed into the bridge. performUpgrade then reports the Failed event and its filter
   * ends the loop.
   */
  override fun abortUpgrade() {
    Log.dev { "abortedByUser" }
    abortedByUser = true
    bridge.on(doAbortUpgrade())
  }

  private fun doAbortUpgrade(): UpdateCommand.Failed {
    if (::upgrade.isInitialized) upgrade.abortUpgrade()
    return UpdateCommand.Failed
  }

  // error codes reported by the device that must not be retried
  private fun inTerminalState(failure: UpdateCommand.Error? = null) = batteryLow ||
      error != null ||
      retried ||
      abortedByUser ||
      failure?.code == 4096 ||
      failure?.code == 35 ||
      failure?.code == 19 ||
      failure?.code == 128

  /**
   * A null resumePoint marks the disconnect as unexpected.
   */
  private fun UpdateCommand.Disconnect.isUnexpected() = resumePoint == null

  // resume point 3 is the post-reboot phase
  private fun UpdateCommand.Disconnect.isPostReboot() =
    resumePoint == 3

  /**
   * Confirm, Disconnect, Failure and ReceiverTerminated map to no event.
   */
  internal fun getEvent(command: UpdateCommand): UpdateEvent? =
    when (command) {
      is UpdateCommand.Start -> UpdateEvent.Start
      is UpdateCommand.Error -> UpdateEvent.Error(command.code, command.message)
      is UpdateCommand.Completed -> UpdateEvent.Completed
      is UpdateCommand.Failed -> UpdateEvent.Failed
      is UpdateCommand.Forward -> command.event
      else -> null
    }

  /**
   * Example: after one error retry, a ProgressUpdate clears error and retried, so a later error is
   * retried again. This can happen up to 10 times, after which the flags stay set.
   */
  private fun autoReset(event: UpdateEvent) {
    if (autoResets < 10) {
      if (
          (event is UpdateEvent.ProgressUpdate || event is UpdateEvent.StateUpdate) &&
          (error != null || retried)) {
        error = null
        retried = false
        autoResets += 1
        Log.info("seeing state change -> reset error/retry state -> auto-resets: $autoResets")
      }
    }
  }
}
