/*
 * Wraps a failure in a State with only its error set, so the error becomes an ordinary emitted
 * value.
 */
package bd.settings

import bd.soundprofile.MimiState
import bd.utils.State

import io.reactivex.rxjava3.functions.Function

private object MimiErrorToState : Function<Throwable, State<MimiState>> {
    override fun apply(throwable: Throwable): State<MimiState> {
        return State(error = throwable)
    }
}
