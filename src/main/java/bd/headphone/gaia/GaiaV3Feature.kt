package bd.headphone.gaia

interface GaiaV3Feature {
    /**
     * Handles an incoming notification
     */
    suspend fun on_notification(
        rx_msg: GaiaV3Message,
    ): Boolean {
        // default: accept the notification
        return true
    }

    /**
     * Checks a response before it is handled; implementations may throw on an error response.
     */
    fun on_pre_check_response(
        rx_msg: GaiaV3Message
    ): Boolean {
        return true
    }

    /**
     * Handles a response; default: accept the response
     */
    fun on_response(rx_msg: GaiaV3Message): Boolean {
        return true
    }

    /**
     * Tells the dispatcher whether this feature expects unsolicited notifications.
     */
    val wantsNotification: Boolean
}
