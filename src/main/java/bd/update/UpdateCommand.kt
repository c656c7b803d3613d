/*
 * Commands handed to the upgrade logic. The objects carry nothing; the data classes carry a resume
 * point, an error, or a forwarded event.
 */
package bd.update

/**
 * What the upgrade manager asks of GaiaBhpUpdateLogic, through UpdateBridge.
 */
sealed class UpdateCommand {
    object Start : UpdateCommand()
    object Confirm : UpdateCommand()
    object Completed : UpdateCommand()
    object Failed : UpdateCommand()
    object Failure : UpdateCommand()
    object ReceiverTerminated : UpdateCommand()
    data class Disconnect(val resumePoint: Int?) : UpdateCommand()
    data class Error(val code: Int, val message: String) : UpdateCommand()
    data class Forward(val event: UpdateEvent) : UpdateCommand()

    /**
     * Gives only the class name, so the fields of Disconnect, Error and Forward never show.
     */
    override fun toString(): String = this::class.java.simpleName
}
