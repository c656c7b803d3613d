/*
 * Binds a heterogeneous settings list of ListItem subclasses to RecyclerView rows and forwards
 * user actions on those rows to the constructor callbacks. getItemViewType maps each item class to
 * a layout resource, onCreateViewHolder inflates that layout and picks the matching
 * SettingsViewHolder, and onBindViewHolder first applies the loading state and then dispatches to
 * one apply method per holder kind. Switches and spinners record the value they set from code in
 * two maps, so their listeners call back only for changes the user makes. A shared scroll listener
 * feeds the summed vertical offset into a subject that the header row subscribes to, which drives
 * onButtonScrollState.
 */
package com.cyrefen.android.screens.headphone

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrefen.android.R
import com.cyrefen.android.Update
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage
import bd.earpatron.ui.ColorHelper
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class SettingsAdapter(
    private val onButtonClick: (ListItem) -> Unit,
    private val onSwitchToggled: (ListItem, Boolean) -> Unit,
    private val onItemSelected: (ListItem, Int) -> Unit,
    private val dropDownItemsProvider: (ListItem) -> Array<String>,
    private val onButtonScrollState: (ListItem, Boolean) -> Unit
) : ListAdapter<ListItem, SettingsViewHolder>(DIFF_UTIL) {

    companion object {
        val TAG = SettingsAdapter::class.java.simpleName

        /**
         * DiffUtil first matches rows by comparisonId, then checks their contents only when both
         * items are the same kind of ListItem; two items of different kinds are never treated as
         * having the same contents.
         */
        val DIFF_UTIL = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.comparisonId == newItem.comparisonId
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return when {
                    oldItem is ListItem.SectionHeaderItem && newItem is ListItem.SectionHeaderItem -> {
                        oldItem.title === newItem.title
                    }
                    oldItem is ListItem.HeadphoneHeaderItem && newItem is ListItem.HeadphoneHeaderItem -> {
                        oldItem.name == newItem.name && oldItem.image == newItem.image
                    }
                    (oldItem is ListItem.SeparatorItem && newItem is ListItem.SeparatorItem) ||
                    (oldItem is ListItem.WideSeparatorItem && newItem is ListItem.WideSeparatorItem) ||
                    (oldItem is ListItem.BlankItem && newItem is ListItem.BlankItem) -> {
                        true
                    }
                    // Loadable rows compare only their featureState, so a change to any other
                    // field of a loadable item does not rebind the row.
                    oldItem is ListItem.LoadableItem<*> && newItem is ListItem.LoadableItem<*> -> {
                        oldItem.featureState == newItem.featureState
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * The returned view type is the layout resource id itself, which onCreateViewHolder inflates
     * directly. The when branches are tried in order, so UpdateAvailableItem gets its own layout
     * before any generic case, and unmatched items fall back to the key/value layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when {
            item is ListItem.HeadphoneHeaderItem -> R.layout.layout_settings_header
            item is ListItem.LoadableItem.UpdateAvailableItem -> R.layout.layout_settings_firmware_update_available
            item is ListItem.SectionHeaderItem -> R.layout.layout_settings_section_header
            item is ListItem.LoadingSectionItem -> R.layout.layout_settings_section_loading
            item is ListItem.WideSeparatorItem -> R.layout.layout_list_separator_full_width
            item is ListItem.SeparatorItem -> R.layout.layout_list_separator
            item is ListItem.BlankItem -> R.layout.layout_blank_list_entry
            (item is ListItem.LoadableItem.ManufacturerNameItem) -> R.layout.layout_settings_key_value
            (item is ListItem.LoadableItem.BluetoothAddressItem) -> R.layout.layout_settings_key_value
            (item is ListItem.LoadableItem.HeadphoneModelItem) -> R.layout.layout_settings_key_value
            (item is ListItem.LoadableItem.FirmwareVersionItem) -> R.layout.layout_settings_key_value


            item is ListItem.LoadableItem.VoicePromptsStateItem -> R.layout.layout_settings_key_switch
            item is ListItem.LoadableItem.PersonalAssistantStateItem -> R.layout.layout_settings_key_switch
            item is ListItem.LoadableItem.GyroSensorStateItem -> R.layout.layout_settings_key_switch

            item is ListItem.LoadableItem.VoicePromptsLanguagesItem -> R.layout.layout_settings_key_spinner
            item is ListItem.LoadableItem.LedBrightnessItem -> R.layout.layout_settings_key_spinner

            item is ListItem.LoadableItem.LgsColorItem -> R.layout.layout_settings_key_image_button
            item is ListItem.FactoryResetItem -> R.layout.layout_settings_key_button
            item is ListItem.LoadableItem.LedBrightnessRawValueItem -> R.layout.layout_settings_key_button
            else -> R.layout.layout_settings_key_value
        }
    }

    /**
     * Each layout id from getItemViewType must have a branch here; an id without a branch throws
     * UnsupportedOperationException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.layout_settings_header -> {
                // The scroll listener is removed before it is added, so creating several header or
                // update rows leaves mScrollListener registered only once on the RecyclerView.
                val rv = parent as? RecyclerView
                if (rv != null) {
                    rv.removeOnScrollListener(mScrollListener)
                    rv.addOnScrollListener(mScrollListener)
                }
                // The header gets a shared view of scrollState, so all its subscribers use one
                // upstream subscription.
                SettingsViewHolder.Header(view, buttonClickListener, scrollState.share())
            }
            R.layout.layout_settings_firmware_update_available -> {
                val rv = parent as? RecyclerView
                if (rv != null) {
                    rv.removeOnScrollListener(mScrollListener)
                    rv.addOnScrollListener(mScrollListener)
                }
                SettingsViewHolder.UpdateView(view, buttonClickListener)
            }
            R.layout.layout_settings_section_header -> SettingsViewHolder.SectionHeader(view)
            R.layout.layout_list_separator_full_width ->  SettingsViewHolder.WideSeparator(view)
            R.layout.layout_list_separator -> SettingsViewHolder.Separator(view)
            R.layout.layout_blank_list_entry -> SettingsViewHolder.Blank(view)
            R.layout.layout_settings_key_value -> SettingsViewHolder.KeyValue(view)
            R.layout.layout_settings_key_switch -> SettingsViewHolder.KeySwitch(view, checkedChangeListener)
            R.layout.layout_settings_key_spinner -> SettingsViewHolder.KeySpinner(view)
            R.layout.layout_settings_section_loading -> SettingsViewHolder.LoadingSection(view)
            R.layout.layout_settings_key_button -> SettingsViewHolder.KeyButton(view, buttonClickListener)
            R.layout.layout_settings_key_image_button -> SettingsViewHolder.KeyImageButton(view, buttonClickListener)
            else -> throw UnsupportedOperationException("Unknown VIEW_TYPE $viewType")
        }
    }


    /**
     * Holds the single active subscription of a header row to scroll changes; applyHeader disposes
     * it before replacing it.
     */
    private var scrollDisposable: Disposable? = null

    private val buttonClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Relies on each holder storing itself in the view tag under R.id.VIEW_HOLDER, and
            // looks up the item by the holder's current adapter position rather than the position
            // it was bound at.
            val sh = view.getTag(R.id.VIEW_HOLDER) as SettingsViewHolder
            onButtonClick.invoke(getItem(sh.adapterPosition))
        }
    }

    /**
     * Holds the checked state that applyKeySwitch last set from code for each item, keyed by
     * ListItem equality.
     */
    private val switchSelectionSetByCode = HashMap<ListItem, Boolean>()
    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            val sh = button.getTag(R.id.VIEW_HOLDER) as SettingsViewHolder
            val item = getItem(sh.adapterPosition)
            // A change that matches the value set by code came from binding and is ignored; only a
            // differing state is reported to onSwitchToggled. For example, binding true records
            // true, and a user toggle to false then fires the callback.
            if (switchSelectionSetByCode[item] != isChecked) {
                onSwitchToggled.invoke(item, isChecked)
            }
        }
    }

    /**
     * Holds the spinner index that applyKeySpinner last set from code for each item.
     */
    private val spinnerSelectionSetByCode = HashMap<ListItem, Int>()
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val sh = parent?.getTag(R.id.VIEW_HOLDER) as SettingsViewHolder
            val item = getItem(sh.adapterPosition)
            val itemByCode = spinnerSelectionSetByCode[item]
            // Without a recorded index (a spinner whose value was null), every selection is
            // reported, including one the spinner makes on its own after its adapter is set.
            if ((itemByCode == null) || (itemByCode != position)) {
                onItemSelected.invoke(item, position)
            }
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val item = getItem(position)

        // Loading visibility is applied before the per-type binding, so any holder that is a
        // LoadingItem shows its progress bar whatever its row kind.
        if ((item is ListItem.LoadableItem<*>) && (holder is SettingsViewHolder.LoadingItem)) {
            applyLoading(item, holder)
        }

        if (holder is SettingsViewHolder.Header) {
            applyHeader(item, holder)
        } else if (holder is SettingsViewHolder.UpdateView) {
            applyUpdateView(item, holder)
        } else if (holder is SettingsViewHolder.SectionHeader) {
            applySectionHeader(item, holder)
        } else if (holder is SettingsViewHolder.WideSeparator ||
                holder is SettingsViewHolder.Blank || holder is SettingsViewHolder.Separator) {
            // Separator and blank rows carry no data, so binding stops here.
            return
        } else if (holder is SettingsViewHolder.KeyValue) {
            applyKeyValue(item, holder)
        } else if (holder is SettingsViewHolder.KeySwitch) {
            applyKeySwitch(item, holder)
        } else if (holder is SettingsViewHolder.KeySpinner) {
            applyKeySpinner(item, holder)
        } else if (holder is SettingsViewHolder.KeyButton) {
            applyKeyButton(item, holder)
        } else if (holder is SettingsViewHolder.KeyImageButton) {
            applyKeyImageButton(item, holder)
        }
    }

    private fun applyLoading(item: ListItem.LoadableItem<*>, holder: SettingsViewHolder.LoadingItem) {
        holder.nonLoadingView.visibility = if (item.featureState.loading) View.GONE else View.VISIBLE
        holder.progressBar.visibility = if (item.featureState.loading) View.VISIBLE else View.GONE
    }

    private fun applyHeader(item: ListItem, holder: SettingsViewHolder.Header) {
        (item as? ListItem.HeadphoneHeaderItem)?.let {
            holder.image.setImageResource(it.image)
            holder.title.setText(it.name)

            // Only the most recently bound header keeps a subscription. Each emission reports
            // whether the summed scroll offset is still above the bottom of the header button:
            // with a button bottom of 300, an offset of 120 reports true and an offset of 350
            // reports false.
            scrollDisposable?.dispose()
            scrollDisposable = holder.scrollChanges.subscribe {
                onButtonScrollState.invoke(item, it < holder.button.bottom)
            }
        }
    }

    private fun applySectionHeader(item: ListItem, holder: SettingsViewHolder.SectionHeader) {
        (item as? ListItem.SectionHeaderItem)?.let {
            holder.header.setText(it.title)
        }
    }

    /**
     * When the feature value is null, the value text is left as it was.
     */
    private fun applyKeyValue(item: ListItem, holder: SettingsViewHolder.KeyValue) {
        if (item is ListItem.LoadableItem<*>) {
            val key = holder.itemView.resources.getString(item.keyTextRes)

            holder.key.setText(item.keyTextRes)
            item.featureState.value?.toString()?.let { v ->
                holder.value.setText(v)
            }
        }

    }

    private fun applyKeySwitch(item: ListItem, holder: SettingsViewHolder.KeySwitch) {
        if (item is ListItem.LoadableItem.VoicePromptsStateItem ||
                item is ListItem.LoadableItem.PersonalAssistantStateItem ||
                item is ListItem.LoadableItem.GyroSensorStateItem) {
            val loadableItem = item as ListItem.LoadableItem<*>
            // A null value means the state is unknown. The switch is then disabled and shown
            // unchecked.
            val switchValue = loadableItem.featureState.value as Boolean?

            holder.key.setText(loadableItem.keyTextRes)
            holder.switch.isEnabled = (switchValue != null)
            val isChecked = (switchValue == true)
            // The value is recorded before isChecked is set, so the listener triggered by the next
            // line finds a match and does not report it.
            switchSelectionSetByCode[item] = isChecked
            holder.switch.isChecked = isChecked
        }
    }

    private fun applyKeySpinner(item: ListItem, holder: SettingsViewHolder.KeySpinner) {
        if (item is ListItem.LoadableItem.VoicePromptsLanguagesItem ||
                item is ListItem.LoadableItem.LedBrightnessItem) {

            // The feature value is an enum, and its ordinal is used directly as the position in
            // the provider's string array.
            val dropdownItemIndex: Enum<*>? =
                (item as ListItem.LoadableItem<*>).featureState.value as Enum<*>?
            val keyTextRes = (item as ListItem.LoadableItem<*>).keyTextRes
            val dropDownItems = dropDownItemsProvider.invoke(item)

            // A new ArrayAdapter is built on every bind from the strings that
            // dropDownItemsProvider returns for this item.
            val spinnerAdapter =
                    ArrayAdapter(holder.itemView.context, R.layout.layout_spinner_not_dropped_down, dropDownItems)
            spinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_dropped_down_list_entry)

            holder.key.setText(keyTextRes)
            holder.spinner.adapter = spinnerAdapter
            holder.spinner.onItemSelectedListener = itemSelectedListener
            holder.spinner.isEnabled = (dropdownItemIndex != null)

            if (dropdownItemIndex != null) {
                var ordinal = dropdownItemIndex.ordinal
                // An ordinal past the end of the list is remapped. Custom1 and Custom2 languages
                // take the ordinals of English and German, and any other value wraps around; for
                // example, ordinal 7 with 5 entries selects position 2.
                if (ordinal > dropDownItems.size - 1) {
                    ordinal = (dropdownItemIndex as? VoicePromptsLanguage)?.let { lang ->
                        when (lang) {
                            VoicePromptsLanguage.Custom1 -> VoicePromptsLanguage.English
                            VoicePromptsLanguage.Custom2 -> VoicePromptsLanguage.German
                            else -> null
                        }
                    }?.ordinal
                        ?: //don't know; use modulo
                        (ordinal % dropDownItems.size)
                }

                // The index is recorded before setSelection, so the selection callback this
                // triggers is not reported as a user change.
                spinnerSelectionSetByCode[item] = ordinal
                holder.spinner.setSelection(ordinal)
            }
        }
    }

    private fun applyKeyButton(item: ListItem, holder: SettingsViewHolder.KeyButton) {
        when (item) {
            is ListItem.FactoryResetItem -> {
                holder.key.setText(item.keyTextRes)
                holder.button.setText(item.actionTextRes)
            }
            is ListItem.LoadableItem.LedBrightnessRawValueItem -> {
                holder.key.setText(item.keyTextRes)
                // The raw value is shown one higher, so a value of 0 reads "1". With no value, the
                // button shows the error's text, or the literal "error" when there is no error
                // either.
                holder.button.setText(item.featureState.value?.let { (it + 1).toString() } ?: item.featureState.error?.toString() ?: "error")
            }
            else -> {}
        }
    }

    private fun applyUpdateView(item: ListItem, holder: SettingsViewHolder.UpdateView) {
        if (item is ListItem.LoadableItem.UpdateAvailableItem) {
            // The description is hidden by default and shown only when an Update value is present,
            // so a recycled row does not keep an earlier message.
            holder.descriptionTextView.visibility = View.GONE

            (item.featureState.value as Update?)?.let {
                holder.descriptionTextView.visibility = View.VISIBLE
                val update = item.featureState.value as Update
                // Builds "<new firmware version label> <version> <available label>" from two
                // string resources around the update's firmwareVersion.
                val msg = buildString(100) {
                    append(holder.itemView.resources.getString(R.string.settings_label_fragment_new_firmware_version))
                    append(" ")
                    append(update.firmwareVersion)
                    append(" ")
                    append(holder.itemView.resources.getString(R.string.settings_label_fragment_available))
                }
                holder.descriptionTextView.setText(msg)
            }
        }
    }

    private fun applyKeyImageButton(item: ListItem, holder: SettingsViewHolder.KeyImageButton) {
        if (item is ListItem.LoadableItem.LgsColorItem) {
            holder.key.setText(item.keyTextRes)
            // When there is no value, the button keeps its previous tint.
            item.featureState.value?.let {
                // ARGB values are expected; must convert the values given by the headphones to it
                val rgb = ColorHelper.argbFromRgb(it)
                holder.button.backgroundTintList = ColorStateList.valueOf(rgb)
            }
        }
    }

    /**
     * A serialized PublishSubject keeps no value, so a header that subscribes late receives only
     * offsets from scrolls made after it subscribed.
     */
    private val scrollState = PublishSubject.create<Int>().toSerialized()

    /**
     * One listener instance is shared by every RecyclerView it is added to, so sumY accumulates
     * scrolling across all of them.
     */
    private val mScrollListener = object: RecyclerView.OnScrollListener() {
        var sumY: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            sumY += dy
            // The sum is clamped at zero so overscroll cannot push it negative: a sum of 10
            // followed by a dy of -25 gives 0, not -15.
            if (sumY < 0) {
                sumY = 0
            }
            scrollState.onNext(sumY)
        }
    }
}
