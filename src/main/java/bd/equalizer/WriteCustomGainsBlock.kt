package bd.equalizer

import bd.headphone.property.BdProperty
import bd.headphone.readCx
import bd.headphone.writeCx
import bd.utils.autoRetry
import bx.logging.Log

internal suspend fun EqualizerFragmentModel.writeCustomGainsBlock(
    gains: List<Int>
) {
    Log.verbose { "writeCustomGains $gains" }

    // Gains are written before the enable flag, so custom EQ switches on with the new values
    // already in place.
    autoRetry {
        headphone.writeCx(BdProperty.CustomEqGains, gains)
    }

    // Only enable custom EQ when it is known to be off; an unknown state is left alone.
    if (headphone.readCx(BdProperty.CustomEqEnable) == false) {
        autoRetry {
            headphone.writeCx(BdProperty.CustomEqEnable, true)
        }
    }
}
