/*
 * Defines the row models that a headphone settings list is built from, as one sealed hierarchy of
 * data classes. Every concrete row carries an Int comparisonId. Headers, separators, blank rows
 * and loading rows carry little else. LoadableItem rows pair a FeatureState of a typed value with
 * the string resource for their label. Labels, titles and option arrays are set inside each class
 * rather than passed in, so two rows of the same kind differ only by the constructor values they
 * hold.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.R
import com.cyrefen.android.Update
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage

sealed class ListItem {
    /**
     * Declared nullable here, yet every concrete row shown overrides it with a non-null Int.
     */
    abstract val comparisonId: Int?

    /* Headers */
    abstract class SectionHeaderItem(val title: Int) : ListItem()

    /**
     * The only header that takes its content as arguments: an image resource id and a display
     * name, both part of data class equality.
     */
    data class HeadphoneHeaderItem(
        override val comparisonId: Int,
        val image: Int,
        val name: String
    ) : ListItem()

    /**
     * The title is fixed by the superclass call and lies outside this data class constructor. It
     * therefore plays no part in equals or hashCode: two settings headers are equal exactly when
     * their comparisonId values match.
     */
    data class SettingsHeaderItem(
        override val comparisonId: Int
    ) : SectionHeaderItem(R.string.settings_section_header_settings)

    data class InformationHeaderItem(
        override val comparisonId: Int
    ) : SectionHeaderItem(R.string.settings_section_header_information)

    data class LoadingSectionItem(
        override val comparisonId: Int
    ) : ListItem()

    /* Separators */
    data class SeparatorItem(
        override val comparisonId: Int
    ) : ListItem()
    data class WideSeparatorItem(
        override val comparisonId: Int
    ) : ListItem()

    /* Blank item */
    data class BlankItem(
        override val comparisonId: Int
    ) : ListItem()

    /* Loadable items */
    sealed class LoadableItem<T : Any> : ListItem() {
        // Holds the loading state of the row's value, typed by T; the bound T : Any keeps the
        // value type itself non-null.
        abstract val featureState: FeatureState<T>

        // String resource id for the row's label. Each subclass fixes it in its body, so it is
        // excluded from equals, hashCode and copy.
        abstract val keyTextRes: Int

        /* Settings */
        data class VoicePromptsStateItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<Boolean>
        ) : LoadableItem<Boolean>() {
            override val keyTextRes: Int = R.string.settings_label_voice_prompts
        }

        data class PersonalAssistantStateItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<Boolean>
        ) : LoadableItem<Boolean>() {
            override val keyTextRes: Int = R.string.settings_label_personal_assistant
        }

        data class GyroSensorStateItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<Boolean>
        ) : LoadableItem<Boolean>() {
            override val keyTextRes: Int = R.string.settings_label_pause_audio
        }

        data class VoicePromptsLanguagesItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<VoicePromptsLanguage>
        ) : LoadableItem<VoicePromptsLanguage>() {
            override val keyTextRes: Int = R.string.settings_label_voice_prompts_languages

            /**
             * values() builds a fresh array of every VoicePromptsLanguage constant for each
             * instance; as a body property it is not compared by equals.
             */
            val list = VoicePromptsLanguage.values()
        }

        data class LgsColorItem(
            override val comparisonId: Int,

            override val featureState: FeatureState<Int>
        ) : LoadableItem<Int>() {
            override val keyTextRes: Int = R.string.settings_label_color_selection
        }

        data class LedBrightnessItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<LedBrightnessLevel>
        ) : LoadableItem<LedBrightnessLevel>() {
            override val keyTextRes: Int = R.string.settings_label_led_brightness

            /**
             * Same pattern as the language list: every LedBrightnessLevel constant, outside data
             * class equality.
             */
            val list: Array<LedBrightnessLevel> = LedBrightnessLevel.values()
        }

        // Shares its label with LedBrightnessItem but carries a plain Int rather than a
        // LedBrightnessLevel.
        data class LedBrightnessRawValueItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<Int>
        ) : LoadableItem<Int>() {
            override val keyTextRes: Int = R.string.settings_label_led_brightness
        }

        data class BluetoothAddressItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<String>
        ) : LoadableItem<String>() {
            override val keyTextRes: Int = R.string.settings_label_hardware_address
        }

        data class FirmwareVersionItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<String>
        ) : LoadableItem<String>() {
            override val keyTextRes: Int = R.string.settings_label_software_revision
        }

        data class ManufacturerNameItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<String>
        ) : LoadableItem<String>() {
            override val keyTextRes: Int = R.string.settings_label_manufacturer
        }

        data class HeadphoneModelItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<String>
        ) : LoadableItem<String>() {
            override val keyTextRes: Int = R.string.settings_label_device_type
        }

        data class UpdateAvailableItem(
            override val comparisonId: Int,
            override val featureState: FeatureState<Update>
        ) : LoadableItem<Update>() {
            /**
             * Shares its label with FirmwareVersionItem; the Int type is inferred from the
             * resource constant.
             */
            override val keyTextRes = R.string.settings_label_software_revision
        }
    }

    /* Other */

    data class FactoryResetItem(
        override val comparisonId: Int
    ) : ListItem() {
        /**
         * Not a LoadableItem, so this keyTextRes overrides nothing and the row has no feature
         * state; equality rests on comparisonId alone.
         */
        val keyTextRes: Int = R.string.settings_label_factory_reset

        val actionTextRes: Int = R.string.action_reset
    }
}
