/*
 * Turns a snapshot of headphone property states into the flat list of items a settings screen
 * shows. toList starts with a header built from the headphone image and name, then adds the
 * update, panels, settings, configuration and information sections in that order, and ends with a
 * blank item. Each entry goes through the private ifSupported, which delegates to data.ifSupported
 * and recomputes the disabled flag from DisabledCapabilities. Entries whose mapping yields null
 * are dropped by listOfNotNull. The allSettingsLoaded and allInfoLoaded flags decide whether
 * sections show entries or loading placeholders.
 */
package bd.settings.ui

import android.content.Context
import bd.headphone.property.AncMode
import bd.headphone.property.AutoShutdown
import bd.headphone.property.BdProperty
import bd.headphone.property.EqualizerState
import bd.headphone.property.LedBrightnessLevel
import bd.headphone.property.StatisticsUpdate
import bd.headphone.property.VoicePromptsGroup
import bd.headphone.property.VoicePromptsLanguage
import bd.headphone.userFriendlyName
import bd.headphone.userFriendlyNameSplit
import bd.settings.R
import bd.soundprofile.MimiState
import bd.update.UpdateInfo
import bd.utils.FeatureState
import bd.utils.ifNotEmpty
import bd.utils.prepend
import com.cyrefen.proto.BhpProtos

class SettingsListBuilder(private val context: Context, private val data: SettingsFragmentModel.Data) {

    /**
     * The return inside the elvis leaves toList itself, so a missing header yields an empty list
     * instead of sections without a header.
     */
    fun toList(): List<SettingsListItem<*>> = (title() ?: return emptyList()).run {
        listOf(this, update(), panels(), settings(), configuration(), information()).flatten() + SettingsListItem.BlankItem
    }

    private fun title(): List<SettingsListItem<*>>? {
        val headphoneImage = getHeadphoneImage() ?: return null
        // A name that userFriendlyName cannot map also returns null here, which empties the whole
        // list.
        val headphoneName = userFriendlyName(getHeadphoneName() ?: return null, context) ?: return null
        return listOf(
            SettingsListItem.HeadphoneHeaderItem(
                headphoneImage,
                headphoneName,
                getLhdc(),
                getBatteryPercentage(),
                getPhyState()
            )
        )
    }

    private fun update() = listOfNotNull(
        ifSupported<UpdateInfo.Device>(BdProperty.UpdateAvailable) { SettingsListItem.UpdateAvailableItem(it) },
    )

    /**
     * Panels have no section header, and while settings load they show a single placeholder.
     */
    private fun panels() = if (data.allSettingsLoaded) panelsEntries() else listOf(SettingsListItem.LoadingSectionItem)

    private fun panelsEntries() = listOfNotNull(
        ifSupported<AncMode>(BdProperty.Anc) { SettingsListItem.AncModeItem(it) },
        ifSupported<Boolean>(BdProperty.LowLatencyMode) { SettingsListItem.LowLatencyItem(it) },
        ifSupported<MimiState>(BdProperty.MimiIntensity) { SettingsListItem.SoundProfileItem(it) },
        ifSupported<Float>(BdProperty.EarPatronPercentage) { SettingsListItem.EarPatronItem(it) },
    )

    private fun settings() = if (data.allSettingsLoaded) {
        // The settings header is prepended only inside the ifNotEmpty branch, so it is tied to the
        // presence of entries.
        settingsEntries().ifNotEmpty {
            it.prepend(SettingsListItem.SectionHeaderItem(R.string.settings_section_header_settings))
        }
    } else {
        listOf(SettingsListItem.LoadingSectionItem)
    }

    private fun settingsEntries() = listOfNotNull(
        ifSupported<Boolean>(BdProperty.VoicePromptsState) { SettingsListItem.VoicePromptsStateItem(it) },
        ifSupported<Boolean>(BdProperty.AssistantOnOff) { SettingsListItem.SwitchPersonalAssistant(it) },
        ifSupported<Boolean>(BdProperty.GyroSensorState) { SettingsListItem.GyroSensorStateItem(it) },
        ifSupported<Boolean>(BdProperty.SidetoneEnable) { SettingsListItem.SidetoneToggleItem(it) },
        ifSupported<Boolean>(BdProperty.EnhancementMode) { SettingsListItem.EnhancementModeItem(it) },
        ifSupported<Boolean>(BdProperty.AutoShutdownAnc) { SettingsListItem.AutoShutdownAncItem(it) },
        ifSupported<Boolean>(BdProperty.TwsAutoPause) { SettingsListItem.TwsAutoPauseItem(it) },
    )

    /**
     * While loading, configuration contributes nothing, so panels and settings give the only two
     * placeholders.
     */
    private fun configuration() = if (data.allSettingsLoaded) {
        configurationEntries().ifNotEmpty {
            it.prepend(SettingsListItem.SectionHeaderItem(R.string.settings_section_header_configuration))
        }
    } else {
        emptyList()
    }

