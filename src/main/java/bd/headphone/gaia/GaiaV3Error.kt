/*
 * Exception for a failed GAIAv3 exchange, carrying the optional error code and the received
 * message.
 */
package bd.headphone.gaia

class GaiaV3Error(message: String, val error_code: Byte?, val rx_msg: GaiaV3Message) : GaiaException(message)
