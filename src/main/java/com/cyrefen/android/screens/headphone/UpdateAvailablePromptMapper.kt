/*
 * RxJava mapping function that wraps a Boolean flag, unchanged, in an UpdateAvailablePrompt
 * partial state, one per emission.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.UpdateAvailablePrompt
import io.reactivex.functions.Function

internal object UpdateAvailablePromptMapper : Function<Boolean, UpdateAvailablePrompt> {

    override fun apply(it: Boolean): UpdateAvailablePrompt = UpdateAvailablePrompt(it)

}
