/*
 * Exposes a view-model state for a sound profile. On creation it asks the profile to run under SDK
 * control and maps its combined state to Loading, Erroneous or Ok. On clearing it turns SDK
 * control off.
 */
package bd.soundprofile.ui

import bd.soundprofile.SoundProfile
import bd.soundprofile.SoundProfileModule
import bd.utils.BdViewModel

class SoundProfileModel(
        private val soundProfile: SoundProfile = SoundProfileModule.onResolve(SoundProfile::class.java) as SoundProfile
): BdViewModel<SoundProfileModel.State>(State.Loading) {
    sealed class State {
        object Loading : State()
        data class Erroneous(val twsState: Boolean) : State()
        object Ok : State()
    }

    init {
        soundProfile.driveBySdk(true).autoSubscribe("driveBySdk")
        autoUpdate(
                soundProfile.combinedState.map {
                    // Order matters: a secondary TWS failure is checked before the general
                    // failure, so a state with both set gives Erroneous(true).
                    when {
                        it.isTwsSecondaryStateFailure == true -> State.Erroneous(true)
                        it.failed -> State.Erroneous(false)
                        it.started -> State.Ok
                        else -> State.Loading
                    }
                }.distinctUntilChanged(), "combinedState") {
            it
        }
    }

    override fun onCleared() {
        super.onCleared()

        // stop any running SDK
        soundProfile.driveBySdk(false).autoSubscribe("driveBySdk")
    }
}
