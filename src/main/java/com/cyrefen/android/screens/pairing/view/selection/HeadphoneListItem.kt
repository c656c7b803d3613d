/*
 * Pairs a headphone with whether its list row is shown selected.
 */
package com.cyrefen.android.screens.pairing.view.selection

import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone

data class HeadphoneListItem(
    val headphone: BdHeadphone,
    val selected: Boolean = false
)
