/*
 * Base exception of the gaia layer; BHPErrorException extends it.
 */
package bd.headphone.gaia

open class GaiaException(message: String) : Exception(message)
