/*
 * Maps a (resumed, connected) pair to a timeout source. When resumed but not connected, it returns
 * a two-second timer that is delivered on the main thread and logs a warning when it fires.
 */
package bd.settings

import bd.utils.toMain

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

private object ConnectionTimeoutFlow : Function<Pair<Boolean, Boolean>, ObservableSource<*>> {
    override fun apply(data: Pair<Boolean, Boolean>): ObservableSource<*> {
        val (resumed, connected) = data
        // Emits once after two seconds while resumed but not connected
        return if (resumed && !connected) {
            Observable
                .timer(2L, TimeUnit.SECONDS)
                .toMain()
                .doOnNext(ConnectionTimeoutLogger)
        } else {
            // Any other pair gets a source that never emits, so no timeout warning is logged.
            Observable.never<Unit>()
        }
    }
}
