package com.cyrefen.android.screens.headphone.colorpicker

/**
 * Partial state classes for the headphone color picker.
 */
sealed class PartialState {

    /**
     * Partial state for when the initial color has been gathered from LGS.
     */
    data class LgsColor(val color: Int): PartialState()

    /**
     * Partial state for when the initial color has not been gathered from LGS.
     */
    data class LgsColorError(val error: Throwable): PartialState()

    /**
     * Partial state for when the color has been selected by the user.
     */
    data class ColorSelectedByUser(val color: Int): PartialState()

    /**
     * Partial state for when the color has been saved on the headphone (LGS).
     */
    object SaveOnHeadphone: PartialState()
}