    private fun configurationEntries() = listOfNotNull(
        ifSupported<Int>(BdProperty.LgsColorValue) { SettingsListItem.LgsColorItem(it) },
        ifSupported<Int>(BdProperty.AssistantState) { SettingsListItem.PersonalAssistantStateItem(it) },
    ) + listOfNotNull(
        ifSupported<VoicePromptsLanguage>(BdProperty.VoicePromptsLanguage) {
            // The elvis means the voice prompts group item is built only when the language mapping
            // gives null. The state taken for VoicePromptsState comes straight from data and does
            // not get the disabled flag that ifSupported sets.
            SettingsListItem.VoicePromptsItem(it as FeatureState<VoicePromptsLanguage?>, data.get(BdProperty.VoicePromptsState) as FeatureState<Boolean?>)
        } ?: ifSupported<Set<VoicePromptsGroup>>(BdProperty.VoicePromptsGroup) { SettingsListItem.VoicePromptsGroup(it) }
    ) + listOfNotNull(
        ifSupported<EqualizerState>(BdProperty.Equalizer) { SettingsListItem.EqualizerItem(it) },
        ifSupported<LedBrightnessLevel>(BdProperty.LedBrightness) { SettingsListItem.LedBrightnessItem(it) },
        ifSupported<AutoShutdown>(BdProperty.AutoShutdown) { SettingsListItem.AutoShutdownItem(it) },
        ifSupported<Boolean>(BdProperty.FactoryReset) { SettingsListItem.FactoryResetItem(it) },
    )

    /**
     * The information header is listed before the loaded check, so it shows even while the section
     * is still loading.
     */
    private fun information(): List<SettingsListItem<*>> =
        listOf(SettingsListItem.SectionHeaderItem(R.string.settings_section_header_information)) +
                (if (data.allInfoLoaded) informationEntries() else listOf(SettingsListItem.LoadingSectionItem))

    /**
     * Gives back the receiver only when its value is non-null and not blank, otherwise null.
     */
    private val FeatureState<String>.notBlank
        get() = takeIf { !it.value.isNullOrBlank() }

    private fun informationEntries() = listOfNotNull(
        ifSupported<String>(BdProperty.FirmwareVersion) {
            SettingsListItem.FirmwareVersionItem(it.withoutLastZero)
        },
        ifSupported<String>(BdProperty.DfuVariant) {
            // A blank variant such as "" or "  " makes notBlank null, so no item is added.
            it.notBlank?.run { SettingsListItem.AlphaBetaItem(it) }
        },
        ifSupported<String>(BdProperty.HeadphoneAddress) { SettingsListItem.BluetoothAddressItem(it) },
        ifSupported<String>(BdProperty.HeadphoneName) { SettingsListItem.HeadphoneModelItem(it.withUserFriendlyName) },
        SettingsListItem.AppInfoItem,
        ifSupported<Any>(BdProperty.Statistics) { SettingsListItem.SectionHeaderItem(R.string.settings_label_statistics) },
        ifSupported<List<StatisticsUpdate>>(BdProperty.Statistics) {
            // The statistics header above is added whenever Statistics is supported, but each
            // entry needs its index. A one-element list gives this first item, and the
            // return@ifSupported null drops the item at index 1.
            SettingsListItem.StatisticsItem(
                FeatureState(it.value?.getOrNull(0) ?: return@ifSupported null, it.error, it.loading)
            )
        },
        ifSupported<List<StatisticsUpdate>>(BdProperty.Statistics) {
            SettingsListItem.StatisticsItem(
                FeatureState(it.value?.getOrNull(1) ?: return@ifSupported null, it.error, it.loading)
            )
        },
    )

    private val FeatureState<String>.withoutLastZero: FeatureState<String>
        get() = value(value?.withoutLastZero)

    /**
     * Removes one ".0" only at the very end. For example, "1.2.0" becomes "1.2", "2.0.0" becomes
     * "2.0", and "1.10" stays unchanged.
     */
    private val String.withoutLastZero: String
        get() = replace("\\.0$".toRegex(), "")

    private val FeatureState<String>.withUserFriendlyName: FeatureState<String>
        get() = value(value?.let { userFriendlyNameSplit(it, context) })

    /**
     * Each getter uses a safe cast, so a value of another type counts the same as a missing one,
     * and title() turns a null image or name into an empty list.
     */
    private fun getHeadphoneImage() = data.get(BdProperty.HeadphoneImage).value as? Int
    private fun getHeadphoneName() = data.get(BdProperty.HeadphoneName).value as? String
    /**
     * True only when DisabledCapabilities holds a non-empty set. A null value or a value that is
     * not a set gives false.
     */
    private fun getLhdc() = (data.get(BdProperty.DisabledCapabilities).value as? Set<*>)?.isNotEmpty() == true
    private fun getBatteryPercentage() = data.get(BdProperty.BatteryLevelPercentage).value as? List<Int>
    private fun getPhyState() = data.get(BdProperty.TwsPhyState).value as? List<BhpProtos.BeyerStatus.TwsPhyState>

    // Passes the state on marked as disabled when the property is listed among the disabled capabilities.
    private fun <T> ifSupported(
        property: BdProperty,
        map: (FeatureState<T>) -> SettingsListItem<*>?
    ): SettingsListItem<*>? =
        data.ifSupported<T, SettingsListItem<*>?>(property) {
            // A missing value or one that is not a set counts as an empty set, so then no property
            // is marked disabled.
            val unsupported = data.get(BdProperty.DisabledCapabilities).value as? Set<*> ?: emptySet<Any>()
            // The disabled flag is set again for every property from the current capabilities,
            // whatever value the state held before.
            map(it.copy(disabled = property in unsupported))
        }

}
