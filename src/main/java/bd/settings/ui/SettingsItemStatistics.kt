/*
 * Shows a statistics row whose first child is a TextView naming the source earbud and whose later
 * children are one inflated line per statistics entry. Each bind drops every line after the first
 * child, relabels it from the StatisticsSource, then inflates, fills and adds a line for each key
 * in the data map. Counter values in seconds are formatted as weeks, days, hours and minutes, with
 * leading zero units removed.
 */
package bd.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import bd.headphone.property.StatisticsEntry
import bd.headphone.property.StatisticsSource
import bd.settings.R
import bd.styles.image
import bd.styles.text

import bx.extension.getString
import bx.extension.setGone

class SettingsItemStatistics(view: View) : SettingsListViewHolder(view) {

    override fun bind(it: SettingsListItem<*>) {
        if (it is SettingsListViewHolder.State) {
            updateCommon(it.state)
        }
        // This runs for every item, so an item that is not a StatisticsItem, or has no value,
        // leaves only the source label.
        bind(itemView as ViewGroup, it)
    }

    private fun addEntry(parent: ViewGroup, block: (View) -> Unit): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_statistic, parent, false)
        block(view)
        parent.addView(view)
        return view
    }

    private fun bind(parent: ViewGroup, it: SettingsListItem<*>) {
        // Child 0 is the reused source label; every other child is a line from an earlier bind,
        // removed so lines do not pile up.
        while (parent.childCount > 1) {
            parent.removeViewAt(1)
        }
        (it as? SettingsListItem.StatisticsItem)?.state?.value?.let {
            bind(parent.getChildAt(0) as TextView, it.source)
            it.data?.forEach { entry ->
                addEntry(parent) { view -> bind(view, entry.key, entry.value) }
            }
        }
    }

    private fun bind(view: TextView, source: StatisticsSource? = null) {
        val number = when (source) {
            // With no source, or a non-TWS source, there is no label, and the TextView is hidden
            // below.
            null, StatisticsSource.NON_TWS -> null
            StatisticsSource.TWS_LEFT -> R.string.settings_label_earbud_left
            StatisticsSource.TWS_RIGHT -> R.string.settings_label_earbud_right
        }
        view.text = number?.let { view.getString(it) }
        view.setGone(view.text.isNullOrBlank())
    }

    private fun bind(view: View, entry: StatisticsEntry, value: Int) {
        when (entry) {
            StatisticsEntry.UpTime -> {
                view.image(R.id.icon).setImageResource(R.drawable.ic_stats_runtime)
                view.text(R.id.text).setText(R.string.settings_stats_up_time)
                view.text(R.id.label).setText(view.asTime(value))
            }
            StatisticsEntry.Starts -> {
                view.image(R.id.icon).setImageResource(R.drawable.ic_stats_starts)
                view.text(R.id.text).setText(R.string.settings_stats_starts)
                view.text(R.id.label).setText(value.toString())
            }
            StatisticsEntry.PlaybackTime -> {
                view.image(R.id.icon).setImageResource(R.drawable.ic_stats_playtime)
                view.text(R.id.text).setText(R.string.settings_stats_playback_time)
                view.text(R.id.label).setText(view.asTime(value))
            }
            StatisticsEntry.PhoneTime -> {
                view.image(R.id.icon).setImageResource(R.drawable.ic_stats_calltime)
                view.text(R.id.text).setText(R.string.settings_stats_phone_time)
                view.text(R.id.label).setText(view.asTime(value))
            }
            else -> {
                view.image(R.id.icon).setImageResource(android.R.drawable.ic_dialog_info)
                view.text(R.id.text).setText(entry.name)
                view.text(R.id.label).setText(if (entry.type == StatisticsEntry.Type.Time)
                    view.asTime(value) else value.toString())

            }
        }
    }

    // value is given in seconds (the headphone's counters)
    private fun View.asTime(value: Int): String {
        val minutesPerHour = 60
        val hoursPerDay = 24
        val daysPerWeek = 7

        // Leftover seconds are dropped; for example, 700000 seconds gives 11666 minutes, 194
        // hours, 8 days and 1 week, which reduce to 1 week, 1 day, 2 hours and 26 minutes.
        var minutes = value / 60
        var hours = minutes / minutesPerHour
        var days = hours / hoursPerDay
        val weeks = days / daysPerWeek

        days %= daysPerWeek
        hours %= hoursPerDay
        minutes %= minutesPerHour

        return getString(R.string.settings_stats_time_label, weeks, days, hours, minutes)
            .replace("^0w ".toRegex(), "")
            .replace("^0d ".toRegex(), "")
            .replace("^0h ".toRegex(), "")
    }
}
