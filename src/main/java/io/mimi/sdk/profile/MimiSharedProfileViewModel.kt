package io.mimi.sdk.profile

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Shared by the profile's screens and sheets: a request to start the hearing test, taken by the profile screen. */
class MimiSharedProfileViewModel : ViewModel() {
    /**
     * CONFLATED keeps only the latest request, so trySend does not fail on a full buffer and
     * repeated taps collapse into one.
     */
    private val testFlowNavigation = Channel<Unit>(Channel.CONFLATED)
    val testFlowNavigationEvents: Flow<Unit> = testFlowNavigation.receiveAsFlow()

    fun startTestFlowNavigation() {
        testFlowNavigation.trySend(Unit)
    }
}
