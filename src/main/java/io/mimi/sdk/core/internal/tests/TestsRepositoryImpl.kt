/*
 * Holds the latest test results and the connected headphone provider in memory. The results sit in
 * an observable that starts with the given initial value already marked Done. The provider is a
 * plain property that only updateMimiConnectedHeadphoneProvider can change from outside.
 */
package io.mimi.sdk.core.internal.tests

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.tests.MimiTestResults

internal class TestsRepositoryImpl(
    private val initial: MimiTestResults? = null,
    mimiConnectedHeadphoneProvider: MimiConnectedHeadphoneProvider? = null
) : TestsRepository {
    /**
     * Because the starting state is Done even when initial is null, observers see a finished state
     * from the first read.
     */
    override val latestTestResults = MimiObservable(
        state = AsyncState<MimiTestResults?>(
            value = initial,
            loadingState = LoadingState.Done
        ),
        tag = "latestTestResults"
    )

    override var mimiConnectedHeadphoneProvider: MimiConnectedHeadphoneProvider? = mimiConnectedHeadphoneProvider
        private set

    override fun updateMimiConnectedHeadphoneProvider(provider: MimiConnectedHeadphoneProvider?) {
        mimiConnectedHeadphoneProvider = provider
    }
}
