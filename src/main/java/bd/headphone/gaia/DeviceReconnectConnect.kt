/*
 * Opens the client's io connection to the stored address when invoked as a suspending call,
 * letting any failure from connect reach the caller.
 */
package bd.headphone.gaia

private class DeviceReconnectConnect(
    private val client: GaiaV3Client,
    private val address: String
) {

    suspend operator fun invoke() {
        client.io.connect(address)
    }

}
