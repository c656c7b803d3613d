/*
 * Models every row of the settings screen as an immutable item that carries the layout resource it
 * inflates and, through its type parameter, the view-holder type that shows it. Each item mixes in
 * SettingsListViewHolder capability interfaces: an identity (by key text, label resource or view
 * type), label, image, state, and click, switch or seek callbacks. Interactive items delegate
 * Model to their own fresh SettingsListViewHolder.Model() and turn user actions into
 * SettingsFragmentModel.Intent values through fire. Most rows are data classes that wrap a
 * FeatureState, so two rows compare equal when their constructor values match; the delegated Model
 * takes no part in that equality. The private companion turns raw state values into label text or
 * string resources.
 */
package bd.settings.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import bd.headphone.property.AncMode
import bd.headphone.property.AutoShutdown
import bd.headphone.property.EqualizerState
import bd.headphone.property.LedBrightnessLevel
import bd.headphone.property.StatisticsUpdate
import bd.headphone.property.VoicePromptsLanguage
import bd.settings.R
import bd.settings.SettingsModule
import bd.soundprofile.MimiState
import bd.update.UpdateInfo
import bd.utils.FeatureState
import com.cyrefen.proto.BhpProtos.BeyerSettings.VoiceAssistant
import com.cyrefen.proto.BhpProtos.BeyerStatus.TwsPhyState

/**
 * viewTypeId is the layout resource id passed by each subtype, so rows that share a layout also
 * share a view type. T ties each item to the one holder type that can bind it.
 */
