package bd.update

/**
 * One firmware upgrade of one headphone: [performUpgrade] runs it to its end (Completed or Failed),
 * [abortUpgrade] stops it on the user's request.
 */
interface UpdateLogic {

    /**
     * Anything but Completed counts as a failed upgrade in UpdateModel.
     */
    suspend fun performUpgrade(): UpdateCommand

    fun abortUpgrade()
}
