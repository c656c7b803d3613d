/*
 * Error that makes pairing stop retrying when the firmware lacks SPP.
 */
package bd.pairing

class FirmwareNotSupportingSPP(message: String) : RuntimeException(message)
