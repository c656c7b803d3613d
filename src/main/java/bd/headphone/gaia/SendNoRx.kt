package bd.headphone.gaia

import bd.headphone.isSocketClosed
import bx.logging.Log

private class SendNoRx(
    private val gm: GaiaMessage,
    private val client: GaiaV3Client
) {

    suspend operator fun invoke() {
        /* Queue the message unless it is a vendor 10 message carrying an error code */
        if (gm.vendor != 10.toShort() || gm.errorCode == null) {
            client.pending_messages.add(gm)
        }

        // Encoded once so a retry sends the same bytes.
        val tx_msg = gm.toByteArray()

        Log.verbose { "TX ${tx_msg[0..5].hexify()} ${tx_msg[6 until tx_msg.size].hexify()}" }

        try {
            client.io.send(tx_msg)
        } catch(t: Throwable) {
            // Only a closed socket is retried; any other failure propagates unchanged.
            if(t.isSocketClosed().not())
                throw t

            if(!client.auto_reconnect)
                throw t

            /* The socket has been closed: reconnect and retry the send once */
            Log.warn("socket closed on gaia level - auto-retry once")

            // Close before reconnecting so the old socket is dropped; a second failure propagates.
            client.io.close()
            client.io.connect()
            client.io.send(tx_msg)
        }
    }
}
