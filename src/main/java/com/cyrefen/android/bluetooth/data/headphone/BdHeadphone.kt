/*
 * Models a fixed set of headphone types as sealed subclasses. Each subclass pairs a device address
 * with a fixed display name and a drawable. The companion's valueOf builds one candidate of every
 * type for the address of a given Headphone, then returns the first candidate whose name matches
 * the device's reported name, or null. Name and image are excluded from parceling, so only the
 * address goes through a Parcel, and each subclass's initializer supplies the rest.
 */
package com.cyrefen.android.bluetooth.data.headphone

import android.os.Parcelable
import com.cyrefen.android.R
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

sealed class BdHeadphone : Headphone(), Parcelable {

    /**
     * Drawable resource id shown for the type; each subclass fixes it.
     */
    abstract val imageRes: Int

    @Parcelize
    data class Aventho(override val address: String) : BdHeadphone() {

        /**
         * Equality and hashing of these data classes use only the constructor's address, since
         * name and image are body properties.
         */
        @IgnoredOnParcel
        override val name = NAME_AVENTHO

        @IgnoredOnParcel
        override val imageRes = R.drawable.product_aventho_brown
    }

    @Parcelize
    data class Amiron(override val address: String) : BdHeadphone() {

        @IgnoredOnParcel
        override val name = NAME_AMIRON

        @IgnoredOnParcel
        override val imageRes = R.drawable.product_amiron
    }

    @Parcelize
    data class BlueByrd(override val address: String) : BdHeadphone() {

        @IgnoredOnParcel
        override val name = NAME_BLUE_BYRD

        @IgnoredOnParcel
        override val imageRes = R.drawable.product_blue_byrd
    }

    @Parcelize
    data class BlueByrdAnc(override val address: String) : BdHeadphone() {

        @IgnoredOnParcel
        override val name = NAME_BLUE_BYRD_ANC

        @IgnoredOnParcel
        override val imageRes = R.drawable.product_blue_byrd_anc
    }

    @Parcelize
    data class LagoonAnc(override val address: String) : BdHeadphone() {

        @IgnoredOnParcel
        override val name = NAME_LAGOON_ANC

        @IgnoredOnParcel
        override val imageRes = R.drawable.product_lagoon_blackblue
    }

    @Parcelize
    data class Xelento(override val address: String) : BdHeadphone() {

        @IgnoredOnParcel
        override val name = NAME_XELENTO

        @IgnoredOnParcel
        override val imageRes = R.drawable.product_xelento
    }

    companion object {

        const val NAME_AMIRON = "Amiron wireless"

        const val NAME_AVENTHO = "Aventho wireless"

        const val NAME_BLUE_BYRD = "Blue Byrd"

        const val NAME_BLUE_BYRD_ANC = "Blue Byrd ANC"

        const val NAME_LAGOON_ANC = "Lagoon ANC"

        const val NAME_XELENTO = "Xelento wireless"

        /**
         * Tries to find that headphone which resembles the given [headphoneOfInterest] in most aspects.
         *
         * @param headphoneOfInterest [Headphone]
         * @return [BdHeadphone]
         */
        fun valueOf(headphoneOfInterest: Headphone): BdHeadphone? {
            // Candidates are tested in list order, so when several fit, the first listed wins;
            // find returns null when none fits.
            return values(headphoneOfInterest.address).find {
                // A device that reports no name matches no model.
                with (headphoneOfInterest.name ?: return null) {
                    when {
                        // A name containing "anc" in any case can match only LagoonAnc or
                        // BlueByrdAnc, and only if it also contains "lagoon" or "blue byrd". For
                        // example, "Blue Byrd ANC" skips BlueByrd and matches BlueByrdAnc.
                        lowercase().contains("anc") -> {
                            when (it) {
                                is LagoonAnc -> lowercase().contains("lagoon")
                                is BlueByrdAnc -> lowercase().contains("blue byrd")
                                else -> false
                            }
                        }
                        // Otherwise it is a case-sensitive substring test in either direction. For
                        // example, a device named "Aventho" matches because "Aventho wireless"
                        // contains it.
                        contains(it.name!!) || it.name!!.contains(this) -> true
                        else -> false
                    }
                }
            }
        }

        /**
         * @return list of all known [BdHeadphone] models, each bound to the given address.
         */
        private fun values(forAddress: String) = listOf(
            Aventho(forAddress),
            Amiron(forAddress),
            BlueByrd(forAddress),
            BlueByrdAnc(forAddress),
            LagoonAnc(forAddress),
            Xelento(forAddress)
        )
    }
}
