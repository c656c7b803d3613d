/*
 * RxJava consumer that only logs a disconnect failure at debug level under
 * HeadphoneInformationViewModel.TAG.
 */
package com.cyrefen.android.screens.headphone

import android.util.Log
import io.reactivex.functions.Consumer

internal object DisconnectFailureLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Log.d(HeadphoneInformationViewModel.TAG, "disconnect: Failure -> $e")
    }

}
