/*
 * Identifies a GAIA v3 command by a feature byte and a command number, and equality compares both.
 */
package bd.headphone.gaia

data class GaiaV3Command(val featureId: Byte, val commandId: Int) {
    companion object {
        /**
         * The first number is narrowed to a byte, keeping only its low 8 bits, so 300 becomes 44.
         */
        fun fromPair(it: Pair<Number, Number>): GaiaV3Command {
           return GaiaV3Command(it.first.toByte(), it.second.toInt())
        }
    }
}
