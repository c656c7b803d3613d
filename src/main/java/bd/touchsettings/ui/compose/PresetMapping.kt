/*
 * Lays out one input mapping as a row: the left action label, then the mapping's icon, then the
 * right action label. TouchActionLabels decides which sides show text, and a side without text
 * gets Pusher() in its place.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import bd.headphone.property.InputPatterns
import bd.styles.MiyIcon
import bd.styles.Padding
import bd.styles.Pusher
import bd.touchsettings.ui.TouchActionLabels
import bd.touchsettings.ui.toIcon

@Composable
fun PresetMapping(it: InputPatterns.Mapping) = Row(
    modifier = Modifier.padding(vertical = Padding.contentV),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
) {
    // Built once for each composition from the mapping, so the visibility flags and the strings
    // below all come from this one object.
    val labels = TouchActionLabels(it)
    if (labels.showLeftAction)
        PresetLabel(labels.leftActionString, TextAlign.Start)
    else
        Pusher()
    // The icon is always drawn, whichever labels are shown.
    MiyIcon(it.toIcon())
    if (labels.showRightAction)
        PresetLabel(labels.rightActionString, TextAlign.End)
    else
        Pusher()
}
