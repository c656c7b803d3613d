package bd.update

/**
 * What an upgrade tells the update screen.
 */
sealed class UpdateEvent {
    object Start : UpdateEvent()
    object Completed : UpdateEvent()
    object Failed : UpdateEvent()
    object BatteryLow : UpdateEvent()
    data class Error(val code: Int, val message: String) : UpdateEvent()
    data class ProgressUpdate(val percentage: Int, val secondsRemaining: Int?) : UpdateEvent()
    /** The upgrade moved on to the step [resumePoint] (UpgradeV3Api.RESUME_POINT_*). */
    data class StateUpdate(val resumePoint: Int) : UpdateEvent()
}
