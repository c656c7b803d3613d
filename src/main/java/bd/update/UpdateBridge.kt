package bd.update

import bd.headphone.gaia.UpgradeManager
import bd.headphone.gaia.UpgradeManager.ConfirmationType
import bd.headphone.gaia.UpgradeV3Api
import bx.logging.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Turns the upgrade manager's call-backs into [commands], numbered in the order they came. The
 * first command is Start; a disconnect carries the last resume point the manager reported (null
 * before the first).
 */
class UpdateBridge : UpgradeManager.Bridge {

    /**
     * UNLIMITED means trySend never waits or drops while the channel is open, so the call-backs
     * never block.
     */
    private val channel = Channel<Pair<Int, UpdateCommand>>(Channel.UNLIMITED)
    /**
     * incrementAndGet starts at 1, so Start, sent from init, is always number 1.
     */
    private val counter = AtomicInteger()
    /**
     * Volatile, so a disconnect reported on another thread sees the latest resume point.
     */
    @Volatile private var resumePoint: Int? = null

    val commands: Flow<Pair<Int, UpdateCommand>> = channel.receiveAsFlow()

    init {
        on(UpdateCommand.Start)
    }

    fun on(command: UpdateCommand) {
        channel.trySend(counter.incrementAndGet() to command)
    }

    override fun onUpgradeError(error: Int) = on(
        if (error == UpgradeV3Api.UPGRADE_HOST_ERROR_BATTERY_LOW) UpdateCommand.Forward(UpdateEvent.BatteryLow)
        else UpdateCommand.Error(error, UpgradeV3Api.upgrade_board_error_to_str(error))
    )

    override fun onUpgradeFailure(throwable: Throwable) {
        Log.error("upgrade failure: $throwable")
        on(UpdateCommand.Failure)
    }

    /**
     * Only Completed counts as success in UpdateModel; every other end becomes Failed or Aborted.
     */
    override fun onUpgradeFinish() = on(UpdateCommand.Completed)

    override fun onVMUpgradeDisconnected() = on(UpdateCommand.Disconnect(resumePoint))

    override fun onAskConfirmation(type: ConfirmationType) {
        when (type) {
            // TRANSFER_COMPLETE sends no command, so nothing is confirmed for it.
            ConfirmationType.DATA_TRANSFERRED, ConfirmationType.VALIDATED -> on(UpdateCommand.Confirm)
            // the device reboots next; the disconnect that follows (resume point 3) resumes the upgrade
            ConfirmationType.TRANSFER_COMPLETE -> Log.info("transfer complete - device reboots")
            ConfirmationType.BATTERY_LOW_ON_DEVICE -> on(UpdateCommand.Forward(UpdateEvent.BatteryLow))
        }
    }

    override fun onUploadProgress(percentage: Int, secondsRemaining: Int?) =
        on(UpdateCommand.Forward(UpdateEvent.ProgressUpdate(percentage, secondsRemaining)))

    /**
     * The point is stored before it is forwarded, so a later disconnect carries at least this
     * point.
     */
    override fun onResumePointChanged(point: Int) {
        resumePoint = point
        on(UpdateCommand.Forward(UpdateEvent.StateUpdate(point)))
    }
}
