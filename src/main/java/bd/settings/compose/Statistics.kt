/*
 * Adds a statistics section to a lazy settings list when the model reports the Statistics property
 * as supported: a header, then up to two cards built from the updates at index 0 and 1. A card is
 * skipped when its update's data is null or empty. Each card turns entries into InfoItems with an
 * icon, a localized label (falling back to the enum name) and a value shown either as a plain
 * number or as a duration. Card titles come from the update's source: none for NON_TWS, left or
 * right earbud for TWS sources.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bd.headphone.property.BdProperty
import bd.headphone.property.StatisticsEntry
import bd.headphone.property.StatisticsSource
import bd.headphone.property.StatisticsUpdate
import bd.settings.R
import bd.settings.SettingsFragmentModel

fun LazyListScope.Statistics(data: SettingsFragmentModel.Data) {

    // When the property is not supported this returns before anything is added, so not even the
    // header appears.
    val state = data.supported<List<StatisticsUpdate>>(BdProperty.Statistics) ?: return

    item(SettingsListItems.StatisticsHeader) { StatisticsHeader() }

    // Only the first two updates get cards; any later updates in the list are never shown.
    state.value?.getOrNull(0)?.takeIf { !it.data.isNullOrEmpty() }
        ?.let { statistics ->
            item(key = SettingsListItems.Statistics1) {
                InfoItems(statistics.toInfoItems(), statistics.getTitle())
            }
        }

    state.value?.getOrNull(1)?.takeIf { !it.data.isNullOrEmpty() }
        ?.let { statistics ->
            item(key = SettingsListItems.Statistics2) {
                InfoItems(statistics.toInfoItems(), statistics.getTitle())
            }
        }

}

@Composable
private fun StatisticsUpdate.toInfoItems() = data?.map { (entry, rawValue) ->
    InfoItem(
        icon = entry.getIcon(),
        name = entry.getLabel()?.let { stringResource(it) } ?: entry.name,
        value = entry.formatted(rawValue)
    )
}.orEmpty()

/**
 * Entries without a dedicated icon get the generic one.
 */
private fun StatisticsEntry.getIcon() = when (this) {
    StatisticsEntry.UpTime -> R.drawable.ic_stats_runtime
    StatisticsEntry.PlaybackTime -> R.drawable.ic_stats_playtime
    StatisticsEntry.PhoneTime -> R.drawable.ic_stats_calltime
    StatisticsEntry.Starts -> R.drawable.ic_stats_starts
    else -> R.drawable.ic_stats_generic
}

/**
 * A null label makes toInfoItems show the entry's enum name instead.
 */
private fun StatisticsEntry.getLabel() = when (this) {
    StatisticsEntry.UpTime -> R.string.settings_stats_up_time
    StatisticsEntry.PlaybackTime -> R.string.settings_stats_playback_time
    StatisticsEntry.PhoneTime -> R.string.settings_stats_phone_time
    StatisticsEntry.Starts -> R.string.settings_stats_starts
    else -> null
}

@Composable
private fun StatisticsEntry.formatted(value: Int) = when (type) {
    StatisticsEntry.Type.PlainValue -> value.toString()
    // Integer division drops leftover seconds, e.g. 3725 s becomes 62 min.
    StatisticsEntry.Type.Time -> (value / 60).asTime() // the headphone counts seconds
}

// Splits a minute count into weeks, days, hours and minutes, dropping leading zero units.
@Composable
private fun Int.asTime(): String {
    // Example: 10000 min gives minute 40, hour 166 % 24 = 22, day 6 % 7 = 6, week 0.
    val minute = this % 60
    val hour = (this / 60) % 24
    val day = (this / 24 / 60) % 7
    val week = (this / 7 / 24 / 60)
    val stringTime = stringResource(R.string.settings_stats_time_label, week, day, hour, minute)
    // Each pattern matches only at the start of the string, so a zero unit is dropped only when
    // every larger unit before it was already dropped. A zero hour after a nonzero day stays. The
    // patterns only match if the localized format begins with the week unit in that form.
    return stringTime.replace("^0w ".toRegex(), "")
        .replace("^0d ".toRegex(), "")
        .replace("^0h ".toRegex(), "")
}

/**
 * The when has no else branch, so adding a StatisticsSource value makes this fail to compile until
 * the new value is handled.
 */
private fun StatisticsUpdate.getTitle() = when (source) {
    StatisticsSource.NON_TWS -> null
    StatisticsSource.TWS_LEFT -> R.string.settings_label_earbud_left
    StatisticsSource.TWS_RIGHT -> R.string.settings_label_earbud_right
}
