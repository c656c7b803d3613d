/*
 * Unchecked error thrown when parse rejects a byte array.
 */
package bd.headphone.gaia

class GaiaParseException(message: String) : RuntimeException(message)
