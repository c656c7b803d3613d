package bd.headphone.gaia

import java.io.File

/**
 * Drives a firmware upgrade from a file; progress and errors come back through Bridge.
 */
interface UpgradeManager {

    fun startUpgrade(file: File)

    fun resumeUpgrade()

    fun abortUpgrade()

    fun finishUpgrade()

    /**
     * Tells the caller whether the connection should be retried.
     */
    val tryReconnect: Boolean

    /**
     * Kinds of confirmation passed to Bridge.onAskConfirmation.
     */
    enum class ConfirmationType {
        DATA_TRANSFERRED,
        TRANSFER_COMPLETE,
        VALIDATED,
        /**
         * The device reports a low battery, so the upgrade needs a decision before it continues.
         */
        BATTERY_LOW_ON_DEVICE
    }

    /**
     * Call-backs for upgrade method to notify user for progress of upgrading.
     */
    interface Bridge {

        /**
         * Called when improper resuming point while upgrade in progress.
         *
         * @param error error code for upgrade
         */
        fun onUpgradeError(error: Int)

        /**
         * Called when error occur while transmitting data to earbud.
         *
         * @param throwable thrown error while transferring data
         */
        fun onUpgradeFailure(throwable: Throwable)

        /**
         * Called when upgrade is completed successfully.
         */
        fun onUpgradeFinish()

        /**
         * Called when earbud hardware is disconnected.
         */
        fun onVMUpgradeDisconnected()

        /**
         * Called when confirmation is requested.
         *
         * @param type which confirmation needed
         */
        fun onAskConfirmation(type: ConfirmationType)

        /**
         * Called to update progress of file to be transmitted.
         *
         * @param percentage progress to update
         * @param secondsRemaining estimated remaining time, if known
         */
        fun onUploadProgress(percentage: Int, secondsRemaining: Int? = null)

        /**
         * Called when earbud update point is requested to be replaced by new one.
         *
         * @param point new resume point
         */
        fun onResumePointChanged(point: Int)
    }
}
