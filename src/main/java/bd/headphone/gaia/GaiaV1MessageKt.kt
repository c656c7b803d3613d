/*
 * Hex-string helpers for byte arrays and shorts, used in parse errors.
 */
package bd.headphone.gaia

import bd.utils.toHexString

fun hexify(ba: ByteArray): String = ba.hexify()

fun hexify(s: Short): String = s.toHexString()
