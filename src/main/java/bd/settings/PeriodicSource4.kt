/*
 * Ignores the incoming tick value and returns the same stored source every time, so each tick maps
 * onto it.
 */
package bd.settings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class PeriodicSource4(
    private val input: Observable<*>
) : Function<Long, ObservableSource<*>> {
    override fun apply(it: Long): ObservableSource<*> {
        return input
    }
}
