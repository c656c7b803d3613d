/*
 * Maps a Bluetooth device to one headphone model, each a data class holding a display name, image
 * asset and resource, an address and a transport protocol that can be changed later. valueOf is
 * the entry point: when version info reports a software variant, that variant picks the model.
 * Otherwise the trimmed, lowercased device name is matched against short and full model names, and
 * a name that matches none gives Unknown. isLegacyDevice reuses the same name matching and adds an
 * address prefix check. Firmware version and variant info are mutable fields that are filled in
 * after the object is created.
 */
package bd.headphone

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import bx.logging.Log
import com.cyrefen.proto.BhpProtos
import com.cyrefen.proto.BhpProtos.BeyerVersionInfo
import com.cyrefen.proto.BhpProtos.BeyerVersionInfo.ModelInfo

sealed class BdHeadphone {
    abstract val name: String
    abstract val imageAsset: String
    abstract val imageRes: Int
    abstract val address: String
    abstract var protocol: TransportProtocol

    /**
     * These fields are declared in the class body rather than a constructor, so data-class equals,
     * hashCode and copy ignore them; this file sets only variantInfo, in valueOf, and never
     * fwVersion.
     */
    var fwVersion: String? = null
    var variantInfo: String? = null

    /**
     * Compares addresses only, so two different models or protocols at one address still resemble
     * each other, unlike data-class equality, which also compares protocol and any other
     * constructor values.
     */
    fun resembles(other: BdHeadphone): Boolean = this.address == other.address

    data class Amiron(override val address: String, override var protocol: TransportProtocol = TransportProtocol.SPP) : BdHeadphone() {
        override val name = NAME_AMIRON
        override val imageAsset = "product_amiron"
        override val imageRes = R.drawable.product_amiron
    }

    data class Aventho(override val address: String, override var protocol: TransportProtocol = TransportProtocol.SPP) : BdHeadphone() {
        override val name = NAME_AVENTHO
        override val imageAsset = "product_aventho"
        override val imageRes = R.drawable.product_aventho
    }

    data class BlueByrd(override val address: String, override var protocol: TransportProtocol = TransportProtocol.SPP) : BdHeadphone() {
        override val name = NAME_BLUE_BYRD
        override val imageAsset = "product_bluebyrd"
        override val imageRes = R.drawable.product_bluebyrd
    }

    data class BlueByrd2(override val address: String, override var protocol: TransportProtocol = TransportProtocol.GAIA_BHP) : BdHeadphone() {
        override val name = NAME_BLUE_BYRD_2
        override val imageAsset = "product_bluebyrd2"
        override val imageRes = R.drawable.product_bluebyrd2
    }

    data class BlueByrd2Anc(override val address: String, override var protocol: TransportProtocol = TransportProtocol.GAIA_BHP) : BdHeadphone() {
        override val name = NAME_BLUE_BYRD_2_ANC
        override val imageAsset = "product_bluebyrd2_anc"
        override val imageRes = R.drawable.product_bluebyrd2_anc
    }

    /**
     * isGrey is a constructor value, so two FreeByrd objects with the same address but different
     * isGrey values are not equal.
     */
    data class FreeByrd(
        override val address: String,
        override var protocol: TransportProtocol = TransportProtocol.GAIA_BHP,
        val isGrey: Boolean = false,
    ) : BdHeadphone() {
        override val name = NAME_FREE_BYRD
        /**
         * Computed on each read from isGrey: true gives the white asset and false the black one.
         */
        override val imageAsset get() = if (isGrey) "product_freebyrd_white" else "product_freebyrd_black"
        override val imageRes get() = if (isGrey) R.drawable.product_freebyrd_white else R.drawable.product_freebyrd_black
    }

    /**
     * The name comes from the device rather than a constant, and valueOf never sets variantInfo on
     * this model.
     */
    data class BhpGeneric(override val address: String, override val name: String, override var protocol: TransportProtocol = TransportProtocol.GAIA_BHP) : BdHeadphone() {
        override val imageAsset = "product_unknown"
        override val imageRes = R.drawable.product_unknown
    }

    data class LagoonAnc(override val address: String, override var protocol: TransportProtocol = TransportProtocol.SPP) : BdHeadphone() {
        override val name = NAME_LAGOON_ANC
        override val imageAsset = "product_lagoon"
        override val imageRes = R.drawable.product_lagoon
    }

    data class Xelento(override val address: String, override var protocol: TransportProtocol = TransportProtocol.SPP) : BdHeadphone() {
        override val name = NAME_XELENTO
        override val imageAsset = "product_xelento"
        override val imageRes = R.drawable.product_xelento
    }

    data class Xelento2(override val address: String, override var protocol: TransportProtocol = TransportProtocol.GAIA_BHP) : BdHeadphone() {
        override val name = NAME_XELENTO_2
        override val imageAsset = "product_xelento2"
        override val imageRes = R.drawable.product_xelento2
    }

    data class Unknown(override val name: String, override val address: String) : BdHeadphone() {
        override val imageAsset = ""
        override val imageRes: Int = R.drawable.product_unknown
        /**
         * Starts as BLE, which is in LEGACY_PROTOCOLS, so isLegacyDevice treats any unmatched name
         * as legacy.
         */
        override var protocol = TransportProtocol.BLE
    }

