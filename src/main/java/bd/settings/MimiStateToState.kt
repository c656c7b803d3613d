/*
 * Wraps a received MimiState in a State with only its data set, the counterpart of
 * MimiErrorToState.
 */
package bd.settings

import bd.soundprofile.MimiState
import bd.utils.State

import io.reactivex.rxjava3.functions.Function

private object MimiStateToState : Function<MimiState, State<MimiState>> {
    override fun apply(mimiState: MimiState): State<MimiState> {
        return State(data = mimiState)
    }
}
