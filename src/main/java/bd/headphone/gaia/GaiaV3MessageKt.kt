package bd.headphone.gaia

import java.nio.ByteBuffer

/** The big-endian short at [i]. */
fun shortAt(ba: ByteArray, i: Int): Short = ba.shortAt(i)

/** The big-endian int at [i]. */
fun intAt(ba: ByteArray, i: Int): Int = ByteBuffer.wrap(ba, i, 4).int

/** Four bytes, big-endian. */
fun Int.toByteArray(): ByteArray = ByteBuffer.allocate(4).putInt(this).array()

/** The bytes written so far. */
fun ByteBuffer.toByteArray(): ByteArray = array().copyOf(position())
