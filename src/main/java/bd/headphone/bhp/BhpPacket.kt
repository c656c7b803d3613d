package bd.headphone.bhp

import com.cyrefen.proto.BhpProtos.BeyerMessage

/**
 * One BHP reply.
 */
data class BhpPacket(val message: BeyerMessage)

/**
 * A reply whose result is not OK.
 */
open class BhpError(val packet: BhpPacket) : Exception("bhp error: ${packet.message.result}")

/**
 * Subtypes let a catch pick out one result without reading the packet.
 */
class ArgumentOutOfRange(packet: BhpPacket) : BhpError(packet)

class TwsChannelUnavailable(packet: BhpPacket) : BhpError(packet)
