package bd.headphone.gaia

import bd.utils.toHexString
import java.nio.ByteBuffer

typealias GaiaUint8 = Byte

/** The big-endian short at [i]. */
fun ByteArray.shortAt(i: Int): Short = ByteBuffer.wrap(this, i, 2).short

/** The bytes at the indices of [range]. */
operator fun ByteArray.get(range: IntRange): ByteArray = sliceArray(range)

fun ByteArray.hexify(): String = toHexString()
