package bd.utils

import java.nio.ByteBuffer
import okio.ByteString

/**
 * Two lower-case hex digits per byte, no separators: [0x0a, 0xff] gives "0aff".
 */
fun ByteArray.toHexString(): String = joinToString("") { it.toHexString() }

/**
 * Two lower-case hex digits: 0x0a gives "0a".
 */
fun Byte.toHexString(): String = (toInt() and 0xff).toString(16).padStart(2, '0')

/**
 * Four lower-case hex digits: 0x0a gives "000a".
 */
fun Short.toHexString(): String = (toInt() and 0xffff).toString(16).padStart(4, '0')

/**
 * The four bytes as a big-endian (network order) signed integer.
 */
fun ByteArray.toInt32(): Int {
    // Without this, more than four bytes would silently read only the first four.
    require(size == 4) { "need 4 bytes for an int32, got $size" }
    // ByteBuffer reads big-endian by default: [0, 0, 1, 0] gives 256.
    return ByteBuffer.wrap(this).int
}

/**
 * The bytes of both, this one first.
 */
operator fun ByteString.plus(other: ByteString): ByteArray = toByteArray() + other.toByteArray()

/**
 * Splits into arrays of [size] bytes; the last one may be shorter.
 */
fun ByteArray.chunk(size: Int): List<ByteArray> {
    require(size > 0) { "chunk size must be positive: $size" }
    // Starts at 0, size, 2 * size and so on; 5 bytes with size 2 give lengths 2, 2, 1. An empty
    // array gives an empty list.
    return (indices step size).map { copyOfRange(it, minOf(it + size, this.size)) }
}