sealed class SettingsListItem<T : SettingsListViewHolder>(val viewTypeId: Int) :
	SettingsListViewHolder.Identifiable {
	/**
	 * The default does nothing and returns Unit, and none of the items below override it.
	 */
	open fun bind(holder: T): Any = Unit

	/**
	 * A section title whose label is a string resource and may be null. Because it is identified
	 * by its label resource, headers with different labels stay distinct.
	 */
	data class SectionHeaderItem(@StringRes override val label: Int?) :
		SettingsListItem<SettingsItemSectionHeader>(R.layout.layout_settings_section_header),
		SettingsListViewHolder.IdByLabelRes

	/**
	 * The only row that takes its label as a ready String rather than a resource. battery and
	 * phyState are nullable lists that are passed through untouched.
	 */
	data class HeadphoneHeaderItem(
		@DrawableRes override val image: Int?,
		override val label: String?,
		val lhdc: Boolean,
		val battery: List<Int>?,
		val phyState: List<TwsPhyState>?
	) :
		SettingsListItem<SettingsItemHeader>(R.layout.layout_settings_header),
		SettingsListViewHolder.IdByViewType,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.LabelString,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model() {
		/**
		 * Fires LhdcInfo through the delegated Model and carries no data, not even the lhdc flag.
		 */
		fun onLhdcInfo() {
			fire(SettingsFragmentModel.Intent.LhdcInfo)
		}

		/**
		 * Fires DisconnectHeadphone. The item keeps no connection state of its own.
		 */
		fun onDisconnect() {
			fire(SettingsFragmentModel.Intent.DisconnectHeadphone)
		}
	}

	/**
	 * A single shared instance with no data, identified by its view type alone.
	 */
	object SeparatorItem :
		SettingsListItem<SettingsListViewHolder.Separator>(R.layout.layout_list_separator),
		SettingsListViewHolder.IdByViewType

	/**
	 * A row announcing firmware for the device held in state.value. It fires UpdateAvailable when
	 * tapped.
	 */
	data class UpdateAvailableItem(override val state: FeatureState<UpdateInfo.Device>) :
		SettingsListItem<SettingsItemUpdateInfo>(R.layout.layout_settings_firmware_update_available),
		SettingsListViewHolder.IdByViewType,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.LabelValue,
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		/**
		 * Returns null when state.value is null, because makeLabel yields null for a missing
		 * device.
		 */
		override fun label(context: Context) = makeLabel(context, state.value)

		/**
		 * The lambda is created once per item instance and passes no data with the intent.
		 */
		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.UpdateAvailable)
		}
	}

	/**
	 * A placeholder row with no data, shown through its own loading layout.
	 */
	object LoadingSectionItem :
		SettingsListItem<SettingsListViewHolder.LoadingSection>(R.layout.layout_section_loading),
		SettingsListViewHolder.IdByViewType

	/**
	 * The choice callback is a plain val rather than an OnClick override, because it takes the
	 * selected AncMode instead of no argument.
	 */
	data class AncModeItem(
		override val state: FeatureState<AncMode>
	) : SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_anc_mode),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.State {
		override val keyTextRes = R.string.settings_label_anc_mode

		val onClick: (AncMode) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeAncMode(it))
		}
	}

	/**
	 * The state value is a fraction that label scales to a percentage.
	 */
	data class EarPatronItem(
		override val state: FeatureState<Float>
	) :
		SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_ear_patron),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelValue,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		override val keyTextRes = R.string.settings_label_ear_patron

		/**
		 * The intent carries the current disabled flag, not a new ear patron value.
		 */
		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeEarPatron(state.disabled))
		}

		/**
		 * When disabled, the row shows the "not available" text. Otherwise the value is multiplied
		 * by 100 and printed with one decimal: 0.375 gives "37.5%", and a null value gives "0.0%".
		 * String.format uses the default locale, so the decimal mark may be a comma, as in
		 * "37,5%".
		 */
		override fun label(context: Context) = when {
			state.disabled -> context.getString(R.string.settings_label_not_available)
			else -> "${String.format("%.1f", (state.value ?: 0f) * 100)}%"
		}
	}

	/**
	 * A static row with no state or callbacks. It is identified only by its key text.
	 */
	object AppInfoItem : SettingsListItem<SettingsItemAppInfo>(R.layout.layout_settings_app_info),
		SettingsListViewHolder.IdByKey {
		override val keyTextRes = R.string.screen_title_information
	}

	/**
	 * The first of four read-only key-value rows that share one layout and holder type. They
	 * differ only in keyTextRes, and their value text comes from the state through LabelByState.
	 */
	data class FirmwareVersionItem(
		override val state: FeatureState<String>
	) :
		SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_key_value),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelByState {

		override val keyTextRes = R.string.settings_label_software_revision
	}

	/**
	 * Same pattern as FirmwareVersionItem, labelled with the hardware address key.
	 */
	data class BluetoothAddressItem(
		override val state: FeatureState<String>
	) :
		SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_key_value),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelByState {

		override val keyTextRes = R.string.settings_label_hardware_address
	}

	/**
	 * Same pattern as FirmwareVersionItem, labelled with the device type key.
	 */
	data class HeadphoneModelItem(
		override val state: FeatureState<String>
	) :
		SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_key_value),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelByState {

		override val keyTextRes = R.string.settings_label_device_type
	}

	/**
	 * Same pattern as the rows above, labelled with the manufacturer key.
	 */
	data class ManufacturerNameItem(
		override val state: FeatureState<String>
	) : SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_key_value),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelByState {
		override val keyTextRes: Int = R.string.settings_label_manufacturer
	}

	/**
	 * The first of seven switch rows that share the key-switch layout and
	 * SettingsItemGenericSwitch. Each differs only in its icon, key text and the intent fired on
	 * toggle.
	 */
	data class SidetoneToggleItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		/**
		 * Getters return a constant on every read, so these add no per-instance storage.
		 */
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_switch_sidetone
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_side_tone_gain
		/**
		 * Stored once from state.value when the item is built, and null when the state has no
		 * value. A new item must be built to show a changed state.
		 */
		override val enabled: Boolean? =
			state.value

		/**
		 * The new switch position is forwarded unchanged inside the intent.
		 */
		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeSidetone(it))
		}
	}

	/**
	 * Switch row for the personal assistant; like all switch rows, enabled is fixed when the item
	 * is built.
	 */
	data class SwitchPersonalAssistant(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_switch_personal_assistant
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_personal_assistant
		override val enabled: Boolean? = state.value

		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangePersonalAssistant(it))
		}
	}

	/**
	 * Switch row whose toggle fires ToggleTwsAutoPause with the new position.
	 */
	data class TwsAutoPauseItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_in_ear_detection
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_tws_auto_pause
		override val enabled: Boolean? = state.value

		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ToggleTwsAutoPause(it))
		}
	}

	/**
	 * Switch row that fires ChangeGyroSensor, although its icon and key text name pausing audio.
	 */
	data class GyroSensorStateItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_switch_pause_audio
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_pause_audio
		override val enabled: Boolean? = state.value

		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeGyroSensor(it))
		}
	}

	/**
	 * Switch row whose toggle fires ToggleAutoShutdownAnc with the new position.
	 */
	data class AutoShutdownAncItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_auto_shutdown_anc
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_auto_shutdown_anc
		override val enabled: Boolean? = state.value

		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ToggleAutoShutdownAnc(it))
		}
	}

	/**
	 * Switch row for voice prompts. It shares its key text with VoicePromptsItem, so the two rows
	 * show the same title.
	 */
	data class VoicePromptsStateItem(
		override val state: FeatureState<Boolean>
	) : SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_switch_voice_prompts
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_voice_prompts
		override val enabled: Boolean? = state.value

		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeVoicePrompts(it))
		}
	}

	/**
	 * Switch row for enhancement mode. Only the order of its mixed-in interfaces differs from the
	 * other switch rows.
	 */
	data class EnhancementModeItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericSwitch>(R.layout.layout_settings_key_switch),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.State,
		SettingsListViewHolder.ImageRes,
		SettingsListViewHolder.OnEnabled,
		SettingsListViewHolder.Enabled {
		override val image: Int
			@DrawableRes
			get() = R.drawable.ic_icon_24_enhancement
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_enhancement_mode
		override val enabled: Boolean? =
			state.value

		override val onEnabled: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeEnhancementMode(it))
		}

	}

	/**
	 * A value row with no keyTextRes. It is identified by its view type and takes its text from
	 * the state.
	 */
	data class AlphaBetaItem(
		override val state: FeatureState<String>
	) :
		SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_alpha_beta_info),
		SettingsListViewHolder.IdByViewType,
		SettingsListViewHolder.LabelByState

	/**
	 * colorRGB24 is copied from state.value when the item is built and is null when there is no
	 * value. Tapping fires ConfigureLgsColor without passing the color.
	 */
	data class LgsColorItem(
		override val state: FeatureState<Int>
	) :
		SettingsListItem<SettingsItemGenericColor>(R.layout.layout_settings_color_selection),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.BackgroundTint,
		SettingsListViewHolder.State,
		SettingsListViewHolder.OnClick {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_color_selection
		override val colorRGB24: Int? =
			state.value

		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ConfigureLgsColor)
		}
	}

	/**
	 * Like AncModeItem, the callback is a plain val that takes the requested Boolean mode, not an
	 * OnClick override.
	 */
	data class LowLatencyItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_low_latency),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_low_latency

		val onClick: (Boolean) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeLowLatencyMode(it))
		}
	}

	/**
	 * onSeek casts its argument to Float, so a holder that delivers any other type throws
	 * ClassCastException when a seek happens.
	 */
	data class SoundProfileItem(
		override val state: FeatureState<MimiState>
	) :
		SettingsListItem<SettingsItemSoundProfile>(R.layout.layout_settings_sound_profile),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnSeek,
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_sound_profile

		// The seek value is delivered untyped and carries the new intensity as a Float
		override val onSeek: (Any) -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeSoundProfile(it as Float))
		}
	}

	/**
	 * Shows the current shutdown timer as a string resource and hands it to the intent when
	 * tapped.
	 */
	data class AutoShutdownItem(
		override val state: FeatureState<AutoShutdown>
	) :
		SettingsListItem<SettingsItemGenericValue>(R.layout.layout_settings_key_button),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.LabelRes,
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_auto_shutdown
		/**
		 * Re-evaluated on each read; it is null when state.value is null, for example while the
		 * value is unknown.
		 */
		override val label: Int?
			@StringRes
			get() = autoShutdownLabel(state.value)

		/**
		 * With no value, Off is sent, so the intent always carries a non-null AutoShutdown.
		 */
		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeAutoShutdown(state.value ?: AutoShutdown.Off))
		}
	}

	/**
	 * A read-only row with no Model and no callbacks; the holder gets everything from the state.
	 */
	data class StatisticsItem(
		override val state: FeatureState<StatisticsUpdate>
	) :
		SettingsListItem<SettingsItemStatistics>(R.layout.layout_settings_statistics),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_statistics
	}

	/**
	 * Image row for the LED brightness level, with no label of its own.
	 */
	data class LedBrightnessItem(
		override val state: FeatureState<LedBrightnessLevel>
	) :
		SettingsListItem<SettingsItemGenericImage>(R.layout.layout_settings_image),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_led_brightness

		/**
		 * The current level is sent, or Low when the state has no value.
		 */
		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeLedBrightness(state.value ?: LedBrightnessLevel.Low))
		}
	}

	/**
	 * A button row whose value text is the name of the active equalizer preset.
	 */
	data class EqualizerItem(
		override val state: FeatureState<EqualizerState>
	) :
		SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_key_button),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelValue,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {

		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_equalizer

		/**
		 * As with EarPatronItem, the intent carries only the disabled flag.
		 */
		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ChangeEqualizer(state.disabled))
		}

		/**
		 * Disabled wins over any value. Otherwise the preset label comes from the label extension,
		 * which is brought into scope by with(SettingsModule). A null state value or a null preset
		 * gives an empty string.
		 */
		override fun label(context: Context) = when {
			state.disabled -> context.getString(R.string.settings_label_not_available)
			else -> state.value?.preset?.let { preset ->
				with(SettingsModule) { preset.label(context) }
			} ?: ""
		}
	}

	/**
	 * Combines two states: the language in state and the on/off switch in onOffState. Both take
	 * part in equality.
	 */
	data class VoicePromptsItem(
		override val state: FeatureState<VoicePromptsLanguage?>,
		val onOffState: FeatureState<Boolean?>,
	) :
		SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_key_button),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.LabelRes,
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_voice_prompts

		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ConfigureVoicePrompts)
		}

		/**
		 * Checks run in order, so a false switch shows "off" even when a language is set. A null
		 * switch state falls through to the language checks. For example, a null switch with
		 * German gives the German label, while any other language, or no language, gives null.
		 */
		override val label: Int?
			@StringRes
			get() = when {
				onOffState.value == false -> R.string.voice_prompts_off
				state.value == VoicePromptsLanguage.English -> R.string.voice_prompts_language_english
				state.value == VoicePromptsLanguage.German -> R.string.voice_prompts_language_german
				else -> null
			}
	}

	/**
	 * The label is always the fixed "change" resource, whatever groups the state holds. Tapping
	 * fires the same ConfigureVoicePrompts intent as VoicePromptsItem.
	 */
	data class VoicePromptsGroup(
		override val state: FeatureState<Set<bd.headphone.property.VoicePromptsGroup>>,
	) :
		SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_key_button),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.LabelRes,
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		/**
		 * Declared non-null Int, which narrows the nullable Int? type of LabelRes.
		 */
		override val label: Int
			@StringRes
			get() = R.string.settings_label_change

		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_voice_prompts

		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ConfigureVoicePrompts)
		}
	}

	/**
	 * The state holds an ordinal of VoiceAssistant, which assistantLabel maps to a resource.
	 */
	data class PersonalAssistantStateItem(
		override val state: FeatureState<Int>
	) :
		SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_key_button),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.LabelRes,
		SettingsListViewHolder.OnClick,
		SettingsListViewHolder.State {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_personal_assistant
		/**
		 * Re-evaluated on each read, so it follows the current state without caching.
		 */
		override val label: Int?
			@StringRes
			get() = assistantLabel(state.value)

		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.ConfigurePersonalAssistant)
		}
	}

	/**
	 * The label is always the "start" action, and tapping fires FactoryReset without reading the
	 * state.
	 */
	data class FactoryResetItem(
		override val state: FeatureState<Boolean>
	) :
		SettingsListItem<SettingsItemGenericButton>(R.layout.layout_settings_key_button),
		SettingsListViewHolder.IdByKey,
		SettingsListViewHolder.LabelRes,
		SettingsListViewHolder.State,
		SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
		SettingsListViewHolder.OnClick {
		override val keyTextRes: Int
			@StringRes
			get() = R.string.settings_label_factory_reset
		override val label: Int?
			@StringRes
			get() = R.string.action_start

		override val onClick: () -> Unit = {
			fire(SettingsFragmentModel.Intent.FactoryReset)
		}
	}

	/**
	 * A data-free filler row, identified by its view type.
	 */
	object BlankItem :
		SettingsListItem<SettingsListViewHolder.Blank>(R.layout.layout_blank_list_entry),
		SettingsListViewHolder.IdByViewType

	/**
	 * Private, so these helpers can be reached only from this sealed class and the items nested in
	 * it.
	 */
	private companion object {
		/**
		 * Returns null for a null device. Otherwise it joins three parts with single spaces: the
		 * "new firmware version" text, the device's currentVersion.version, and the "available"
		 * text.
		 */
		private fun makeLabel(context: Context, device: UpdateInfo.Device?) = device?.let {
			"${context.getString(R.string.settings_label_fragment_new_firmware_version)} ${it.currentVersion.version} ${
				context.getString(
					bd.settings.R.string.settings_label_fragment_available
				)
			}"
		}

		/**
		 * Finds the constant whose ordinal equals id. A null id, or one that matches no ordinal
		 * such as -1, yields null.
		 */
		@StringRes
		private fun assistantLabel(id: Int?): Int? =
			VoiceAssistant.values().firstOrNull { it.ordinal == id }?.let {
				// A when used as an expression must cover every constant, so adding a
				// VoiceAssistant value breaks compilation here until it is mapped.
				when (it) {
					VoiceAssistant.PLATFORM_DEFAULT -> R.string.voice_assistant_default
					VoiceAssistant.DISABLED -> R.string.voice_assistant_disabled
					VoiceAssistant.AMA -> R.string.voice_assistant_alexa
				}
			}

		/**
		 * A null value yields null, and each of the four AutoShutdown values maps to its own
		 * label.
		 */
		@StringRes
		private fun autoShutdownLabel(id: AutoShutdown?): Int? =
			id?.let {
				// As in assistantLabel, this when has no else branch, so any new AutoShutdown
				// value must be added here before the code compiles.
				when (it) {
					AutoShutdown.Off -> R.string.settings_label_auto_shutdown_off
					AutoShutdown.Fast -> R.string.settings_label_auto_shutdown_fast
					AutoShutdown.Medium -> R.string.settings_label_auto_shutdown_medium
					AutoShutdown.Slow -> R.string.settings_label_auto_shutdown_slow
				}
			}
	}
}
