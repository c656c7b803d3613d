package bd.headphone.gaia

import com.cyrefen.proto.BhpProtos

/**
 * A BHP response whose result is not OK.
 */
class BHPErrorException(val result: BhpProtos.BeyerMessage.Result) : GaiaException("BHP result $result")
