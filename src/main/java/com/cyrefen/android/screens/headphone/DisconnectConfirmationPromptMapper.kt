/*
 * RxJava mapping function that turns each Boolean from a stream into a
 * DisconnectConfirmationPrompt partial state holding that same flag.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.DisconnectConfirmationPrompt
import io.reactivex.functions.Function

internal object DisconnectConfirmationPromptMapper : Function<Boolean, DisconnectConfirmationPrompt> {

    override fun apply(it: Boolean): DisconnectConfirmationPrompt = DisconnectConfirmationPrompt(it)

}
