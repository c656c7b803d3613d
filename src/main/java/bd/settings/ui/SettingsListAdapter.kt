/*
 * Feeds settings items into a RecyclerView. Each item's viewTypeId is a layout resource id. The
 * adapter inflates that layout, builds the holder class mapped to it, then binds the item to that
 * holder. List updates go through DiffUtil, which pairs old and new items by id and compares their
 * contents with equals.
 */
package bd.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import bd.settings.R
import bx.logging.Log

class SettingsListAdapter : ListAdapter<SettingsListItem<*>, SettingsListViewHolder>(diffCallback) {

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<SettingsListItem<*>>() {

            // Rows are matched across updates by id alone, so two items sharing an id are treated
            // as the same row.
            override fun areItemsTheSame(a: SettingsListItem<*>, b: SettingsListItem<*>) = a.id == b.id
            // A matched row is rebound only when the two items are not equal, so items need an
            // equals that reflects what is shown.
            override fun areContentsTheSame(a: SettingsListItem<*>, b: SettingsListItem<*>) = a == b
        }

        /**
         * Keys are layout ids that double as view types, and several layouts share
         * SettingsItemGenericValue. A viewTypeId missing from this map makes onCreateViewHolder
         * throw.
         */
        private val viewTypes: Map<Int, Class<out SettingsListViewHolder>> = mapOf(

            R.layout.layout_blank_list_entry to SettingsListViewHolder.Blank::class.java,
            R.layout.layout_list_separator to SettingsListViewHolder.Separator::class.java,
            R.layout.layout_section_loading to SettingsListViewHolder.LoadingSection::class.java,

            R.layout.layout_settings_alpha_beta_info to SettingsItemGenericValue::class.java,
            R.layout.layout_settings_anc_mode to SettingsItemAncMode::class.java,
            R.layout.layout_settings_app_info to SettingsItemAppInfo::class.java,
            R.layout.layout_settings_color_selection to SettingsItemGenericColor::class.java,
            R.layout.layout_settings_ear_patron to SettingsItemGenericValue::class.java,
            R.layout.layout_settings_firmware_update_available to SettingsItemUpdateInfo::class.java,
            R.layout.layout_settings_header to SettingsItemHeader::class.java,
            R.layout.layout_settings_image to SettingsItemGenericImage::class.java,
            R.layout.layout_settings_key_button to SettingsItemGenericButton::class.java,
            R.layout.layout_settings_key_switch to SettingsItemGenericSwitch::class.java,
            R.layout.layout_settings_key_value to SettingsItemGenericValue::class.java,
            R.layout.layout_settings_low_latency to SettingsItemLowLatency::class.java,
            R.layout.layout_settings_section_header to SettingsItemSectionHeader::class.java,
            R.layout.layout_settings_sound_profile to SettingsItemSoundProfile::class.java,
            R.layout.layout_settings_statistics to SettingsItemStatistics::class.java
        )
    }

    /**
     * The view type is the layout id itself, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int) = currentList[position].viewTypeId

    // holders are built reflectively from the class mapped to the layout; a failing one falls back to a blank holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewTypes[viewType]?.let { holder ->

        holder.constructors.firstOrNull()
            ?.let {
                // Only the first declared constructor is used, and it must accept the inflated
                // View; for example, SettingsItemUpdateInfo receives the inflated firmware-update
                // layout. A class with no constructors yields null here, which ends in the unknown
                // view type exception.
                try { holder.cast(it.newInstance(LayoutInflater.from(parent.context).inflate(viewType, parent, false))) }
                catch (ignore: Throwable) { Log.error(ignore, "onCreateViewHolder failed"); SettingsListViewHolder.Blank(View(parent.context)) }
            }
    } ?: throw IllegalStateException("unknown view type: $viewType")

    override fun onBindViewHolder(holder: SettingsListViewHolder, position: Int) {

        // The base bind does nothing, so a holder without an override shows its layout unchanged.
        holder.bind(currentList[position])
    }
}
