/*
 * Compose building blocks for the settings list: two segmented card panels and several headers and
 * hints. Each panel shows a spinner while loading and the current choice, and a retry hint once a
 * change has failed. Both panels pass the selection as an enum ordinal, and both list their
 * segments in ordinal order, so segment order and enum order have to stay aligned.
 */
package bd.settings.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composable
import bd.headphone.property.AncMode
import bd.settings.R
import bd.styles.ListItemHint
import bd.styles.MiySectionHeader
import bd.styles.Padding
import bd.styles.sectiontitle
import bd.styles.Segment
import bd.utils.FeatureState
import com.cyrefen.proto.BhpProtos.BeyerSettings.VoiceAssistant

// The pieces of the settings list that the list names (section headers, ANC and assistant panels).

@Composable
fun AncModePanel(state: FeatureState<AncMode>, onChange: (AncMode) -> Unit) = MiyCardPanel(
    label = R.string.settings_label_anc_mode,
    loading = state.loading,
    segments = listOf(
        AncMode.OFF to Segment(R.drawable.ic_anc_off, R.string.off),
        AncMode.ON to Segment(R.drawable.ic_anc_on, R.string.on),
        AncMode.TRANSPARENT to Segment(R.drawable.ic_anc_transparent, R.string.settings_label_anc_transparent),
    ),
    selected = state.value?.ordinal,
    hint = if (state.error != null) R.string.settings_hint_change_failed_retry else null,
    onClick = onChange,
)

/** The headphone keeps the assistant as the ordinal of [VoiceAssistant]. */
@Composable
fun AssistantPanel(state: FeatureState<Int>, onChange: (VoiceAssistant) -> Unit) = MiyCardPanel(
    label = R.string.settings_label_personal_assistant,
    loading = state.loading,
    segments = VoiceAssistant.values().map { va ->
        va to Segment(R.drawable.ic_switch_personal_assistant, when (va) {
            // One label per value; values() feeds every constant into the segments, so a new
            // VoiceAssistant value adds a segment and needs its own branch here.
            VoiceAssistant.PLATFORM_DEFAULT -> R.string.voice_assistant_default
            VoiceAssistant.DISABLED -> R.string.voice_assistant_disabled
            VoiceAssistant.AMA -> R.string.voice_assistant_alexa
        })
    },
    selected = state.value,
    hint = if (state.error != null) R.string.settings_hint_change_failed_retry else null,
    onClick = onChange,
)

/**
 * A hint row in the theme's secondaryVariant colour, not a header.
 */
@Composable
fun TestOptions() = ListItemHint(R.string.settings_test_options, MaterialTheme.colors.secondaryVariant)

/**
 * The header text comes from a string resource, unlike SectionHeader, which takes a ready string.
 */
@Composable
fun ConfigurationHeader() = MiySectionHeader(R.string.settings_section_header_configuration)

/**
 * Uses the statistics label string as its header text.
 */
@Composable
fun StatisticsHeader() = MiySectionHeader(R.string.settings_label_statistics)

/** [MiySectionHeader] for a text at hand. */
@Composable
fun SectionHeader(title: String) = Text(
    title, Modifier.fillMaxWidth().padding(top = Padding.section, bottom = Padding.contentV),
    color = MaterialTheme.colors.sectiontitle, textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1,
)
