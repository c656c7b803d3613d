/*
 * Renders a card for one input-pattern preset: a header with the preset's name and optional start
 * and end chevron icons, then a list item with two column labels and one block per mapping entry.
 * Each entry gets a divider above it and a PresetHint below it. In editable mode the entry is
 * drawn by EditableMapping, which is handed selectMapping; otherwise PresetMapping draws it.
 * Moving between presets is left to the caller through onLeft and onRight, and the composable
 * keeps no state of its own.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import bd.headphone.property.InputPatterns
import bd.styles.CornerSize
import bd.styles.MiyDivider
import bd.styles.MiyIcon
import bd.styles.MiyListItem
import bd.styles.Padding
import bd.styles.Pusher
import bd.styles.TableLabel
import bd.styles.paddingContent
import bd.touchsettings.R
import bd.touchsettings.ui.name

import com.cyrefen.proto.BhpProtos

/**
 * With only a preset passed, the defaults give a non-editable card with no arrows. selectMapping
 * reaches only EditableMapping, so it has an effect only when editable is true.
 */
@Composable
fun Preset(
    preset: InputPatterns,
    editable: Boolean = false,
    onLeft: (() -> Unit)? = null,
    onRight: (() -> Unit)? = null,
    selectMapping: (mapping: InputPatterns.Mapping, filter: BhpProtos.BeyerInputPatternConfig.TwsSideFilter) -> Unit = { _, _ -> },
) {

    // A preset with no entries draws nothing at all, not even the header or its arrows.
    if (preset.entries.isEmpty()) return

    Column(
        modifier = Modifier.paddingContent().background(
            MaterialTheme.colors.background, RoundedCornerShape(CornerSize.Default)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and arrows are siblings in one Box, each placed by its own align, so the title
        // stays centred whether zero, one or both arrows are shown.
        Box(
            modifier = Modifier
                .padding(vertical = 9.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            //Arrows
            if (onLeft != null) {
                // The start icon appears only when onLeft is given, and its click calls onLeft.
                MiyIcon(
                    R.drawable.icon_chevron_start,
                    Modifier.padding(start = Padding.contentH).clip(CircleShape).align(Alignment.CenterStart),
                ) {
                    onLeft()
                }
            }

            //Title
            Text(
                preset.name(),
                Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body2,
            )

            //Arrows
            if (onRight != null) {
                // The end icon mirrors the start one and calls onRight.
                MiyIcon(
                    R.drawable.icon_chevron_end,
                    Modifier.padding(end = Padding.contentH).clip(CircleShape).align(Alignment.CenterEnd),
                ) {
                    onRight()
                }

            }
        }

        //Mappings
        MiyListItem(content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Side label
                Row(
                    modifier = Modifier.padding(vertical = Padding.contentV),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {
                    TableLabel(R.string.touch_presets_label_left)
                    Pusher()
                    TableLabel(R.string.touch_presets_label_right)
                }


                // The divider comes before every entry, including the first, so three entries give
                // three dividers and three hints, with none after the last.
                for (m in preset.entries) {
                    MiyDivider(Modifier.padding(top = Padding.contentV))
                    // editable applies to the whole preset, so every entry is either editable or
                    // not.
                    if (editable) {
                        EditableMapping(m, selectMapping)
                    } else {
                        PresetMapping(m)
                    }
                    PresetHint(m)
                }
            }
        })
    }

}
