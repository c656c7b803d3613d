/*
 * Defines a closed set of partial-state messages for the headphone screen, each carrying one slice
 * of screen data. Device properties go through the generic PartialFeatureState, which pairs a
 * nullable value with a nullable error. The remaining types carry the device name, image or
 * address, notifications keyed by SettingEnum or SectionEnum, and boolean flags for dialogs.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.Update
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage

/**
 * Being sealed, a `when` over these subclasses can be exhaustive, so adding a subclass makes such
 * `when` expressions flag the missing branch.
 */
sealed class PartialState {
    /**
     * Name and error are both nullable, and nothing here stops both, or neither, from being set.
     */
    data class HeadphoneName(val name: String?, val error: Throwable?): PartialState()
    data class HeadphoneImage(val image: Int) : PartialState()
    data class HeadphoneAddress(val address: String) : PartialState()

    /**
     * Value and error are declared abstractly so code can read any feature's outcome through T
     * without knowing its concrete subclass.
     */
    sealed class PartialFeatureState<T> : PartialState() {
        abstract val value: T?
        abstract val error: Throwable?

        data class MimiHeadphoneModel(override val value: String?, override val error: Throwable?) : PartialFeatureState<String>()
        data class FirmwareVersion(override val value: String?, override val error: Throwable?) : PartialFeatureState<String>()
        data class ManufacturerName(override val value: String?, override val error: Throwable?) : PartialFeatureState<String>()
        data class VoicePromptsState(override val value: Boolean?, override val error: Throwable?) : PartialFeatureState<Boolean>()
        data class GyroSensorState(override val value: Boolean?, override val error: Throwable?) : PartialFeatureState<Boolean>()
        data class PersonalAssistantState(override val value: Boolean?, override val error: Throwable?) : PartialFeatureState<Boolean>()
        data class VPLanguage(override val value: VoicePromptsLanguage?, override val error: Throwable?) : PartialFeatureState<VoicePromptsLanguage>()
        data class LgsColorValue(override val value: Int?, override val error: Throwable?) : PartialFeatureState<Int>()
        /**
         * Brightness comes in two forms: this one as a LedBrightnessLevel, the next as a raw Int.
         */
        data class LedBrightnessPercentage(override val value: LedBrightnessLevel?, override val error: Throwable?) : PartialFeatureState<LedBrightnessLevel>()
        data class LedBrightnessInteger(override val value: Int?, override val error: Throwable?): PartialFeatureState<Int>()
        /**
         * The value type is Unit, so a non-null value carries no data and can only mark that the
         * reset completed.
         */
        data class FactoryResetSuccess(override val value: Unit?, override val error: Throwable?) : PartialFeatureState<Unit>()
        data class UpdateAvailable(override val value: Update?, override val error: Throwable?) : PartialFeatureState<Update>()
    }
    data class StartLoadingNotification(val setting: SettingEnum): PartialState()
    data class AvailableNotification(val setting: SettingEnum): PartialState()
    data class SectionLoadedNotification(val section: SectionEnum, val loading: Boolean): PartialState()
    /**
     * Each prompt type carries only a boolean flag.
     */
    data class DisconnectConfirmationPrompt(val showing: Boolean): PartialState()
    data class UpdateAvailablePrompt(val showing: Boolean): PartialState()
    data class FactoryResetConfirmationPrompt(val showing: Boolean): PartialState()
    data class VoicePromptsLanguageChangeProgress(val showing: Boolean): PartialState()
    data class LedBrightnessSelectionPrompt(val showing: Boolean): PartialState()
}
