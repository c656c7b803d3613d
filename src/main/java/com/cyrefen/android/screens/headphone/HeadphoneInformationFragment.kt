/*
 * Shows the connected headphone's details and settings as one RecyclerView list, and turns every
 * user action into a HeadphoneInformationIntent passed to the view model. Each emission of
 * headphoneInformationSource rebuilds the whole list and shows or hides five lazily built dialogs
 * according to flags in the state. Dialog buttons, adapter callbacks and the toolbar button all
 * feed back through mViewModel.onIntent, so the state, not the click, decides when a dialog
 * closes. Injection and the view model are set up in onActivityCreated, which must run before any
 * click handler or observer touches them. A disconnect event replaces this screen with
 * PairingActivity.
 */
package com.cyrefen.android.screens.headphone

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrefen.android.R
import com.cyrefen.android.Update
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage
import com.cyrefen.android.dialog.FirmwareUpdateAvailableDialogHelper
import com.cyrefen.android.screens.headphone.ListItem.HeadphoneHeaderItem
import com.cyrefen.android.screens.headphone.ListItem.LoadableItem
import com.cyrefen.android.screens.headphone.ListItem.SeparatorItem
import com.cyrefen.android.screens.headphone.ListItem.WideSeparatorItem
import com.cyrefen.android.screens.pairing.view.PairingActivity
import com.cyrefen.android.screens.soundprofile.view.SimpleSeekBarChangeListener
import com.cyrefen.android.tracking.TrackingManager
import javax.inject.Inject

/**
 * The layout id passed to Fragment makes the default onCreateView inflate it; onViewCreated then
 * wires the views.
 */
class HeadphoneInformationFragment : Fragment(R.layout.fragment_headphone_information) {

    companion object {

        /**
         * Used as the log tag and as the screen identifier sent to the tracker.
         */
        val TAG = HeadphoneInformationFragment::class.java.simpleName

        fun newInstance() = HeadphoneInformationFragment()
    }

    /**
     * Assigned only in setupViewModel, and only when an activity is attached; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: HeadphoneInformationViewModel

    /**
     * Built at construction with bound method references; the adapter reports clicks, toggles,
     * dropdown choices and header visibility back through these, and asks getSubItems for dropdown
     * labels.
     */
    private val settingsAdapter = SettingsAdapter(
            this::onButtonClicked,
            this::onSwitchToggled,
            this::onSubItemSelected,
            this::getSubItems,
            this::onButtonInViewState)

