/*
 * Logs each received Throwable's toString text at error level under
 * HeadphoneInformationViewModel.TAG.
 */
package com.cyrefen.android.screens.headphone

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(HeadphoneInformationViewModel.TAG, t.toString())
    }
}
