/*
 * Converts a repository VoicePromptsLanguage State into a VPLanguage partial state, passing its
 * value and error through unchanged. Neither field is checked or replaced on the way.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import io.reactivex.functions.Function

object VPLanguageMapper : Function<HeadphoneRepositoryV2.State<VoicePromptsLanguage>, PartialState.PartialFeatureState.VPLanguage> {
    override fun apply(it: HeadphoneRepositoryV2.State<VoicePromptsLanguage>) = PartialState.PartialFeatureState.VPLanguage(it.value, it.error)
}