    /**
     * Both fields are filled by appComponent.inject in setupViewModel, so they are unusable before
     * onActivityCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var tracker: TrackingManager

    /**
     * Buttons get null listeners here and real ones in the OnShowListener, because getButton
     * returns them only once the dialog is shown. Replacing the listener also removes the default
     * dismiss-on-click, so the dialog closes only when the state clears
     * showingDisconnectConfirmationPrompt.
     */
    private val mDisconnectPrompt by lazy {
        AlertDialog.Builder(context)
                .setTitle(R.string.action_disconnect_headphone)
                .setMessage(R.string.prompt_message_disconnect_warning)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_disconnect, null)
                .create().also { dialog ->
                    dialog.setOnShowListener {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            mViewModel.onIntent(HeadphoneInformationIntent.DisconnectHeadphoneConfirmation)
                        }
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                            mViewModel.onIntent(HeadphoneInformationIntent.DisconnectHeadphoneAbort)
                        }
                    }
                }
    }

    /**
     * Same button pattern as mDisconnectPrompt; visibility follows
     * showingFactoryResetConfirmationPrompt.
     */
    private val mFactoryResetPrompt by lazy {
        AlertDialog.Builder(context)
                .setTitle(R.string.prompt_title_factory_reset_warning)
                .setMessage(R.string.prompt_message_factory_reset_warning)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_reset, null)
                .create().also { dialog ->
                    dialog.setOnShowListener {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            mViewModel.onIntent(HeadphoneInformationIntent.FactoryResetConfirmation)
                        }
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                            mViewModel.onIntent(HeadphoneInformationIntent.FactoryResetAbort)
                        }
                    }
                }
    }

    /**
     * Has no buttons, so the user cannot close it; it is shown and hidden only by
     * showingVoicePromptsLanguageChangingPrompt.
     */
    private val mLoadingDialog by lazy {
        AlertDialog.Builder(context)
                .setView(R.layout.dialog_restart_bluetooth_loading)
                .create()
    }

    private val mUpdateAvailableDialog by lazy {
        // The context!! is evaluated on first access of this property, so the fragment must be
        // attached by then.
        val helper = FirmwareUpdateAvailableDialogHelper(context!!).apply {
            gotItButtonClickListener {
                this.dialog?.dismiss()
            }

            // Opens the URL from the update_hub_url resource with ACTION_VIEW; this listener
            // itself does not dismiss the dialog.
            showUpdateButtonOnClickListener {
                val supportUrl = this@HeadphoneInformationFragment.context!!.getString(R.string.update_hub_url)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(supportUrl)
                startActivity(intent)
            }
        }

        helper.create()
    }

    private val mLedBrightnessDialog by lazy {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_configure_brightness, null, false)

        val bar = view.findViewById<SeekBar>(R.id.brightness_slider)
        val sliderIndicator = view.findViewById<TextView>(R.id.brightness_slider_indicator)
        // The label shows the raw value plus one: progress 0 gives 0 + 1 = 1, progress 1 gives 127
        // + 1 = 128, progress 2 gives 255 + 1 = 256.
        val setText = { progress: Int -> sliderIndicator.text = (progressToRawValue(progress) + 1).toString() }
        // Sets the label once for the initial progress, since the listener only fires on later
        // changes.
        setText(bar.progress)
        bar.setOnSeekBarChangeListener(object: SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                setText(progress)
            }
        })

        AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_ok, null)
                .create().also { dialog ->
                    dialog.setOnShowListener {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            // Sends the raw device value, not the slider position: progress 2 is
                            // confirmed as 255.
                            mViewModel.onIntent(HeadphoneInformationIntent.LedBrightnessSelectionConfirmation(progressToRawValue(bar.progress)))
                        }
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                            mViewModel.onIntent(HeadphoneInformationIntent.LedBrightnessSelectionAbort)
                        }
                    }
                }
    }


    /**
     * findViewById on the dialog only finds the slider once the dialog's content has been
     * created, so the content is created first (create() does it once, before the first show).
     */
    private fun updateLedBrightnessSlider(rawValue: Int) {
        // If the slider is not found, the safe call leaves the progress unchanged.
        mLedBrightnessDialog.apply { create() }.findViewById<SeekBar>(R.id.brightness_slider)?.apply {
            progress = rawValueToProgress(rawValue)
        }
    }
    /**
     * Inverse of progressToRawValue by integer division: raw 255 gives 256 / 128 = 2, raw 127
     * gives 1, raw 0 gives 0. Values in between round down, for example raw 200 gives 201 / 128 =
     * 1.
     */
    private fun rawValueToProgress(rawValue: Int): Int {
        return (rawValue + 1).div(128)
    }
    fun progressToRawValue(progress: Int): Int {
        // Maps a step to the top of its 128-wide band, minus one for positive steps: progress 2
        // gives 256 - 1 = 255, and progress 0 gives 0. These values convert back to the same step
        // through rawValueToProgress.
        return progress * 128 - if (progress > 0) 1 else 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come first: it injects tracker and assigns mViewModel, which the next two lines
        // use.
        setupViewModel()
        // activity!! throws if the fragment is not attached at this point.
        tracker.trackUiElementView(activity!!, "screen_headphone_information", TAG)
        setObservers()
    }

    private fun setupViewModel() {
        // Without an activity there is no application component to inject from, so nothing is set
        // up.
        if (activity == null) {
            return
        }

        (activity!!.applicationContext as CyrefenApplication).appComponent.inject(this)
        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change.
        mViewModel = ViewModelProviders.of(this, viewModelFactory)[HeadphoneInformationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        initToolbar()
    }

    override fun onDestroy() {
        // Each dialog is a lazy property, so touching it here first builds any dialog that was
        // never shown before dismissing it.
        mDisconnectPrompt.dismiss()
        mFactoryResetPrompt.dismiss()
        mLoadingDialog.dismiss()
        mUpdateAvailableDialog.dismiss()
        mLedBrightnessDialog.dismiss()
        // view may already be null here; the safe calls then skip this step.
        view?.findViewById<RecyclerView>(R.id.settings)?.clearOnScrollListeners()
        super.onDestroy()
    }

    private fun setObservers() {
        // Both observers are tied to the fragment's own lifecycle and stop receiving when it is
        // destroyed.
        mViewModel.headphoneInformationSource.observe(this, applyHeadphoneDisplayData)
        mViewModel.headphoneDisconnectEventSource.observe(this, mDisconnectEventHandler)
    }

    private fun setupViews() {
        view!!.findViewById<RecyclerView>(R.id.settings).apply {
            layoutManager = LinearLayoutManager(this@HeadphoneInformationFragment.context)
        }

        view!!.findViewById<RecyclerView>(R.id.settings).adapter = settingsAdapter

        // Sends the same intent as a click on the list header; onButtonInViewState shows this
        // button only while the header is off screen.
        view!!.findViewById<Button>(R.id.disconnect_headphone_button_toolbar).setOnClickListener {
            mViewModel.onIntent(HeadphoneInformationIntent.DisconnectHeadphoneIntent)
        }
    }

    private fun initToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(view!!.findViewById(R.id.toolbar))

        view!!.findViewById<ImageButton>(R.id.left_view).setOnClickListener { activity?.onBackPressed() }
    }

    private fun showUpdateAvailableDialog(update: Update, headphoneName: String?) {
        val message = getString(R.string.prompt_message_firmware_update_available, headphoneName, update.firmwareVersion)
        // The message is rewritten on every call, so a newer firmware version or name replaces the
        // old text; if the view is not found, the text stays as it was.
        mUpdateAvailableDialog.findViewById<TextView>(R.id.textView)?.text = message

        // Repeated state emissions therefore refresh the text without calling show again.
        if (!mUpdateAvailableDialog.isShowing) {
            mUpdateAvailableDialog.show()
        }
    }

    /**
     * Every emission rebuilds the full item list; each dialog is shown or hidden to match its
     * flag, and hide keeps the instance for reuse by a later show.
     */
    private val applyHeadphoneDisplayData = Observer<HeadphoneInformationState> { data ->
        settingsAdapter.submitList(populateList(data))

        if (data.showingDisconnectConfirmationPrompt) {
            mDisconnectPrompt.show()
        } else {
            mDisconnectPrompt.hide()
        }

        if (data.showingFactoryResetConfirmationPrompt) {
            mFactoryResetPrompt.show()
        } else {
            mFactoryResetPrompt.hide()
        }

        if (data.showingVoicePromptsLanguageChangingPrompt) {
            mLoadingDialog.show()
        } else {
            mLoadingDialog.hide()
        }

        if (data.showingUpdateAvailableDialog) {
            // With the flag set but no update value, nothing is shown and an already visible
            // dialog stays open.
            data.updateAvailable.value?.let {
                showUpdateAvailableDialog(it, data.name)
            }
        } else {
            mUpdateAvailableDialog.hide()
        }

        // Runs on every emission that carries a raw value, before the dialog is shown, so the
        // slider opens at the device's value. This also resets any slider move the user has not
        // yet confirmed.
        data.ledBrightnessRawValue.value?.let {
            updateLedBrightnessSlider(it)
        }
        if (data.showingLedBrightnessSelectionPrompt) {
            mLedBrightnessDialog.show()
        } else {
            mLedBrightnessDialog.hide()
        }
    }

    private val mDisconnectEventHandler = Observer<BdHeadphone> {
        // context!! requires the fragment to still be attached when the event arrives; the host
        // activity is then finished so the user cannot go back to this screen.
        startActivity(PairingActivity.getStartIntent(context!!))
        activity?.finish()
    }

    /**
     * Builds, in order: header, update notice, settings section, information section, and a blank
     * footer. Each item gets a fixed numeric id.
     */
    private fun populateList(data: HeadphoneInformationState) = mutableListOf<ListItem>().apply {
        // The header needs both image and name; if either is missing, the list starts with the
        // next item.
        if (data.imageRes != null && data.name != null) {
            //add device header item
            add(HeadphoneHeaderItem(
                    0x1100,
                    image = data.imageRes,
                    name = data.name
            ))
        }

        if (data.updateAvailable.supported) {
            //add update available item. shows only if support is set
            add(LoadableItem.UpdateAvailableItem(
                    0x1110,
                    featureState = data.updateAvailable
            ))
        }

        val settingsItems = mutableListOf<ListItem>().apply {
            // Comparing with true treats a missing map entry as not loading. While loading, one
            // placeholder replaces the whole section.
            if (data.sectionsLoading[SectionEnum.Settings] == true) {
                add(ListItem.LoadingSectionItem(
                        0x1410
                ))
            } else {
                if (data.ledBrightness.supported) {
                    add(LoadableItem.LedBrightnessItem(
                            0x1470,
                            featureState = data.ledBrightness
                    ))
                }

                if (data.ledBrightnessRawValue.supported) {
                    // no list item is shown for the raw value
                }

                if (data.lgsColor.supported) {
                    add(LoadableItem.LgsColorItem(0x1440,
                            featureState = data.lgsColor
                    ))
                }

                if (data.voicePromptsEnabled.supported) {
                    // Shares id 0x1410 with the loading placeholder, but the two are in exclusive
                    // branches and never appear together.
                    add(LoadableItem.VoicePromptsStateItem(
                            0x1410,
                            featureState = data.voicePromptsEnabled
                    ))
                }

                if (data.vpLanguage.supported) {
                    add(LoadableItem.VoicePromptsLanguagesItem(
                            0x1420,
                            featureState = data.vpLanguage
                    ))
                }

                if (data.personalAssistantEnabled.supported) {
                    add(LoadableItem.PersonalAssistantStateItem(
                            0x1450,
                            featureState = data.personalAssistantEnabled
                    ))
                }

                if (data.gyroSensorEnabled.supported) {
                    add(LoadableItem.GyroSensorStateItem(
                            0x1460,
                            featureState = data.gyroSensorEnabled
                    ))
                }

                if (data.factoryReset.supported) {
                    add(ListItem.FactoryResetItem(
                            0x1430
                    ))
                }
            }
        }

        val hasSettingsItems = settingsItems.isNotEmpty()
        // Frames the section with wide separators and puts plain ones between items. With three
        // items the result is: Wide 0x11400, item 0, Sep 0x1401 (0x1400 or 1 is 0x1401, and index
        // 0 gives 0x1400), item 1, Sep 0x1401, item 2, Wide 0x11402. More precisely the two plain
        // separators are 0x1400 and 0x1401.
        if (hasSettingsItems) {
            add(ListItem.SettingsHeaderItem(0x1400))
            settingsItems.forEachIndexed { index, item ->
                if (index == 0) add(WideSeparatorItem(0x11400 or index))
                add(item)
                if (index == settingsItems.size - 1) add(WideSeparatorItem(0x11400 or index))
                else if (index < settingsItems.size) add(SeparatorItem(0x1400 or index))
            }
        }

        val informationItems = mutableListOf<ListItem>().apply {
            // Same placeholder rule as the settings section; the placeholder id 0x1310 equals the
            // address item's id, and only one of the two appears.
            if (data.sectionsLoading[SectionEnum.Information] == true) {
                add(ListItem.LoadingSectionItem(
                        0x1310
                ))
            } else {
                // Always listed when not loading, even without an address; supported is fixed to
                // true, and the fourth argument is true exactly when the address is null.
                add(LoadableItem.BluetoothAddressItem(
                        0x1310,
                        featureState = FeatureState(
                                data.bluetoothAddress,
                                null,
                                true,
                                data.bluetoothAddress == null
                        )
                ))

                if (data.softwareVersion.supported) {
                    add(LoadableItem.FirmwareVersionItem(
                            0x1320,
                            featureState = data.softwareVersion
                    ))
                }

                if (data.manufacturerName.supported) {
                    add(LoadableItem.ManufacturerNameItem(
                            0x1330,
                            featureState = data.manufacturerName
                    ))
                }

                if (data.headphoneType.supported) {
                    add(LoadableItem.HeadphoneModelItem(
                            0x1340,
                            featureState = data.headphoneType
                    ))
                }
            }
        }

        val hasInformationItems = informationItems.isNotEmpty()
        if (hasInformationItems) {
            add(ListItem.InformationHeaderItem(
                    0x1300
            ))
            // Same separator scheme as the settings section, using bases 0x1300 and 0x11300.
            informationItems.forEachIndexed { index, item ->
                if (index == 0) add(WideSeparatorItem(0x11300 or index))
                add(item)
                if (index == informationItems.size - 1) add(WideSeparatorItem(0x11300 or index))
                else if (index < informationItems.size) add(SeparatorItem(0x1300 or index))
            }
        }

        //add footer view
        add(ListItem.BlankItem(0x20000))
    }

    private fun onSwitchToggled(item: ListItem, state: Boolean) {
        // Only these three switch types map to an intent; a toggle on any other item is logged and
        // dropped.
        val intent = when (item) {
            is LoadableItem.VoicePromptsStateItem -> HeadphoneInformationIntent.EnableVoicePrompts(state)
            is LoadableItem.GyroSensorStateItem -> HeadphoneInformationIntent.EnableGyroSensor(state)
            is LoadableItem.PersonalAssistantStateItem -> HeadphoneInformationIntent.EnablePersonalAssistant(state)
            else -> null
        }

        if (intent != null) {
            mViewModel.onIntent(intent)
        } else {
            Log.e(TAG, "No intent to forward for switch toggle to $state on item $item")
        }
    }

    private fun onButtonClicked(item: ListItem) {
        // Both the header and the toolbar button request the disconnect prompt; the view model
        // decides whether to show it.
        val intent = when (item) {
            is ListItem.FactoryResetItem -> HeadphoneInformationIntent.FactoryResetIntent
            is LoadableItem.LgsColorItem -> HeadphoneInformationIntent.ConfigureLgsColor
            is HeadphoneHeaderItem -> HeadphoneInformationIntent.DisconnectHeadphoneIntent
            is LoadableItem.UpdateAvailableItem -> HeadphoneInformationIntent.UpdateAvailableIntent
            is LoadableItem.LedBrightnessRawValueItem -> HeadphoneInformationIntent.LedBrightnessSelectionIntent
            else -> null
        }

        if (intent != null) {
            mViewModel.onIntent(intent)
        } else {
            Log.e(TAG, "No intent to forward for button click on item $item")
        }
    }

    private fun onSubItemSelected(item: ListItem, position: Int) {
        // The position indexes item.list directly, so it must follow the same order as the array
        // getSubItems returned for that item.
        val intent = when (item) {
            is LoadableItem.VoicePromptsLanguagesItem -> HeadphoneInformationIntent.SelectLanguageIntent(item.list[position])
            is LoadableItem.LedBrightnessItem -> HeadphoneInformationIntent.SelectLedBrightnessSliderIntent(item.list[position])
            else -> null
        }

        if (intent != null) {
            mViewModel.onIntent(intent)
        } else {
            Log.e(TAG, "No intent to forward for selecting dropdown position $position from item $item")
        }
    }

    private fun getSubItems(item: ListItem): Array<String> {
        return when (item) {
            is LoadableItem.VoicePromptsLanguagesItem -> item.list.copyOfRange(0, 2).map {
                when (it) {
                    // Languages without a string resource fall back to their enum name.
                    VoicePromptsLanguage.German -> getString(R.string.voice_prompts_language_german)
                    VoicePromptsLanguage.English -> getString(R.string.voice_prompts_language_english)
                    else -> it.name
                }
            }.toTypedArray()

            is LoadableItem.LedBrightnessItem -> item.list.map {
                when (it) {
                    // Levels other than Low, Mid and High show their enum name.
                    LedBrightnessLevel.Low -> getString(R.string.led_brightness_low)
                    LedBrightnessLevel.Mid -> getString(R.string.led_brightness_medium)
                    LedBrightnessLevel.High -> getString(R.string.led_brightness_high)
                    else -> it.name
                }
            }.toTypedArray()

            else -> emptyArray()
        }
    }

    private fun onButtonInViewState(item: ListItem, inView: Boolean) {
        // Only the header item matters here; every other item's visibility is ignored.
        when (item) {
            is HeadphoneHeaderItem -> {
                val button = view!!.findViewById<Button>(R.id.disconnect_headphone_button_toolbar)
                // The toolbar disconnect button is hidden while the header is visible and shown
                // once the header scrolls away, so a disconnect control is always reachable.
                button.visibility = if (inView) View.GONE else View.VISIBLE
            }
            else -> {}
        }
    }
}
