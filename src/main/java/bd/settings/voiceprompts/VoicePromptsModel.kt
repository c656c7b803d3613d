/*
 * Holds the voice-prompt state as Data. Construction starts a read. Each change marks the state as
 * loading, writes one property and then reads all three again. The result of that read replaces
 * Data whole.
 */
package bd.settings.voiceprompts

import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bd.headphone.property.VoicePromptsGroup
import bd.headphone.property.VoicePromptsLanguage
import bd.settings.SettingsModule
import bd.utils.BdViewModel
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * The headphone's voice prompts: on/off (VoicePromptsState), the language (VoicePromptsLanguage)
 * and the prompt groups that are on (VoicePromptsGroups), each null when the headphone lacks it.
 * Every change is written and then read back, also when the headphone refuses it.
 */
@Suppress("UNCHECKED_CAST")
class VoicePromptsModel(
    private val headphone: HeadphoneData = SettingsModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
) : BdViewModel<VoicePromptsModel.Data>(Data()) {

    /**
     * Starts as loading with every field null, until the first read replaces it.
     */
    data class Data(
        val loading: Boolean = true,
        val enabled: Boolean? = null,
        val language: VoicePromptsLanguage? = null,
        val groups: Set<VoicePromptsGroup>? = null,
    )

    init {
        refresh()
    }

    fun changeEnabled(on: Boolean) = change(BdProperty.VoicePromptsState, on)

    fun changeLanguage(language: VoicePromptsLanguage) = change(BdProperty.VoicePromptsLanguage, language)

    /**
     * Builds the new set from the last set read. For example, {Battery} with AncMode switched on
     * gives {Battery, AncMode}. While groups is null, nothing is written and the call returns
     * null.
     */
    fun changeGroup(group: VoicePromptsGroup, on: Boolean) = data.value.groups?.let {
        change(BdProperty.VoicePromptsGroups, if (on) it + group else it - group)
    }

    private fun change(p: BdProperty, v: Any) {
        update { copy(loading = true) }
        // refresh runs once the write ends, and the Data it builds clears loading again.
        headphone.write(p, v).onErrorComplete().autoSubscribe("write $p") { refresh() }
    }

    private fun refresh() = headphone.capabilities.flatMap { supported ->
        fun read(p: BdProperty) = if (p in supported) headphone.first(p).map { Optional.of(it) } else Single.just(Optional.empty())
        Single.zip(read(BdProperty.VoicePromptsState), read(BdProperty.VoicePromptsLanguage), read(BdProperty.VoicePromptsGroups)) { on, language, groups ->
            Data(false, on.orElse(null) as Boolean?, language.orElse(null) as VoicePromptsLanguage?, groups.orElse(null) as Set<VoicePromptsGroup>?)
        }
    }.autoSubscribe("read") { update { _ -> it } }
}
