/*
 * Defines the RecyclerView view holders for a settings list as one sealed hierarchy, so code that
 * switches over the holder kinds can check it covers them all. Each holder looks up its child
 * views once, in its constructor, and keeps them as fields for later binding. Each companion's
 * VIEW_TYPE is the same layout resource id that the holder reports through layout, so one number
 * can serve as both view type and layout to inflate. Clickable or checkable children carry their
 * holder as a tag under R.id.VIEW_HOLDER, which lets one shared listener find the row that fired.
 * LoadingItem rows pair a content view with a progress bar that can be shown in its place.
 */
package com.cyrefen.android.screens.headphone

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.cyrefen.android.R

import io.reactivex.Observable

sealed class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @get:LayoutRes
    abstract val layout: Int

    class UpdateView(itemView: View, buttonClickListener: View.OnClickListener) : SettingsViewHolder(itemView) {

        val descriptionTextView: TextView = itemView.findViewById(R.id.textView)
        val button: Button = itemView.findViewById(R.id.open_firmware_dialog)

        override val layout: Int = R.layout.layout_settings_firmware_update_available

        init {
            // The tag is what lets the shared buttonClickListener get this holder back from the
            // clicked view; with no tag, the listener could not tell rows apart.
            button.setTag(R.id.VIEW_HOLDER, this)
            button.setOnClickListener(buttonClickListener)
        }

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_firmware_update_available
        }
    }

    class Header(
        itemView: View,
        buttonClickListener: View.OnClickListener,
        val scrollChanges: Observable<Int>
    ) : SettingsViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val image: ImageView = itemView.findViewById(R.id.image)
        /**
         * The tag and listener are set in init, after this lookup; field initializers run in
         * declaration order, so the button is already assigned.
         */
        val button: Button = itemView.findViewById(R.id.button)

        override val layout: Int = R.layout.layout_settings_header

        init {
            button.setTag(R.id.VIEW_HOLDER, this)
            button.setOnClickListener(buttonClickListener)
        }

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_header
        }
    }

    class SectionHeader(itemView: View) : SettingsViewHolder(itemView) {

        /**
         * The inflated root view must itself be a TextView; any other root makes this cast throw
         * ClassCastException when the holder is built.
         */
        val header: TextView = itemView as TextView

        override val layout: Int = R.layout.layout_settings_section_header

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_section_header
        }
    }

    class Separator(itemView: View) : SettingsViewHolder(itemView) {

        override val layout: Int = R.layout.layout_list_separator

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_list_separator
        }
    }

    class WideSeparator(itemView: View) : SettingsViewHolder(itemView) {

        override val layout: Int = R.layout.layout_list_separator_full_width

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_list_separator_full_width
        }
    }

    class Blank(itemView: View) : SettingsViewHolder(itemView) {

        override val layout: Int = R.layout.layout_blank_list_entry

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_blank_list_entry
        }
    }

    /**
     * Row whose content view can be swapped for a progress bar while loading.
     */
    abstract class LoadingItem(itemView: View) : SettingsViewHolder(itemView) {

        /**
         * This is the view that is swapped with progressBar, so showing one and hiding the other
         * gives the loading state without rebuilding the row.
         */
        abstract val nonLoadingView: View
        abstract val progressBar: ProgressBar
    }

    class KeyButton(itemView: View, buttonClickListener: View.OnClickListener) : LoadingItem(itemView) {

        val key: TextView = itemView.findViewById(R.id.key)
        val button: Button = itemView.findViewById(R.id.button)

        /**
         * Only the button is swapped for the progress bar; the key label stays visible while the
         * row loads.
         */
        override val nonLoadingView: View = button
        override val progressBar: ProgressBar = itemView.findViewById(R.id.loading)
        override val layout: Int = R.layout.layout_settings_key_button

        init {
            button.setTag(R.id.VIEW_HOLDER, this)
            button.setOnClickListener(buttonClickListener)
        }

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_key_button
        }
    }

    class KeyImageButton(itemView: View, buttonClickListener: View.OnClickListener) : LoadingItem(itemView) {

        val key: TextView = itemView.findViewById(R.id.key)
        val button: ImageButton = itemView.findViewById(R.id.button)

        /**
         * The same as KeyButton, but the loading swap targets an ImageButton.
         */
        override val nonLoadingView: View = button
        override val progressBar: ProgressBar = itemView.findViewById(R.id.loading)
        override val layout: Int = R.layout.layout_settings_key_image_button

        init {
            button.setTag(R.id.VIEW_HOLDER, this)
            button.setOnClickListener(buttonClickListener)
        }

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_key_image_button
        }
    }

    class KeySpinner(itemView: View) : LoadingItem(itemView) {

        val key: TextView = itemView.findViewById(R.id.key)
        val spinner: Spinner = itemView.findViewById(R.id.spinner)

        override val nonLoadingView: View = spinner
        override val progressBar: ProgressBar = itemView.findViewById(R.id.loading)
        override val layout: Int = R.layout.layout_settings_key_spinner

        init {
            // The spinner gets the holder tag but no listener here, so any selection listener that
            // reads the tag must be attached elsewhere.
            spinner.setTag(R.id.VIEW_HOLDER, this)
        }

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_key_spinner
            val TAG: String = KeySpinner::class.java.name
        }
    }

    class KeySwitch(itemView: View, checkedChangeListener: CompoundButton.OnCheckedChangeListener) :
        LoadingItem(itemView) {

        val key: TextView = itemView.findViewById(R.id.key)
        val switch: Switch = itemView.findViewById(R.id.switch_button)

        override val nonLoadingView: View = switch
        override val progressBar: ProgressBar = itemView.findViewById(R.id.loading)
        override val layout: Int = R.layout.layout_settings_key_switch

        init {
            switch.setTag(R.id.VIEW_HOLDER, this)
            // Android calls OnCheckedChangeListener on programmatic setChecked calls as well as on
            // user taps, so setting the switch state while binding will invoke this listener.
            switch.setOnCheckedChangeListener(checkedChangeListener)
        }

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_key_switch
        }
    }

    class KeyValue(itemView: View) : LoadingItem(itemView) {

        val key: TextView = itemView.findViewById(R.id.key)
        val value: TextView = itemView.findViewById(R.id.value)

        /**
         * While loading, the value text is hidden and the key label stays visible.
         */
        override val nonLoadingView: View = value
        override val progressBar: ProgressBar = itemView.findViewById(R.id.loading)
        override val layout: Int = R.layout.layout_settings_key_value

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_key_value
        }
    }

    /**
     * This is not a LoadingItem: it has no content or progress view fields, and its whole layout
     * stands in for a section.
     */
    class LoadingSection(itemView: View) : SettingsViewHolder(itemView) {

        override val layout: Int = R.layout.layout_settings_section_loading

        companion object {
            @JvmField
            val VIEW_TYPE: Int = R.layout.layout_settings_section_loading
        }
    }
}
