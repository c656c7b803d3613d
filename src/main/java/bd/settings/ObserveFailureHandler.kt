/*
 * Logs a failure while observing one property and replaces it with a source that never emits. The
 * error is recorded but does not reach downstream.
 */
package bd.settings

import bd.headphone.property.BdProperty

import bx.logging.Log

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class ObserveFailureHandler(
    private val property: BdProperty
    ) : Function<Throwable, ObservableSource<*>> {
    override fun apply(failure: Throwable): ObservableSource<*> {
        Log.error("observing $property failed - ignored: $failure")
        // A source that never emits or completes keeps the failure from ending the stream it
        // replaces.
        return Observable.never<Unit>()
    }
}
