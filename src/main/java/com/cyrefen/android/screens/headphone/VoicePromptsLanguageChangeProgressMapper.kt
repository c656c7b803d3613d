/*
 * RxJava mapping function that wraps a Boolean flag, unchanged, in a
 * VoicePromptsLanguageChangeProgress partial state; each emission yields a new instance.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.VoicePromptsLanguageChangeProgress
import io.reactivex.functions.Function

internal object VoicePromptsLanguageChangeProgressMapper : Function<Boolean, VoicePromptsLanguageChangeProgress> {

    override fun apply(it: Boolean): VoicePromptsLanguageChangeProgress = VoicePromptsLanguageChangeProgress(it)

}