    companion object {
        const val NAME_AMIRON = "Amiron wireless"
        const val NAME_AVENTHO = "Aventho wireless"
        const val NAME_BLUE_BYRD = "Blue Byrd"
        const val NAME_BLUE_BYRD_2 = "Blue Byrd (2nd gen.)"
        const val NAME_BLUE_BYRD_2_ANC = "Blue Byrd ANC (2nd gen.)"
        const val NAME_FREE_BYRD = "Free BYRD"
        const val NAME_LAGOON_ANC = "Lagoon ANC"
        const val NAME_XELENTO = "Xelento wireless"
        const val NAME_XELENTO_2 = "Xelento wireless (2nd gen.)"

        private const val BAD_MAC_PREFIX = "00:20:BB"
        /**
         * Holds only the full names, in declaration order; the short aliases that byName also
         * accepts are not in it.
         */
        val NAMES = listOf(NAME_AMIRON, NAME_AVENTHO, NAME_BLUE_BYRD, NAME_BLUE_BYRD_2, NAME_BLUE_BYRD_2_ANC, NAME_FREE_BYRD, NAME_LAGOON_ANC, NAME_XELENTO, NAME_XELENTO_2)
        private val LEGACY_PROTOCOLS = listOf(TransportProtocol.BLE, TransportProtocol.SPP)

        /**
         * If the address prefix matches, byName is never called. Otherwise the name decides: "
         * Aventho " resolves to Aventho with SPP and counts as legacy, while "Blue Byrd (2nd
         * gen.)" resolves to GAIA_BHP and does not. An unmatched name also logs an error here.
         */
        fun isLegacyDevice(it: BluetoothDevice) = it.address.startsWith(BAD_MAC_PREFIX) || byName(it).protocol in LEGACY_PROTOCOLS

        /**
         * Only Amiron, Aventho, Lagoon and Xelento also accept a short alias. info is used only
         * for the FreeByrd colour, and a null info gives the black image.
         */
        @SuppressLint("MissingPermission")
        private fun byName(it: BluetoothDevice, info: BhpProtos.BeyerVersionInfo? = null) = when (it.nameOrDefault().orEmpty().tlc()) {
            "amiron", NAME_AMIRON.tlc() -> Amiron(it.address)
            "aventho", NAME_AVENTHO.tlc() -> Aventho(it.address)
            NAME_BLUE_BYRD.tlc() -> BlueByrd(it.address)
            NAME_BLUE_BYRD_2.tlc() -> BlueByrd2(it.address)
            NAME_BLUE_BYRD_2_ANC.tlc() -> BlueByrd2Anc(it.address)
            NAME_FREE_BYRD.tlc() -> FreeByrd(it.address, isGrey = info.isGreyFreeByrd())
            "lagoon", NAME_LAGOON_ANC.tlc() -> LagoonAnc(it.address)
            "xelento", NAME_XELENTO.tlc() -> Xelento(it.address)
            NAME_XELENTO_2.tlc() -> Xelento2(it.address)
            else -> {
                // The name is read through nameOrDefault, and a missing name becomes empty.
                Log.error("unknown name: ${it.nameOrDefault().orEmpty()} ${it.address}")
                Unknown(it.nameOrDefault().orEmpty(), it.address)
            }
        }

        /**
         * lowercase() uses the invariant locale, so matching does not depend on the phone's
         * language.
         */
        private fun String.tlc() = trim().lowercase()

        // Falls back to a fixed name when reading the device name is not permitted
        private fun BluetoothDevice.nameOrDefault() = try {
            // Only SecurityException is caught, and its fallback name matches no model, so it ends
            // up as Unknown.
            name
        } catch (e: SecurityException) {
            "MIY"
        }

        fun valueOf(device: BluetoothDevice, versionInfo: BhpProtos.BeyerVersionInfo? = null): BdHeadphone {
            // Needs both model info and a software variant. If either is missing, or versionInfo
            // is null, control falls through to name matching; the return inside let leaves
            // valueOf directly.
            if (versionInfo != null && versionInfo.getHasVariantInfo()) versionInfo.modelInfo.swVariant.let { variant ->
                Log.info("bhp headphone: $variant")
                return when (variant) {
                    ModelInfo.SoftwareVariant.BlueByrd2 -> BlueByrd2(device.address)
                    ModelInfo.SoftwareVariant.BlueByrd2_ANC -> BlueByrd2Anc(device.address)
                    ModelInfo.SoftwareVariant.Xelento2_Wireless -> Xelento2(device.address)
                    ModelInfo.SoftwareVariant.FreeByrd -> FreeByrd(device.address, isGrey = versionInfo.isGreyFreeByrd())

                    // These variants, and an unset variant, all give the generic model, named
                    // after the device.
                    ModelInfo.SoftwareVariant.Headset,
                    ModelInfo.SoftwareVariant.Space,
                    ModelInfo.SoftwareVariant.SpaceMax,
                    ModelInfo.SoftwareVariant.TWS24,
                    ModelInfo.SoftwareVariant.TWS24_PRO,
                    null,
                        -> BhpGeneric(device.address, name = device.nameOrDefault().orEmpty())
                }.apply {
                    // runCatching discards any exception from reading the firmware info and leaves
                    // variantInfo null; generic models never get it.
                    if (this !is BhpGeneric) runCatching { variantInfo = versionInfo.firmwareInfo.dfuVariantString }
                }
            }
            // Reached only when no variant is known, and versionInfo is still passed on so
            // FreeByrd can pick its colour.
            return byName(device, versionInfo)
        }

        private fun BeyerVersionInfo.getHasVariantInfo() = hasModelInfo() && modelInfo.hasSwVariant()
        /**
         * A null receiver or missing model info compares null with 1 and gives false, so only a
         * modelVariant of exactly 1 marks a grey FreeByrd.
         */
        private fun BeyerVersionInfo?.isGreyFreeByrd(): Boolean = this?.modelInfo?.modelVariant == 1
    }
}
