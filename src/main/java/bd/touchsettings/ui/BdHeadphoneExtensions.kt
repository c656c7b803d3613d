/*
 * Picks string resources for the touch settings screen by headphone model, with the same five
 * listed models getting the remote variants.
 */
package bd.touchsettings.ui

import bd.headphone.BdHeadphone
import bd.touchsettings.R

fun BdHeadphone.screenTitle(): Int = when (this) {
    is BdHeadphone.BlueByrd,
    is BdHeadphone.BlueByrd2,
    is BdHeadphone.BlueByrd2Anc,
    is BdHeadphone.Xelento,
    is BdHeadphone.Xelento2 -> R.string.screen_title_remote

    else -> R.string.screen_title_touch
}

/**
 * Unlike screenTitle, this yields null rather than a fallback resource for any unlisted model.
 */
fun BdHeadphone.functionHeaderLabel(): Int? = when (this) {
    is BdHeadphone.BlueByrd,
    is BdHeadphone.BlueByrd2,
    is BdHeadphone.BlueByrd2Anc,
    is BdHeadphone.Xelento,
    is BdHeadphone.Xelento2 -> R.string.view_touch_description_controller

    else -> null
}
