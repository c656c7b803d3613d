/*
 * GaiaException that also carries the optional error code byte.
 */
package bd.headphone.gaia

class GaiaV1Error(message: String, val error_code: Byte?) : GaiaException(message)
